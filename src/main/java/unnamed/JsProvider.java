package unnamed;

/**
 * The bridge's view of one provider object: the JS methods it offers and the dispatch of a call to
 * the method behind a JS name. The *ProviderProxy tables implement it.
 */
public interface JsProvider {
    JsMethodInfo[] getMethods();

    /**
     * Runs the method behind jsMethod when its processor code matches; false when this provider has
     * no such method.
     */
    boolean providerJsMethod(JsCall jsCall, String jsMethod, int methodHashCode);
}

package unnamed;

/**
 * A table that finds the JsProvider proxy for a provider object, or null when it knows none.
 */
public interface JsProviderFinder {
    JsProvider getProxy(Object jsProviderInstance);
}

package unnamed;

/**
 * One call from a web page's JavaScript to the app: the method it names and its parameters.
 */
public interface JsCall<C> {
    String getMethodName();

    /**
     * The value of the call's parameter named key.
     */
    String buildResponse(String key);
}

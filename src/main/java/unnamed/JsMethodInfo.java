package unnamed;

/**
 * One JS method a provider offers: its JS name and the code of the processor that handles it.
 */
public final class JsMethodInfo {
    public final String name;
    public final int code;

    public JsMethodInfo(String name, int code) {
        this.name = name;
        this.code = code;
    }
}

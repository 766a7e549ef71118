package unnamed;

/**
 * Reads the numbers JS calls pass as text.
 */
public final class JsValueParser {

    private JsValueParser() {
    }

    /**
     * The number in value, or 0 when it is blank or not a number.
     */
    public static int parseIntOrZero(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}

package unnamed;

public final class StringUtils {
    private StringUtils() {
    }

    /** Null or only whitespace counts as blank. */
    public static boolean isBlank(CharSequence s) {
        if (s == null) {
            return true;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(CharSequence s) {
        return !isBlank(s);
    }

    /** Null or zero length counts as empty; whitespace does not. */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    /** Null gives "", anything else its trimmed toString(). */
    public static String toTrimmedString(Object o) {
        return o == null ? "" : o.toString().trim();
    }

    /** True when both are null or both are equal. */
    public static boolean nullSafeEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** False when either is null. */
    public static boolean containsSubstring(String s, String sub) {
        return s != null && sub != null && s.contains(sub);
    }
}

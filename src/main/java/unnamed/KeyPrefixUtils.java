package unnamed;

/**
 * Kinds of card key that CardAccountManager.resolveSourceKey is given: the last four digits of a
 * card ("1234"), or a one-character marker followed by the card's first six and last four digits
 * ("#6225881234"). Anything else is not a card key.
 */
public final class KeyPrefixUtils {

    private KeyPrefixUtils() {
    }

    public static boolean isCardKey(String key) {
        return isLastDigitsKey(key) || isDigitsKey(key);
    }

    public static boolean isLastDigitsKey(String key) {
        return key != null && key.matches("\\d{4}");
    }

    public static boolean isDigitsKey(String key) {
        return key != null && key.matches("\\D\\d{10}");
    }
}

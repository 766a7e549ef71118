/*
 * Tests whether an int equals exactly one, with no range check.
 */
package unnamed;

public class ValueChecks {
    public static boolean isValueOne(int value) {
        return 1 == value;
    }
}

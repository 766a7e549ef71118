/*
 * Contract for a transaction: an integer type, 0 for manual and 1 for SMS in these classes, and
 * its content string.
 */
package unnamed;

public interface Transaction4 {

    int getTransactionType();

    String getContent();
}

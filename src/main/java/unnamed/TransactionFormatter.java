/*
 * Shared singleton that formats any Transaction4 by returning its getContent value unchanged,
 * which for BaseTransaction subclasses is the prefixed digest.
 */
package unnamed;

public class TransactionFormatter {

    private static TransactionFormatter INSTANCE = new TransactionFormatter();

    public static TransactionFormatter getInstance() {
        return INSTANCE;
    }

    public String format(Transaction4 transaction4) {
        return transaction4.getContent();
    }
}

package unnamed;

/**
 * The source record (SMS or manual entry) that a caller of the account provider hands in with a
 * new transaction; TransactionService reads its kind and content as the transaction's source key.
 */
public interface TransactionInput extends Transaction4 {
}

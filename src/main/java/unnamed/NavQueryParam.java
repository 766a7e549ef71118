package unnamed;

/**
 * The time range of a navigation query of the account provider (TransactionService nav groups):
 * groups from beginTime up to endTime, in milliseconds.
 */
public class NavQueryParam {
    public long beginTime;
    public long endTime;
}

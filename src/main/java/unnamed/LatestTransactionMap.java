package unnamed;

import java.util.HashMap;

/**
 * The latest transaction of each card account, keyed by card account id.
 */
public class LatestTransactionMap<T> extends HashMap<Long, T> {
    private static final long serialVersionUID = 1L;
}

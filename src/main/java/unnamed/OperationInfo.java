package unnamed;

/**
 * Promotion positions of the operations module, which this app does not include. Only the
 * provider signatures name them, so they carry no data yet.
 */
public class OperationInfo {

    /**
     * One promotion position.
     */
    public static class Operation {
    }
}

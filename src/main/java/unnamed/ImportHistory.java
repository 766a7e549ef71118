package unnamed;

/**
 * Bill-import value of the bill-import module, which this app does not include. Only the
 * provider signatures name it, so it carries no data yet.
 */
public class ImportHistory {
    /**
     * The import-history id that an account imported through this history keeps.
     */
    public long time;
}

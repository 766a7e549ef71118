package unnamed;

/**
 * Bill-import value of the bill-import module, which this app does not include. Only the
 * provider signatures name it, so it carries no data yet.
 */
public class ImportSourceImportHistory {
    private String email;

    public String getEmail() {
        return email;
    }
}

package unnamed;

/**
 * The database file is newer than this program's schema version, so it cannot be upgraded.
 */
public class DatabaseVersionException extends DatabaseUpgradeException {

    public DatabaseVersionException(String message) {
        super(message);
    }
}

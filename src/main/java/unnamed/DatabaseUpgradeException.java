package unnamed;

/**
 * A schema upgrade could not be carried out.
 */
public class DatabaseUpgradeException extends DatabaseException {

    public DatabaseUpgradeException(String message) {
        super(message);
    }
}

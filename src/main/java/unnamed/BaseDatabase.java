package unnamed;

/**
 * A database known by its settings; DatabaseManager.getAccessor opens it.
 */
public abstract class BaseDatabase {
    protected final DatabaseManager.DatabaseSettings settings;

    protected BaseDatabase(DatabaseManager.DatabaseSettings settings) {
        this.settings = settings;
    }
}

package unnamed;

/**
 * Base of the database errors. Unchecked, because SQLiteOpenHelper's callbacks declare none.
 */
public class DatabaseException extends RuntimeException {

    public DatabaseException(String message) {
        super(message);
    }
}

package unnamed;

/**
 * A storage directory is missing and could not be created.
 */
public class StorageException extends Exception {

    public StorageException(String message) {
        super(message);
    }
}

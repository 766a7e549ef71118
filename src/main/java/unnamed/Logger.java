package unnamed;

public interface Logger {

    /**
     * Receives exceptions caught in DAO and record code, tagged with that class's TAG.
     */
    void logError(String TAG, Exception e);

    void logMessage(String TAG, String msg);
}

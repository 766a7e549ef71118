package unnamed;

public interface Logger {

    /**
     * Receives exceptions caught in DAO and record code, tagged with that class's TAG.
     */
    void logError(String TAG, Exception e);

    void logMessage(String TAG, String msg);

    // Static facade for the callers that log through Logger directly; LogHelper does the work.

    static void debug(String msg) {
        LogHelper.debug(msg);
    }

    static void debugWithTag(String tag, String msg) {
        LogHelper.debugWithTag(tag, msg);
    }

    static void infoWithTag(String tag, String msg) {
        LogHelper.infoWithTag(tag, msg);
    }

    static void logException(Exception e) {
        LogHelper.logException(e);
    }
}

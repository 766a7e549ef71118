/*
 * Callback for code that wants to see anrs and crashes before KingLogClient logs them.
 */
package unnamed;

public interface LogListener {
    void onAnr(String trace);

    void onCrash(Throwable error);
}

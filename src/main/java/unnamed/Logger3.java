/*
 * Logging callbacks for info text and for errors; DatabaseHelper reports through them via its
 * DatabaseConfig.
 */
package unnamed;

public interface Logger3 {

    void logInfo(String tag, String msg);

    void logError(String tag, Throwable throwable);
}

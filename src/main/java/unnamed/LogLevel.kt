/*
 * Maps each logging level to the integer priority handed to Log.println.
 */
package unnamed

import android.util.Log

enum class LogLevel(
    val priority: Int
) {
    DEBUG(Log.DEBUG),
    INFO(Log.INFO),
    WARN(Log.WARN),
    ERROR(Log.ERROR),
    REPORT(8);
}

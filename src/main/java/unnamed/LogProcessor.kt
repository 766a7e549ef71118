/*
 * Receives dispatched messages; dispatch checks isLoggable before each log call.
 */
package unnamed

interface LogProcessor {
    fun log(priority: LogLevel, tag: String?, message: String)
    fun isLoggable(priority: LogLevel): Boolean
}

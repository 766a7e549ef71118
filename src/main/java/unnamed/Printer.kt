/*
 * Logging interface with chainable processor and tag setup, plus message, JSON and throwable
 * logging methods.
 */
package unnamed

interface Printer {
    fun addProcessor(logProcessor: LogProcessor): Printer
    fun tag(tag: String): Printer
    fun json(json: String, header: String?)
    fun debug(message: String, vararg param: Any?)
    fun error(message: String, vararg param: Any?)
    fun logThrowable(error: Throwable)
}

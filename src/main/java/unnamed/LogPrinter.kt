/*
 * Formats messages and fans them out to every registered LogProcessor. A tag set with tag is kept
 * per thread and consumed by the next message dispatched on that thread, so tag must be called on
 * the same thread just before a logging method. debug, warn and error apply String.format only
 * when arguments are given, and json pretty-prints objects and arrays. Every path ends in
 * dispatch.
 */
package unnamed

import android.text.TextUtils
import android.util.Log
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class LogPrinter : Printer {

    private val lineSeparator = System.getProperty("line.separator")

    /**
     * Thread-local so tags from concurrent threads do not mix; takeTag clears it after one use.
     */
    private val tagHolder = ThreadLocal<String?>()
    /**
     * Processors receive messages in the order they were added.
     */
    private val processors: MutableList<LogProcessor> = ArrayList()

    override fun addProcessor(logProcessor: LogProcessor): Printer {
        processors.add(logProcessor)
        return this
    }

    override fun tag(tag: String): Printer {
        tagHolder.set(tag)
        return this
    }

    override fun debug(message: String, vararg param: Any?) {
        var formattedMessage = message
        // Formatting is skipped when there are no arguments, so a message containing a percent
        // sign is logged as written instead of being parsed as a format string.
        if (param.isNotEmpty()) {
            formattedMessage = String.format(message, *param)
        }
        dispatch(LogLevel.DEBUG, formattedMessage)
    }

    fun warn(message: String, vararg param: Any?) {
        var formattedMessage = message
        if (param.isNotEmpty()) {
            formattedMessage = String.format(message, *param)
        }
        dispatch(LogLevel.WARN, formattedMessage)
    }

    override fun error(message: String, vararg param: Any?) {
        var formattedMessage = message
        if (param.isNotEmpty()) {
            formattedMessage = String.format(message, *param)
        }
        dispatch(LogLevel.ERROR, formattedMessage)
    }

    override fun logThrowable(error: Throwable) {
        var message = ""
        message += Log.getStackTraceString(error)
        dispatch(LogLevel.ERROR, message)
    }

    override fun json(json: String, header: String?) {
        if (TextUtils.isEmpty(json)) {
            debug("Empty/Null json content")
            return
        }

        try {
            // Trims every character up to and including space, which covers control characters as
            // well as whitespace.
            val trimmedJson = json.trim { it <= ' ' }
            if (trimmedJson.startsWith("{")) {
                val jsonObject = JSONObject(trimmedJson)
                // Re-serializes the parsed object with two-space indentation.
                val message = jsonObject.toString(2)

                if (!TextUtils.isEmpty(header)) {
                    debug("$header$lineSeparator$message")
                    return
                }

                debug(message)
            } else if (trimmedJson.startsWith("[")) {
                val jsonArray = JSONArray(trimmedJson)
                val message = jsonArray.toString(2)

                if (!TextUtils.isEmpty(header)) {
                    debug("$header$lineSeparator$message")
                    return
                }

                debug(message)
            } else {
                // Input that starts with neither a brace nor a bracket ends in a warning, the same
                // as a parse failure below, rather than an exception.
                warn("Invalid Json")
            }
        } catch (e: JSONException) {
            warn("Invalid Json")
        }
    }

    // Returns the tag set for this thread once, then clears it
    private fun takeTag(): String {
        val tag = tagHolder.get()
        if (tag != null) {
            tagHolder.remove()
            return tag
        }
        // Fallback used when no tag was set on this thread since the last dispatch.
        return "NoTag"
    }

    private fun dispatch(priority: LogLevel, message: String) {
        // The tag is taken once before the loop, so every processor sees the same tag for this
        // message.
        val tag = takeTag()
        processors.forEach { logProcessor ->
            if (logProcessor.isLoggable(priority)) {
                logProcessor.log(priority, tag, message)
            }
        }
    }

}

/*
 * Formats each log message as a box drawn with line characters and writes it to logcat through
 * Log.println. log builds a header from a top border, the current thread name and the calling
 * frames found by findCallerIndex and buildStackTrace. It then prefixes every message line with a
 * vertical bar and closes with a bottom border. Messages over maxChunkLength bytes go out as
 * several logcat entries: the header appears only in the first entry and the bottom border only in
 * the last.
 */
package unnamed

import android.util.Log

class BoxedPrinter : LogProcessor {

    /**
     * Added to the caller index from findCallerIndex, which shifts the frames that buildStackTrace
     * prints; it stays 0 here.
     */
    private var stackOffset: Int = 0
    private val maxChunkLength = 3000
    /**
     * findCallerIndex starts scanning the stack at this index, so frames before it are never taken
     * as the caller.
     */
    private val callerSearchStart = 7

    private val cornerTopLeft = '┌'
    private val cornerBottomLeft = '└'
    private val junctionLeft = '├'
    private val verticalBar = '│'

    private val horizontalLine =
        "\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500"
    private val dashedLine =
        "\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504"

    private val topBorder = "$cornerTopLeft$horizontalLine$horizontalLine"
    private val bottomBorder = "$cornerBottomLeft$horizontalLine$horizontalLine"
    private val middleBorder = "$junctionLeft$dashedLine$dashedLine"

    private val lineSeparator = System.getProperty("line.separator")
    private var showThreadInfo = true
    /**
     * Serves both as the number of caller frames printed and as the switch for the dashed
     * separator under the header.
     */
    private var borderLevel: Int = 1
    /**
     * Extra class names treated like the logging classes when finding the caller; null behaves
     * like an empty list because of the != true check.
     */
    private var ignoredClassNames: List<String>? = ArrayList()

    override fun log(priority: LogLevel, tag: String?, message: String) {
        val boxedMessage = StringBuilder(" ")
        boxedMessage.append(lineSeparator).append(getTopBorder()).append(lineSeparator)
        boxedMessage.append(buildStackTrace(borderLevel))

        // Size is measured in encoded bytes, not characters, so a message of multi-byte characters
        // can take the chunked path even when it is shorter than 3000 characters.
        val bytes = message.toByteArray()
        val length = bytes.size

        if (length <= maxChunkLength) {
            if (borderLevel > 0) {
                appendMiddleBorder(boxedMessage)
                boxedMessage.append(lineSeparator)
            }
            appendMessageLines(boxedMessage, message)
            appendBottomBorder(boxedMessage)
            boxedMessage.append(lineSeparator)
            printToLogcat(priority.priority, tag, boxedMessage.toString())
        } else {
            if (borderLevel > 0) {
                appendMiddleBorder(boxedMessage)
                boxedMessage.append(lineSeparator)
            }
            // Long messages are split into byte chunks, each printed as its own log entry
            var offset = 0
            while (offset < length) {
                var chunkSize = minOf(length - offset, maxChunkLength)
                // Moves the chunk end back while it lands on a UTF-8 continuation byte (top bits
                // 10), so no character is cut in half when the chunk is decoded.
                while (offset + chunkSize < length && (bytes[offset + chunkSize].toInt() and 0xC0) == 0x80) chunkSize--
                appendMessageLines(boxedMessage, String(bytes, offset, chunkSize))

                // Every chunk except the last is flushed as its own entry; a 7000-byte ASCII
                // message splits into chunks of 3000, 3000 and 1000 bytes, giving three entries.
                if (offset + chunkSize < length) {
                    printToLogcat(priority.priority, tag, boxedMessage.toString())
                    // Keeps only the final character, normally the line separator after the
                    // flushed chunk's last line, so the next entry starts on a fresh line without
                    // the header.
                    boxedMessage.delete(0, boxedMessage.length - 1)
                }
                offset += chunkSize
            }
            appendBottomBorder(boxedMessage)
            printToLogcat(priority.priority, tag, boxedMessage.toString())
        }
    }

    /**
     * Accepts every level, so LogPrinter.dispatch passes all messages here.
     */
    override fun isLoggable(priority: LogLevel): Boolean {
        return true
    }

    private fun getTopBorder(): String {
        return topBorder
    }

    private fun buildStackTrace(depth: Int): String {
        val thread = Thread.currentThread()
        val stackTrace = thread.stackTrace
        val sb = StringBuilder()

        if (showThreadInfo) {
            sb.append("$verticalBar Thread: ${Thread.currentThread().name}")
                .append(lineSeparator)
            appendMiddleBorder(sb)
            sb.append(lineSeparator)
        }

        var level = ""
        // Shadows the field with the caller index plus the configured offset, or the offset minus
        // one when no caller was found.
        val stackOffset = findCallerIndex(stackTrace) + this.stackOffset

        // Shrinks the depth when the requested frames would run past the end of the stack.
        val traceDepth =
            if (depth + stackOffset > stackTrace.size) stackTrace.size - stackOffset - 1 else depth

        // Counts down so outer frames print first, and each later frame is indented three more
        // spaces; with depth 1 and a caller index of 9, only frame 10 is printed.
        for (i in traceDepth downTo 1) {
            val stackIndex = i + stackOffset
            if (stackIndex < stackTrace.size) {
                sb.append(StringBuilder().apply {
                    append(verticalBar).append(' ').append(level)
                    append(getSimpleClassName(stackTrace[stackIndex].className)).append(".")
                        .append(stackTrace[stackIndex].methodName)
                        .append(" ").append(" (").append(
                            stackTrace[stackIndex].fileName
                        ).append(":").append(stackTrace[stackIndex].lineNumber)
                        .append(")")
                    level += "   "
                }).appendLine()
            }
        }
        return sb.toString()
    }

    private fun appendBottomBorder(sb: StringBuilder) {
        sb.append(bottomBorder)
    }

    private fun appendMiddleBorder(sb: StringBuilder) {
        sb.append(middleBorder)
    }

    private fun appendMessageLines(sb: StringBuilder, message: String) {
        // Splitting on the separator and dropping trailing empties means an empty message adds no
        // lines at all.
        val lines = message.split(lineSeparator.toRegex()).dropLastWhile { it.isEmpty() }
        for (line in lines) {
            sb.append("$verticalBar ").append(line).append(lineSeparator)
        }
    }

    private fun printToLogcat(priority: Int, tag: String?, message: String) {
        Log.println(priority, tag, message)
    }

    private fun getSimpleClassName(name: String): String {
        val lastIndex = name.lastIndexOf('.')
        // For a.b.Outer$Inner this yields Outer$Inner; a name without dots has lastIndex -1 and is
        // returned whole.
        return name.substring(lastIndex + 1)
    }

    // Returns the index just before the first frame outside the logging classes, or -1
    private fun findCallerIndex(stackTrace: Array<StackTraceElement>): Int {
        // Frames of LogPrinter, Logger2 and its companion, and of any ignored class, are skipped,
        // so the first other frame is the code that called the logger.
        for (i in callerSearchStart until stackTrace.size) {
            val className = stackTrace[i].className
            if (className != LogPrinter::class.java.name
                && className != Logger2.Companion::class.java.name
                && className != Logger2::class.java.name && ignoredClassNames?.contains(
                    className
                ) != true
            ) {
                return i - 1
            }
        }
        return -1
    }
}

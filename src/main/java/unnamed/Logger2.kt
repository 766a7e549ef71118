/*
 * Offers static entry points that set a tag and forward to one shared LogPrinter whose only
 * processor is a BoxedPrinter. The printer is built once, together with the companion object.
 */
package unnamed

class Logger2 {

    companion object {

        private val printer: Printer = run {
            val logPrinter = LogPrinter()
            logPrinter.addProcessor(BoxedPrinter())
            logPrinter
        }

        private fun getPrinter(): Printer {
            return printer
        }

        @JvmStatic
        fun debug(tag: String, any: Any) {
            // The object is stringified first and passed without arguments, so its text is never
            // treated as a format string.
            getPrinter().tag(tag).debug(ObjectFormatter.stringify(any))
        }

        @JvmStatic
        fun error(tag: String, message: String, vararg param: Any?) {
            getPrinter().tag(tag).error(message, *param)
        }

        @JvmStatic
        fun logThrowable(tag: String, error: Throwable) {
            getPrinter().tag(tag).logThrowable(error)
        }

        @JvmStatic
        fun json(tag: String, json: String, header: String?) {
            getPrinter().tag(tag).json(json, header)
        }
    }

}

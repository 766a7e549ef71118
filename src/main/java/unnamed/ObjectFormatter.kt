/*
 * Turns any value into text for logging: null becomes "null", arrays list their elements and other
 * objects use toString.
 */
package unnamed

import java.util.Arrays

class ObjectFormatter {
    companion object {
        fun stringify(any: Any?): String {
            return if (any == null) {
                "null"
            } else {
                // Each primitive array needs its own Arrays.toString overload, while object arrays
                // use deepToString so nested arrays print their contents; for example,
                // arrayOf(intArrayOf(1, 2)) gives [[1, 2]].
                when (any) {
                    is BooleanArray -> Arrays.toString(any)
                    is ByteArray -> Arrays.toString(any)
                    is CharArray -> Arrays.toString(any)
                    is ShortArray -> Arrays.toString(any)
                    is IntArray -> Arrays.toString(any)
                    is LongArray -> Arrays.toString(any)
                    is FloatArray -> Arrays.toString(any)
                    is DoubleArray -> Arrays.toString(any)
                    is Array<*> -> Arrays.deepToString(any)
                    else -> {
                        when (any.javaClass.isArray) {
                            true -> "Couldn't find a correct type for the any"
                            false -> any.toString()
                        }
                    }
                }
            }
        }
    }
}

/*
 * Keeps an in-memory, thread-safe record of ids marked paid; marks last only as long as the
 * process.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

object ReminderFlagStore {
    private val flagMap = ConcurrentHashMap<String, Int>()

    fun isMarked(id: Long): Boolean {
        val flag = flagMap["$id"]
        return flag != null && flag == CycleRepayBill.STATE_PAID
    }

    fun mark(id: Long) {
        flagMap["$id"] = CycleRepayBill.STATE_PAID
    }
}

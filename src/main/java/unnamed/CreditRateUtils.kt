package unnamed

import android.content.Context
import java.io.BufferedReader
import java.io.InputStreamReader

/**
 * Credit-card instalment fees by bank and period count, read once from res/raw/credit_rate.txt
 * (tab-separated: bank, periods, total fee in percent of the amount).
 */
object CreditRateUtils {
    /**
     * bank → (periods → total fee %), both in file order.
     */
    private var rates: LinkedHashMap<String, LinkedHashMap<String, String>>? = null

    /**
     * Null until init has run.
     */
    val bankNames: List<String>?
        get() = rates?.keys?.toList()

    fun init(context: Context) {
        if (rates != null) {
            return
        }
        val table = LinkedHashMap<String, LinkedHashMap<String, String>>()
        val reader = BufferedReader(InputStreamReader(context.resources.openRawResource(R.raw.credit_rate), "UTF-8"))
        reader.use {
            it.lineSequence()
                .filter { line -> line.isNotBlank() && !line.startsWith("#") }
                .forEach { line ->
                    val fields = line.split("\t")
                    table.getOrPut(fields[0]) { LinkedHashMap() }[fields[1]] = fields[2]
                }
        }
        rates = table
    }

    /**
     * The period counts the bank offers, e.g. "3", "6", "12"; empty for an unknown bank.
     */
    fun getMonthList(bank: String): List<String> {
        return rates?.get(bank)?.keys?.toList() ?: emptyList()
    }

    /**
     * The total fee for the whole instalment in percent of the amount, e.g. "7.2". Throws for a
     * bank or period count the table does not have.
     */
    fun getCurrentRatio(bank: String, month: String): String {
        return rates!![bank]!![month]!!
    }
}

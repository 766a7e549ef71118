/*
 * Saves and reads repayment rows in the t_cycle_bill_repayment table through the base data-access
 * helpers. Saving first tries an update by id and inserts only when no row matched, so a repayment
 * with an unknown id becomes a new row. Reads map each cursor row back into a CycleBillRepayment,
 * turning the stored double money into a BigDecimal.
 */
package unnamed

import android.content.ContentValues
import android.database.Cursor

import com.fenritra.housingloan.data.model.CycleBillRepayment

import java.math.BigDecimal

object RepaymentDao : BaseDataDao() {

    fun saveRepayment(repayment: CycleBillRepayment) : Boolean {
     // Short-circuit order matters: the insert runs only when the update changed no rows.
     return updateRepayment(repayment) || insert("t_cycle_bill_repayment", null, buildContentValues(repayment)) > 0L
    }

    fun updateRepayment(repayment: CycleBillRepayment) : Boolean {
        return update("t_cycle_bill_repayment", buildContentValues(repayment),
        "id = ?", arrayOf(repayment.id.toString())) > 0
    }

    fun queryRepaymentsByTemplateId(templateId: Long): List<CycleBillRepayment> {
        val list = arrayListOf<CycleBillRepayment>()
        var cursor: Cursor? = null

        try {
            val sql = "select * from t_cycle_bill_repayment where templateId = ?"
            cursor = query(sql, arrayOf(templateId.toString()))

            while (cursor!!.moveToNext()) {
                list.add(readRepayment(cursor));
            }
        } finally {
            // Runs even if reading throws, so the cursor is always closed.
            closeCursor(cursor)
        }

        return list
    }

    /**
     * id and createTime are never written, so an update leaves them unchanged; a null money is
     * stored as SQL NULL.
     */
    private fun buildContentValues(repayment: CycleBillRepayment): ContentValues {
        val values = ContentValues()
        values.put("templateId", repayment.templateId)
        values.put("cycleRepayBillId", repayment.cycleRepayBillId)
        values.put("money", repayment.money?.toDouble())
        values.put("updateTime", repayment.updateTime)
        return values
    }

    private fun readRepayment(cursor: Cursor): CycleBillRepayment {
        val id = cursor.getLong(cursor.getColumnIndex("id"))
        val templateId = cursor.getLong(cursor.getColumnIndex("templateId"))
        val cycleRepayBillId = cursor.getLong(cursor.getColumnIndex("cycleRepayBillId"))
        // Money is stored as a double, so BigDecimal.valueOf gives the double's shortest decimal
        // form; for example, 12.5 reads back as 12.5.
        val money = BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("money")))
        val createTime = cursor.getLong(cursor.getColumnIndex("createTime"))
        val updateTime = cursor.getLong(cursor.getColumnIndex("updateTime"))

        return CycleBillRepayment(id, templateId, cycleRepayBillId, money, createTime, updateTime)
    }
}

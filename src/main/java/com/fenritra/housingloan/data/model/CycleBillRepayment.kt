/*
 * Holds one repayment against a cycle bill; only repayTime can change, and it defaults to 0.
 */
package com.fenritra.housingloan.data.model

import android.support.annotation.Keep
import java.math.BigDecimal

@Keep
data class CycleBillRepayment(
        val id: Long,
        val templateId: Long,
        val cycleRepayBillId: Long,
        val money: BigDecimal,
        val createTime: Long,
        val updateTime: Long,
        var repayTime: Long = 0
)

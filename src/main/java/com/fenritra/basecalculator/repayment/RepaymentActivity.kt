/*
 * Hosts the prepayment calculator as two pages, the fund-loan form and its commercial-loan
 * subclass, handed to the base activity through pages, and logs a page view on each start.
 */
package com.fenritra.basecalculator.repayment

import android.os.Bundle
import com.fenritra.basecalculator.widget.BaseCalculatorActivity
import com.fenritra.basecalculator.widget.BaseCalculatorFragment
import unnamed.ActionTracker

class RepaymentActivity : BaseCalculatorActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onResult("提前还款计算器")
    }

    /**
     * The getter builds new fragment instances on every read.
     */
    override val pages: List<BaseCalculatorFragment>
        get() = listOf(
        RepaymentFundFragment(),
        RepaymentBusinessFragment()
    )

    override fun onStart() {
        super.onStart()
        ActionTracker.trackView("提前还款计算器页")
    }
}

/*
 * Reuses the whole fund-loan form, validation and calculation flow unchanged, and alters only the
 * loan-type string (and with it the tab title and tracking texts) and the rate choices.
 */
package com.fenritra.basecalculator.repayment

import android.os.Bundle
import com.fenritra.basecalculator.widget.DialogSelectCell
import unnamed.R

class RepaymentBusinessFragment : RepaymentFundFragment() {

    override fun getLoanType(): String = "商业贷款"

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Runs after super, so the base form and its fund-rate list are already set up before this
        // rate list is applied; the 3 matches the zero-based position of the 基准利率 entry.
        super.onActivityCreated(savedInstanceState)
        (getCachedView(R.id.loan_rate) as DialogSelectCell).setOptions(
            listOf(
                DialogSelectCell.Item("0.85倍利率", "4.17"),
                DialogSelectCell.Item("0.9倍利率", "4.41"),
                DialogSelectCell.Item("0.95倍利率", "4.66"),
                DialogSelectCell.Item("基准利率", "4.90"),
                DialogSelectCell.Item("1.05倍利率", "5.15"),
                DialogSelectCell.Item("1.1倍利率", "5.39"),
                DialogSelectCell.Item("1.15倍利率", "5.63"),
                DialogSelectCell.Item("1.2倍利率", "5.88")
            ), 3
        )
    }
}

package com.fenritra.basecalculator.roomLoan

import com.fenritra.basecalculator.widget.DialogSelectCell
import com.fenritra.basecalculator.widget.SelectCell
import unnamed.LoanMethod

/**
 * The choices the house-loan pages share: the rate lists of the prepayment calculator and the
 * term list, and the repayment style cell's meaning (left 等额本息, right 等额本金).
 */
internal object RoomLoanOptions {

    val FUND_RATES: List<DialogSelectCell.Item> = listOf(
        DialogSelectCell.Item("0.85倍利率", "2.76"),
        DialogSelectCell.Item("0.9倍利率", "2.92"),
        DialogSelectCell.Item("0.95倍利率", "3.09"),
        DialogSelectCell.Item("基准利率", "3.25"),
        DialogSelectCell.Item("1.05倍利率", "3.41"),
        DialogSelectCell.Item("1.1倍利率", "3.58"),
        DialogSelectCell.Item("1.15倍利率", "3.74"),
        DialogSelectCell.Item("1.2倍利率", "3.90")
    )

    val BUSINESS_RATES: List<DialogSelectCell.Item> = listOf(
        DialogSelectCell.Item("0.85倍利率", "4.17"),
        DialogSelectCell.Item("0.9倍利率", "4.41"),
        DialogSelectCell.Item("0.95倍利率", "4.66"),
        DialogSelectCell.Item("基准利率", "4.90"),
        DialogSelectCell.Item("1.05倍利率", "5.15"),
        DialogSelectCell.Item("1.1倍利率", "5.39"),
        DialogSelectCell.Item("1.15倍利率", "5.63"),
        DialogSelectCell.Item("1.2倍利率", "5.88")
    )

    /**
     * 30 down to 1 year; the value is the number of years.
     */
    fun terms(): List<DialogSelectCell.Item> = (30 downTo 1).map { DialogSelectCell.Item(it.toString()) }

    fun loanMethod(selectId: Int): LoanMethod =
        if (selectId == SelectCell.leftSelectId()) LoanMethod.EqualPrincipalAndInterest else LoanMethod.EqualPrincipal

    fun methodName(method: LoanMethod): String =
        if (method == LoanMethod.EqualPrincipalAndInterest) "等额本息" else "等额本金"
}

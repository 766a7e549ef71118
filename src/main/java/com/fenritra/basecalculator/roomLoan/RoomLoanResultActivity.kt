package com.fenritra.basecalculator.roomLoan

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fenritra.basecalculator.calculation.roomloan.model.EqualPrincipalAndInterestRoomLoanResult
import com.fenritra.basecalculator.calculation.roomloan.model.EqualPrincipalRoomLoanResult
import com.fenritra.basecalculator.calculation.roomloan.model.RoomLoanResult
import com.fenritra.basecalculator.calculation.roomloan.model.RoomLoanVo
import com.fenritra.basecalculator.widget.BaseResultActivity
import com.fenritra.housingloan.R
import unnamed.ActionTracker
import unnamed.LoanMethod
import unnamed.MoneyFormatter
import unnamed.RoomLoanCalculator

/**
 * Computes from the "RoomLoan" extra, or from "Fund" and "Business" for a combined loan, with the
 * "LoanMethod" extra, and shows the monthly payment (first month and monthly decrease for equal
 * principal), the total and the interest.
 */
class RoomLoanResultActivity : BaseResultActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onResult("计算结果")
        layoutInflater.inflate(R.layout.lay_room_loan_result, findViewById<ViewGroup>(R.id.result_container), true)
        ActionTracker.trackView("房贷计算结果页")

        val method = intent.getSerializableExtra("LoanMethod") as LoanMethod
        val single = intent.getParcelableExtra<RoomLoanVo?>("RoomLoan")
        // A combined loan is shown as the sum of its fund and business parts.
        val results: List<RoomLoanResult> = if (single != null) {
            listOf(calculate(single, method))
        } else {
            val combined = RoomLoanCalculator.calcCombined(intent.getParcelableExtra<RoomLoanVo>("Fund")!!,
                intent.getParcelableExtra<RoomLoanVo>("Business")!!, method)
            listOf(combined.fundResult, combined.businessResult)
        }

        if (method == LoanMethod.EqualPrincipalAndInterest) {
            findViewById<TextView>(R.id.monthly_title).text = "每月月供(元)"
            findViewById<TextView>(R.id.monthly_payment).text =
                MoneyFormatter.format2Decimals(results.sumOf { (it as EqualPrincipalAndInterestRoomLoanResult).monthlyPayment })
            findViewById<View>(R.id.monthly_decrease_lay).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.monthly_title).text = "首月月供(元)"
            findViewById<TextView>(R.id.monthly_payment).text =
                MoneyFormatter.format2Decimals(results.sumOf { (it as EqualPrincipalRoomLoanResult).firstMonthPayment })
            findViewById<TextView>(R.id.monthly_decrease).text =
                MoneyFormatter.format2Decimals(results.sumOf { (it as EqualPrincipalRoomLoanResult).monthlyDecrease })
        }
        findViewById<TextView>(R.id.loan_total).text = MoneyFormatter.format2Decimals(results.sumOf { it.roomLoanVo.loanAmount })
        findViewById<TextView>(R.id.loan_months).text = results[0].months.toString()
        findViewById<TextView>(R.id.total_interest).text = MoneyFormatter.format2Decimals(results.sumOf { it.interest })
        findViewById<TextView>(R.id.total_payment).text = MoneyFormatter.format2Decimals(results.sumOf { it.total })
    }

    private fun calculate(vo: RoomLoanVo, method: LoanMethod): RoomLoanResult {
        return when (method) {
            LoanMethod.EqualPrincipalAndInterest -> RoomLoanCalculator.calcEqualPrincipalAndInterest(vo)
            LoanMethod.EqualPrincipal -> RoomLoanCalculator.calcEqualPrincipal(vo)
        }
    }
}

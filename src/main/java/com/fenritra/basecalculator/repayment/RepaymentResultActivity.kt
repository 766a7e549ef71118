package com.fenritra.basecalculator.repayment

import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import com.fenritra.basecalculator.calculation.prerepay.model.PreRepayVo
import com.fenritra.basecalculator.widget.BaseResultActivity
import com.fenritra.housingloan.R
import unnamed.ActionTracker
import unnamed.MoneyFormatter
import unnamed.PartialRepayResult
import unnamed.PrepaymentCalculator
import unnamed.ReduceTermPrincipalResult
import unnamed.ShortenTermPrincipalResult

/**
 * Shows a partial prepayment computed from the "RepaymentInput" extra. "RepayType" is the
 * repayment style cell (0 等额本息, 1 等额本金) and "ProcessType" the processing cell: 0 年限不变
 * keeps the term and lowers the payment (PrepaymentCalculator's 缩短月供), 1 月供不变 keeps the
 * payment and shortens the term (缩短年限).
 */
class RepaymentResultActivity : BaseResultActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onResult("计算结果")
        layoutInflater.inflate(R.layout.lay_repayment_result, findViewById<ViewGroup>(R.id.result_container), true)
        ActionTracker.trackView("提前还款计算结果页")

        val vo = intent.getParcelableExtra<PreRepayVo>("RepaymentInput")!!
        val repayType = intent.getIntExtra("RepayType", 0)
        val processType = intent.getIntExtra("ProcessType", 0)

        val result: PartialRepayResult
        if (repayType == 0) {
            findViewById<TextView>(R.id.original_payment_title).text = "原月供(元)"
            findViewById<TextView>(R.id.new_payment_title).text = "新月供(元)"
            if (processType == 0) {
                val reduced = PrepaymentCalculator.calcReduceTermInstallment(vo)
                showPayments(reduced.originalPayment, reduced.remainingPayment)
                result = reduced
            } else {
                val shortened = PrepaymentCalculator.calcShortenTermInstallment(vo)
                showPayments(shortened.monthlyPayment, shortened.newInstallment)
                result = shortened
            }
        } else {
            findViewById<TextView>(R.id.original_payment_title).text = "原首月月供(元)"
            findViewById<TextView>(R.id.new_payment_title).text = "新首月月供(元)"
            if (processType == 0) {
                val reduced: ReduceTermPrincipalResult = PrepaymentCalculator.calcReduceTermPrincipal(vo)
                showPayments(reduced.firstPayment, reduced.reducedFirstPayment)
                result = reduced
            } else {
                val shortened: ShortenTermPrincipalResult = PrepaymentCalculator.calcShortenTermPrincipal(vo)
                showPayments(shortened.firstPayment, shortened.reducedFirstPayment)
                result = shortened
            }
        }
        findViewById<TextView>(R.id.saved_interest_title).text = "节省利息(元)"
        findViewById<TextView>(R.id.saved_interest).text = MoneyFormatter.format2Decimals(result.interestSaved)
        findViewById<TextView>(R.id.remaining_months).text = result.months.toString()
        findViewById<TextView>(R.id.paid_total).text = MoneyFormatter.format2Decimals(result.firstMonthPayment)
        findViewById<TextView>(R.id.prepay_amount).text = MoneyFormatter.format2Decimals(result.principal)
    }

    private fun showPayments(originalPayment: Double, newPayment: Double) {
        findViewById<TextView>(R.id.original_payment).text = MoneyFormatter.format2Decimals(originalPayment)
        findViewById<TextView>(R.id.new_payment).text = MoneyFormatter.format2Decimals(newPayment)
    }
}

package com.fenritra.basecalculator.roomLoan

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.fenritra.basecalculator.calculation.roomloan.model.RoomLoanVo
import com.fenritra.basecalculator.widget.BaseCalculatorFragment
import com.fenritra.basecalculator.widget.BaseCell
import com.fenritra.basecalculator.widget.DialogSelectCell
import com.fenritra.basecalculator.widget.SelectCell
import com.fenritra.housingloan.R
import unnamed.ActionTracker
import unnamed.LoanMethod
import unnamed.ToastUtils

/**
 * Open so the business-loan page can reuse the whole form; it only overrides the loan type and
 * the rate list, as in the prepayment calculator.
 */
open class RoomFundFragment : BaseCalculatorFragment() {

    open fun getLoanType(): String = "公积金贷款"

    override fun tabTitle(): String = getLoanType()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.lay_room_loan, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (getCachedView(R.id.loan_amount) as BaseCell).setTitle("贷款金额(万)")
        (getCachedView(R.id.loan_amount) as BaseCell).setSecondHint("请输入贷款金额")
        (getCachedView(R.id.term) as DialogSelectCell).setRightArrow(0)
        (getCachedView(R.id.term) as DialogSelectCell).setTitle("期限(年)")
        (getCachedView(R.id.term) as DialogSelectCell).setOptions(RoomLoanOptions.terms())
        (getCachedView(R.id.loan_rate) as DialogSelectCell).setRightArrow(0)
        (getCachedView(R.id.loan_rate) as DialogSelectCell).setTitle("贷款利率(%)")
        // Index 3 preselects the 基准利率 entry.
        (getCachedView(R.id.loan_rate) as DialogSelectCell).setOptions(RoomLoanOptions.FUND_RATES, 3)
        (getCachedView(R.id.repayment_style) as SelectCell).setTitle("还款方式")
        (getCachedView(R.id.repayment_style) as SelectCell).setLeftSelectText("等额本息")
        (getCachedView(R.id.repayment_style) as SelectCell).setRightSelectText("等额本金")
        (getCachedView(R.id.calculator_btn) as Button).setOnClickListener { calculate() }
    }

    /**
     * An empty amount only shows a toast. The amount is in 万 and the term in years; the result
     * page computes from the RoomLoanVo in yuan and months.
     */
    open fun calculate() {
        val amount = (getCachedView(R.id.loan_amount) as BaseCell).getSecondInput()
        if (amount.isEmpty()) {
            ToastUtils.showToast("请输入贷款金额")
            return
        }
        val vo = RoomLoanVo(amount.toDouble() * 10000,
            (getCachedView(R.id.loan_rate) as DialogSelectCell).getSecondInput().toDouble(),
            (getCachedView(R.id.term) as DialogSelectCell).getSecondInput().toInt() * 12)
        val method = RoomLoanOptions.loanMethod((getCachedView(R.id.repayment_style) as SelectCell).getSelectId())
        val intent = Intent(activity, RoomLoanResultActivity::class.java)
        intent.putExtra("RoomLoan", vo)
        intent.putExtra("LoanMethod", method)
        startActivity(intent)
        ActionTracker.trackClickWithCustom("房贷计算器页_开始计算", getLoanType() + " " + RoomLoanOptions.methodName(method))
    }
}

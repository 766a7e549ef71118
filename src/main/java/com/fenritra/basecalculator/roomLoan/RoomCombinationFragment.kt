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
import unnamed.ToastUtils

/**
 * 组合贷款: a fund part and a business part over the same term, repaid the same way.
 */
class RoomCombinationFragment : BaseCalculatorFragment() {

    override fun tabTitle(): String = "组合贷款"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.lay_room_loan_combination, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (getCachedView(R.id.fund_amount) as BaseCell).setTitle("公积金贷款金额(万)")
        (getCachedView(R.id.fund_amount) as BaseCell).setSecondHint("请输入金额")
        (getCachedView(R.id.fund_rate) as DialogSelectCell).setRightArrow(0)
        (getCachedView(R.id.fund_rate) as DialogSelectCell).setTitle("公积金利率(%)")
        (getCachedView(R.id.fund_rate) as DialogSelectCell).setOptions(RoomLoanOptions.FUND_RATES, 3)
        (getCachedView(R.id.business_amount) as BaseCell).setTitle("商业贷款金额(万)")
        (getCachedView(R.id.business_amount) as BaseCell).setSecondHint("请输入金额")
        (getCachedView(R.id.business_rate) as DialogSelectCell).setRightArrow(0)
        (getCachedView(R.id.business_rate) as DialogSelectCell).setTitle("商业贷款利率(%)")
        (getCachedView(R.id.business_rate) as DialogSelectCell).setOptions(RoomLoanOptions.BUSINESS_RATES, 3)
        (getCachedView(R.id.term) as DialogSelectCell).setRightArrow(0)
        (getCachedView(R.id.term) as DialogSelectCell).setTitle("期限(年)")
        (getCachedView(R.id.term) as DialogSelectCell).setOptions(RoomLoanOptions.terms())
        (getCachedView(R.id.repayment_style) as SelectCell).setTitle("还款方式")
        (getCachedView(R.id.repayment_style) as SelectCell).setLeftSelectText("等额本息")
        (getCachedView(R.id.repayment_style) as SelectCell).setRightSelectText("等额本金")
        (getCachedView(R.id.calculator_btn) as Button).setOnClickListener { calculate() }
    }

    /**
     * Both amounts must be given; an empty one only shows a toast.
     */
    fun calculate() {
        val fundAmount = (getCachedView(R.id.fund_amount) as BaseCell).getSecondInput()
        val businessAmount = (getCachedView(R.id.business_amount) as BaseCell).getSecondInput()
        if (fundAmount.isEmpty()) {
            ToastUtils.showToast("请输入公积金贷款金额")
            return
        }
        if (businessAmount.isEmpty()) {
            ToastUtils.showToast("请输入商业贷款金额")
            return
        }
        val months = (getCachedView(R.id.term) as DialogSelectCell).getSecondInput().toInt() * 12
        val fundVo = RoomLoanVo(fundAmount.toDouble() * 10000,
            (getCachedView(R.id.fund_rate) as DialogSelectCell).getSecondInput().toDouble(), months)
        val businessVo = RoomLoanVo(businessAmount.toDouble() * 10000,
            (getCachedView(R.id.business_rate) as DialogSelectCell).getSecondInput().toDouble(), months)
        val method = RoomLoanOptions.loanMethod((getCachedView(R.id.repayment_style) as SelectCell).getSelectId())
        val intent = Intent(activity, RoomLoanResultActivity::class.java)
        intent.putExtra("Fund", fundVo)
        intent.putExtra("Business", businessVo)
        intent.putExtra("LoanMethod", method)
        startActivity(intent)
        ActionTracker.trackClickWithCustom("房贷计算器页_开始计算", tabTitle() + " " + RoomLoanOptions.methodName(method))
    }
}

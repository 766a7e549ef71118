/*
 * Builds a loan prepayment form: it labels and fills the input cells, range-checks typed values
 * when a field loses focus, keeps a read-only remaining-balance cell current as inputs change, and
 * on the button starts RepaymentResultActivity with a PreRepayVo. Three flags hold the latest
 * range-check results for loan amount, repayments made and prepayment. calculate goes ahead only
 * when all three flags are true and the texts are non-empty. Edits to amount, term, rate or
 * repayments reach recalculate through one TextWatcher, which also rechecks the prepayment against
 * the new remaining balance.
 */
package com.fenritra.basecalculator.repayment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import com.fenritra.basecalculator.calculation.prerepay.model.PreRepayVo
import com.fenritra.basecalculator.widget.BaseCalculatorFragment
import com.fenritra.basecalculator.widget.BaseCell
import com.fenritra.basecalculator.widget.DialogSelectCell
import com.fenritra.basecalculator.widget.SelectCell
import unnamed.ActionTracker
import unnamed.MoneyFormatter
import unnamed.PrepaymentCalculator
import unnamed.R
import unnamed.ToastUtils

open class RepaymentFundFragment : BaseCalculatorFragment() {

    /**
     * Latest loan-amount check (10 to 1000, in ten-thousands); stays false until that field loses
     * focus holding a valid value, and calculate needs it true.
     */
    private var loanAmountValid = false
    fun setLoanAmountValid(b: Boolean) {
        loanAmountValid = b
    }
    /**
     * Set only by validatePrepayment, which runs when the prepayment field loses focus and after
     * each recalculate.
     */
    private var prepaymentValid = false
    /**
     * Set by the repayments field's blur listener, and by the calculate button when that field is
     * not focused.
     */
    private var repaymentsValid = false
    fun setRepaymentsValid(b: Boolean) {
        repaymentsValid = b
    }

    /**
     * The returned string drives tabTitle, the tracking label in onStart and the event text in
     * calculate, which matches only this value and the subclass's.
     */
    open fun getLoanType(): String = "公积金贷款"

    override fun tabTitle(): String = getLoanType()

    override fun onStart() {
        super.onStart()
        ActionTracker.trackClick("提前还款计算器页_" + getLoanType())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with no parent, so layout_ attributes on the layout root are not resolved
        // against container.
        return inflater.inflate(R.layout.payment, null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Each cast below assumes R.layout.payment holds the matching cell type for that id; a
        // mismatch throws ClassCastException here.
        super.onActivityCreated(savedInstanceState)

        (getCachedView(R.id.loan_amount) as BaseCell).setTitle("贷款金额(万)")
        (getCachedView(R.id.loan_amount) as BaseCell).setSecondHint("10-1000")
        (getCachedView(R.id.loan_amount) as BaseCell).getSecondView().onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                // Gaining focus paints the text black, clearing red left by a failed check; losing
                // focus runs the 10 to 1000 check (checkInputRange takes max before min) and
                // stores the result.
                if (!hasFocus)
                    setLoanAmountValid(checkInputRange((getCachedView(R.id.loan_amount) as BaseCell).getSecondView(), 1000.0, 10.0))
                else
                    (getCachedView(R.id.loan_amount) as BaseCell).getSecondView().setTextColor(Color.BLACK)
            }
        }
        (getCachedView(R.id.term) as DialogSelectCell).setTitle("期限(年)")
        (getCachedView(R.id.term) as DialogSelectCell).setOptions(listOf(
            DialogSelectCell.Item("30"),
            DialogSelectCell.Item("29"),
            DialogSelectCell.Item("28"),
            DialogSelectCell.Item("27"),
            DialogSelectCell.Item("26"),
            DialogSelectCell.Item("25"),
            DialogSelectCell.Item("24"),
            DialogSelectCell.Item("23"),
            DialogSelectCell.Item("22"),
            DialogSelectCell.Item("21"),
            DialogSelectCell.Item("20"),
            DialogSelectCell.Item("19"),
            DialogSelectCell.Item("18"),
            DialogSelectCell.Item("17"),
            DialogSelectCell.Item("16"),
            DialogSelectCell.Item("15"),
            DialogSelectCell.Item("14"),
            DialogSelectCell.Item("13"),
            DialogSelectCell.Item("12"),
            DialogSelectCell.Item("11"),
            DialogSelectCell.Item("10"),
            DialogSelectCell.Item("9"),
            DialogSelectCell.Item("8"),
            DialogSelectCell.Item("7"),
            DialogSelectCell.Item("6"),
            DialogSelectCell.Item("5"),
            DialogSelectCell.Item("4"),
            DialogSelectCell.Item("3"),
            DialogSelectCell.Item("2"),
            DialogSelectCell.Item("1")
        ))
        (getCachedView(R.id.loan_rate) as DialogSelectCell).setTitle("贷款利率(%)")
        (getCachedView(R.id.loan_rate) as DialogSelectCell).setOptions(listOf(
            DialogSelectCell.Item("0.85倍利率", "2.76"),
            DialogSelectCell.Item("0.9倍利率", "2.92"),
            DialogSelectCell.Item("0.95倍利率", "3.09"),
            DialogSelectCell.Item("基准利率", "3.25"),
            DialogSelectCell.Item("1.05倍利率", "3.41"),
            DialogSelectCell.Item("1.1倍利率", "3.58"),
            DialogSelectCell.Item("1.15倍利率", "3.74"),
            DialogSelectCell.Item("1.2倍利率", "3.90")
        ), 3)
        (getCachedView(R.id.repayments_number) as BaseCell).setTitle("已还期数")
        (getCachedView(R.id.repayments_number) as BaseCell).getSecondView().onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (!hasFocus)
                    // Upper bound is term years times 12 minus 1, as a Double: a 20-year term
                    // allows 0 to 239 repayments. The term is read at blur time, so a later term
                    // change leaves the flag as it was until the button rechecks.
                    setRepaymentsValid(checkInputRange((getCachedView(R.id.repayments_number) as BaseCell).getSecondView(), (getCachedView(R.id.term) as DialogSelectCell).getSecondInput().toInt() * 12 - 1.toDouble(), 0.toDouble()))
                else
                    (getCachedView(R.id.repayments_number) as BaseCell).getSecondView().setTextColor(Color.BLACK)
            }
        }
        (getCachedView(R.id.repayments_number) as BaseCell).setSecondHint("请输入已还期数")
        (getCachedView(R.id.repayment_style) as SelectCell).setTitle("还款方式")
        (getCachedView(R.id.repayment_style) as SelectCell).setLeftSelectText("等额本息")
        (getCachedView(R.id.repayment_style) as SelectCell).setRightSelectText("等额本金")
        (getCachedView(R.id.repayment_style) as SelectCell).setOnSelectListener(object : SelectCell.OnSelectListener {
            override fun onSelect(selectId: Int) {
                // Switching repayment style changes which formula recalculate uses; the
                // processing-method cell has no listener and is only read in calculate.
                recalculate()
            }
        })
        (getCachedView(R.id.remaining_repayment) as BaseCell).setTitle("剩余应还(万)")
        (getCachedView(R.id.remaining_repayment) as BaseCell).setSecondHint("待计算")
        (getCachedView(R.id.remaining_repayment) as BaseCell).getSecondView().apply {
            // Display-only: recalculate writes this cell, and these settings keep the user from
            // focusing or typing in it.
            isCursorVisible = false
            isFocusable = false
            isFocusableInTouchMode = false
        }
        (getCachedView(R.id.prepayment) as BaseCell).setTitle("提前还款金额(万)")
        (getCachedView(R.id.prepayment) as BaseCell).setSecondHint("请输入部分提前还清金额")
        (getCachedView(R.id.prepayment) as BaseCell).getSecondView().onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                // Delegated so recalculate can rerun the same check after the remaining balance
                // changes.
                validatePrepayment(hasFocus)
            }
        }
        (getCachedView(R.id.processing_method) as SelectCell).setTitle("处理方式")
        (getCachedView(R.id.processing_method) as SelectCell).setLeftSelectText("年限不变")
        (getCachedView(R.id.processing_method) as SelectCell).setRightSelectText("月供不变")
        (getCachedView(R.id.loan_amount) as BaseCell).addSecondTextWatcher(textWatcher)
        (getCachedView(R.id.term) as DialogSelectCell).addSecondTextWatcher(textWatcher)
        (getCachedView(R.id.loan_rate) as DialogSelectCell).addSecondTextWatcher(textWatcher)
        (getCachedView(R.id.repayments_number) as BaseCell).addSecondTextWatcher(textWatcher)
        (getCachedView(R.id.calculator_btn) as Button).setOnClickListener(object : View.OnClickListener {
            // Clearing focus fires the blur listeners above, so the flags are refreshed from the
            // current text before calculate reads them; a field that is not focused keeps its last
            // flag.
            override fun onClick(v: View?) {
                (getCachedView(R.id.loan_amount) as BaseCell).getSecondView().clearFocus()
                (getCachedView(R.id.prepayment) as BaseCell).getSecondView().clearFocus()
                val repaymentsView = (getCachedView(R.id.repayments_number) as BaseCell).getSecondView()
                // A focused repayments field is checked by its listener on clearFocus; otherwise
                // it is checked here, which also picks up a term changed since its last blur.
                if (repaymentsView.hasFocus()) repaymentsView.clearFocus()
                else setRepaymentsValid(checkInputRange(repaymentsView, (getCachedView(R.id.term) as DialogSelectCell).getSecondInput().toInt() * 12 - 1.toDouble(), 0.toDouble()))
                // calculate returns silently if any flag is false; only the checks show toasts.
                calculate()
            }
        })
    }

    /**
     * Registered on the amount, term, rate and repayments cells, not on prepayment; onTextChanged
     * fires on each edit, so the remaining balance follows every keystroke.
     */
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            recalculate()
        }

        override fun afterTextChanged(s: Editable) {}
    }

    fun validatePrepayment(hasFocus: Boolean) {
        // On blur, prepayment must lie from 0 to the shown remaining balance, both in
        // ten-thousands: with remaining 35.2, entering 40 turns red with a toast and 20 passes.
        if (!hasFocus) {
            val repay = (getCachedView(R.id.remaining_repayment) as BaseCell).getSecondInput()
            // With no remaining balance shown, the prepayment is marked invalid without a toast or
            // colour change.
            if (TextUtils.isEmpty(repay)) {
                prepaymentValid = false
            } else {
                prepaymentValid = checkInputRange((getCachedView(R.id.prepayment) as BaseCell).getSecondView(), repay.toDouble(), 0.toDouble())
            }
        } else {
            (getCachedView(R.id.prepayment) as BaseCell).getSecondView().setTextColor(Color.BLACK)
        }
    }

    fun recalculate() {
        val amount = (getCachedView(R.id.loan_amount) as BaseCell).getSecondInput()
        val repayments = (getCachedView(R.id.repayments_number) as BaseCell).getSecondInput()
        // Needs non-empty amount and repayments and a numeric amount; otherwise the else branch
        // blanks the remaining cell.
        if (!TextUtils.isEmpty(amount) && !TextUtils.isEmpty(repayments) && amount.toDoubleOrNull() != null) {
            // selectId 0 is the left option (等额本息) and uses calcEqualInstallment; any other id
            // uses calcEqualPrincipal with the same inputs.
            val type = (getCachedView(R.id.repayment_style) as SelectCell).selectId
            if (type == 0) {
                // Amount is typed in ten-thousands and scaled, so 100 becomes 1,000,000; term is
                // in years and rate is the percent value taken from the option.
                val vo = PreRepayVo(amount.toDouble() * 10000,
                    (getCachedView(R.id.term) as DialogSelectCell).getSecondInput().toInt(),
                    (getCachedView(R.id.loan_rate) as DialogSelectCell).getSecondInput().toDouble(),
                    repayments.toInt())
                // Shown remaining is (totalPayment − firstMonthPayment) / 10000: totalPayment
                // 1,500,000 and firstMonthPayment 5,000 give 149.5 before MoneyFormatter formats
                // it.
                val result = PrepaymentCalculator.calcEqualInstallment(vo)
                (getCachedView(R.id.remaining_repayment) as BaseCell).setSecondInput(MoneyFormatter.format2Decimals((result.totalPayment - result.firstMonthPayment) / 10000.0))
            } else {
                val vo = PreRepayVo(amount.toDouble() * 10000,
                    (getCachedView(R.id.term) as DialogSelectCell).getSecondInput().toInt(),
                    (getCachedView(R.id.loan_rate) as DialogSelectCell).getSecondInput().toDouble(),
                    repayments.toInt())
                val result = PrepaymentCalculator.calcEqualPrincipal(vo)
                (getCachedView(R.id.remaining_repayment) as BaseCell).setSecondInput(MoneyFormatter.format2Decimals((result.totalPayment - result.firstMonthPayment) / 10000.0))
            }
            // Rechecks the prepayment against the new remaining balance as if its field had just
            // lost focus, so an amount that no longer fits is flagged red and invalid.
            validatePrepayment(false)
        } else {
            (getCachedView(R.id.remaining_repayment) as BaseCell).setSecondInput("")
        }
    }

    open fun calculate() {
        val amount = (getCachedView(R.id.loan_amount) as BaseCell).getSecondInput()
        val repayments = (getCachedView(R.id.repayments_number) as BaseCell).getSecondInput()
        val prepayment = (getCachedView(R.id.prepayment) as BaseCell).getSecondInput()
        // Every text must be non-empty and every flag true; term and rate come from select cells
        // and are not checked here.
        if (TextUtils.isEmpty(amount) || TextUtils.isEmpty(repayments) || TextUtils.isEmpty(prepayment)
            || !loanAmountValid || !prepaymentValid || !repaymentsValid) {
            return
        }
        val vo = PreRepayVo(amount.toDouble() * 10000,
            (getCachedView(R.id.term) as DialogSelectCell).getSecondInput().toInt(),
            (getCachedView(R.id.loan_rate) as DialogSelectCell).getSecondInput().toDouble(),
            repayments.toInt())
        vo.prepaymentAmount = prepayment.toDouble() * 10000
        val intent: Intent = Intent(activity, RepaymentResultActivity::class.java)
        // Putting an object extra needs PreRepayVo to be Serializable or Parcelable; the
        // prepayment was scaled from ten-thousands like the amount.
        intent.putExtra("RepaymentInput", vo)
        // Both ids are 0 for the left option and 1 for the right, as labelled in
        // onActivityCreated.
        intent.putExtra("RepayType", (getCachedView(R.id.repayment_style) as SelectCell).selectId)
        intent.putExtra("ProcessType", (getCachedView(R.id.processing_method) as SelectCell).selectId)
        startActivity(intent)
        // Tracking runs after the result screen is launched; each of the four style and method
        // combinations has one event text per loan type, and any other id or loan-type string
        // sends nothing.
        if ((getCachedView(R.id.repayment_style) as SelectCell).selectId == 0 && (getCachedView(R.id.processing_method) as SelectCell).selectId == 0) {
            if (getLoanType() == "公积金贷款") {
                ActionTracker.trackClickWithCustom("提前还款计算器页_开始计算", "提前还款计算方式：公积金贷款 等额本息，年限不变")
            } else if (getLoanType() == "商业贷款") {
                ActionTracker.trackClickWithCustom("提前还款计算器页_开始计算", "提前还款计算方式：商业贷款 等额本息，年限不变")
            }
        } else if ((getCachedView(R.id.repayment_style) as SelectCell).selectId == 1 && (getCachedView(R.id.processing_method) as SelectCell).selectId == 0) {
            if (getLoanType() == "公积金贷款") {
                ActionTracker.trackClickWithCustom("提前还款计算器页_开始计算", "提前还款计算方式：公积金贷款 等额本金，年限不变")
            } else if (getLoanType() == "商业贷款") {
                ActionTracker.trackClickWithCustom("提前还款计算器页_开始计算", "提前还款计算方式：商业贷款 等额本金，年限不变")
            }
        } else if ((getCachedView(R.id.repayment_style) as SelectCell).selectId == 0 && (getCachedView(R.id.processing_method) as SelectCell).selectId == 1) {
            if (getLoanType() == "公积金贷款") {
                ActionTracker.trackClickWithCustom("提前还款计算器页_开始计算", "提前还款计算方式：公积金贷款 等额本息，月供不变")
            } else if (getLoanType() == "商业贷款") {
                ActionTracker.trackClickWithCustom("提前还款计算器页_开始计算", "提前还款计算方式：商业贷款 等额本息，月供不变")
            }
        } else if ((getCachedView(R.id.repayment_style) as SelectCell).selectId == 1 && (getCachedView(R.id.processing_method) as SelectCell).selectId == 1) {
            if (getLoanType() == "公积金贷款") {
                ActionTracker.trackClickWithCustom("提前还款计算器页_开始计算", "提前还款计算方式：公积金贷款 等额本金，月供不变")
            } else if (getLoanType() == "商业贷款") {
                ActionTracker.trackClickWithCustom("提前还款计算器页_开始计算", "提前还款计算方式：商业贷款 等额本金，月供不变")
            }
        }
    }

    /**
     * Inclusive range test: with max 239 and min 0, both 0 and 239 pass, while 240 turns red and
     * shows a toast with the formatted 239. Empty text returns false with no toast or colour
     * change.
     */
    fun checkInputRange(view: EditText, max: Double, min: Double): Boolean {
        val data = view.text.toString()
        if (TextUtils.isEmpty(data)) return false
        val value = data.toDouble()
        if (value < min) {
            view.setTextColor(Color.RED)
            ToastUtils.showToast("参数不合理，低于最小数额" + MoneyFormatter.format2Decimals(min))
            return false
        }
        if (value > max) {
            view.setTextColor(Color.RED)
            ToastUtils.showToast("参数不合理，超出最大数额" + MoneyFormatter.format2Decimals(max))
            return false
        }
        // Resets the colour so a value corrected after a red failure looks normal again.
        view.setTextColor(Color.BLACK)
        return true
    }
}

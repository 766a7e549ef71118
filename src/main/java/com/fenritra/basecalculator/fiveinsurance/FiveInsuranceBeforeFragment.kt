/*
 * Collects a monthly salary, a social security base, a housing fund base and a fund percentage,
 * and range-checks each field when it loses focus. The results are stored in four flags that
 * calculate reads instead of re-checking the text. On the button press, the checked values are
 * packed into a PreTaxVo and sent to FiveInsuranceResultActivity. Subclasses override pageKey and
 * calculate to reuse the same form.
 */
package com.fenritra.basecalculator.fiveinsurance

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.fenritra.basecalculator.calculation.tax.model.PreTaxVo
import com.fenritra.basecalculator.widget.BaseCalculatorFragment
import kotlinx.android.synthetic.main.five_insurance_and_one_gold_before.*
import unnamed.ActionTracker
import unnamed.MoneyFormatter
import unnamed.R
import unnamed.ToastUtils

open class FiveInsuranceBeforeFragment : BaseCalculatorFragment() {
    /**
     * Each flag holds the last validateRange result for its field. The three amount flags start
     * false, so a field that has never lost focus keeps calculate from doing anything.
     */
    var salaryValid = false
    var fundValid = false
    var socialSecurityValid = false
    /**
     * Starts true because the proportion field is prefilled with 12.00, which lies inside 5-12.
     */
    var fundProportionValid = true

    open val pageKey: String
        get() = "计算税后"

    override fun tabTitle(): String = pageKey

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.five_insurance_and_one_gold_before, null)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        city.visibility = View.GONE
        monthly_salary_before_tax.run {
            setTitle("税前月薪(元)")
            setSecondHint("1000-99999")
            // Gaining focus turns the text back to black, which removes any red error color.
            // Losing focus re-runs the range check and stores the result in salaryValid.
            getSecondView().onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    monthly_salary_before_tax.getSecondView().setTextColor(Color.BLACK)
                } else {
                    this@FiveInsuranceBeforeFragment.salaryValid = validateRange(monthly_salary_before_tax.getSecondView(), 99999.0, 1000.0)
                }
            }
        }
        social_security.run {
            setTitle("社保缴存基数(元)")
            setSecondHint("2000-25000")
            getSecondView().onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    social_security.getSecondView().setTextColor(Color.BLACK)
                } else {
                    this@FiveInsuranceBeforeFragment.socialSecurityValid = validateRange(social_security.getSecondView(), 25000.0, 2000.0)
                }
            }
        }
        fund.run {
            setTitle("公积金缴存基数(元)")
            setSecondHint("2000-25000")
            getSecondView().onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    fund.getSecondView().setTextColor(Color.BLACK)
                } else {
                    this@FiveInsuranceBeforeFragment.fundValid = validateRange(fund.getSecondView(), 25000.0, 2000.0)
                }
            }
        }
        fund_proportion.run {
            setTitle("公积金缴存比例 (%)")
            setSecondHint("5.00-12.00")
            setSecondInput("12.00")
            getSecondView().onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    fund_proportion.getSecondView().setTextColor(Color.BLACK)
                } else {
                    this@FiveInsuranceBeforeFragment.fundProportionValid = validateRange(fund_proportion.getSecondView(), 12.0, 5.0)
                }
            }
        }
        calculator_btn.setOnClickListener {
            // Clearing focus fires the focused field's listener with hasFocus false, so that
            // field's flag is updated before calculate reads it.
            monthly_salary_before_tax.getSecondView().clearFocus()
            social_security.getSecondView().clearFocus()
            fund.getSecondView().clearFocus()
            fund_proportion.getSecondView().clearFocus()
            calculate()
        }
    }

    /** Checks that the input lies within [min, max]; out-of-range input is marked red and reported by a toast. */
    fun validateRange(editText: EditText, max: Double, min: Double): Boolean {
        val content = editText.text.toString()
        if (TextUtils.isEmpty(content)) return false
        // Empty or non-numeric text fails silently, with no toast and no color change. Example:
        // with max 99999 and min 1000, input 999 turns red and toasts the formatted minimum, while
        // 1000 passes.
        val contentValue = content.toDoubleOrNull() ?: return false
        return if (contentValue < min) {
            editText.setTextColor(Color.RED)
            ToastUtils.showToast("参数不合理，低于最小数额${MoneyFormatter.format2Decimals(min)}")
            false
        } else if (contentValue > max) {
            editText.setTextColor(Color.RED)
            ToastUtils.showToast("参数不合理，超出最大数额${MoneyFormatter.format2Decimals(max)}")
            false
        } else {
            editText.setTextColor(Color.BLACK)
            true
        }
    }

    open fun calculate() {
        val preSalary = monthly_salary_before_tax.getSecondInput()
        val salary = fund.getSecondInput()
        val deduction = social_security.getSecondInput()
        // Only the three amount texts are checked for emptiness; the proportion field depends on
        // fundProportionValid alone.
        if (!TextUtils.isEmpty(preSalary) && !TextUtils.isEmpty(salary) && !TextUtils.isEmpty(deduction) && socialSecurityValid && fundProportionValid && salaryValid && fundValid) {
            val preTaxVo = PreTaxVo()
            preTaxVo.preTaxIncome = preSalary.toDouble()
            // The fund base is stored in salary and the social security base in deduction.
            preTaxVo.salary = salary.toDouble()
            preTaxVo.deduction = deduction.toDouble()
            // The percentage is converted to a fraction before applyRate, so the default 12.00
            // becomes 0.12.
            preTaxVo.applyRate(1.0 * fund_proportion.getSecondInput().toDouble() / 100)
            val intent = Intent(activity, FiveInsuranceResultActivity::class.java)
            intent.putExtra("PreTax", preTaxVo)
            startActivity(intent)
            ActionTracker.trackClickWithCustom("五险一金计算器页_开始计算", "公积金计算方式:计算税后")
        }
    }
}

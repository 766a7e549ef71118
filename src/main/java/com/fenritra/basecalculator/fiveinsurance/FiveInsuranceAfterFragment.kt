/*
 * Reuses the input form and validation of FiveInsuranceBeforeFragment, and changes only the salary
 * field's title, the tab title and what calculate builds. The first field is read as an after-tax
 * monthly salary. It is packed with the two base amounts and the rate into an AfterTaxVo, which
 * goes to FiveInsuranceResultActivity under the extra key "AfterTax".
 */
package com.fenritra.basecalculator.fiveinsurance

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.fenritra.basecalculator.calculation.tax.model.AfterTaxVo
import kotlinx.android.synthetic.main.five_insurance_and_one_gold_before.*
import unnamed.ActionTracker

class FiveInsuranceAfterFragment : FiveInsuranceBeforeFragment() {
    override val pageKey: String
        get() = "反推税前"

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after super, so only the title changes: the 1000-99999 hint and range check set by
        // the parent still apply to this after-tax amount.
        monthly_salary_before_tax.setTitle("税后月薪 (元)")
    }

    override fun calculate() {
        val afterSalary = monthly_salary_before_tax.getSecondInput()
        val salary = fund.getSecondInput()
        val deduction = social_security.getSecondInput()
        if (!TextUtils.isEmpty(afterSalary) && !TextUtils.isEmpty(salary) && !TextUtils.isEmpty(deduction) && socialSecurityValid && fundProportionValid && salaryValid && fundValid) {
            val afterTaxVo = AfterTaxVo()
            afterTaxVo.afterTaxIncome = afterSalary.toDouble()
            afterTaxVo.salary = salary.toDouble()
            afterTaxVo.deduction = deduction.toDouble()
            afterTaxVo.applyRate(1.0 * fund_proportion.getSecondInput().toDouble() / 100)
            val intent = Intent(activity, FiveInsuranceResultActivity::class.java)
            intent.putExtra("AfterTax", afterTaxVo)
            startActivity(intent)
            ActionTracker.trackClickWithCustom("五险一金计算器页_开始计算", "公积金计算方式:反推税前")
        }
    }
}

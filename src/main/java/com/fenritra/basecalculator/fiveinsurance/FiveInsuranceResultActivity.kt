package com.fenritra.basecalculator.fiveinsurance

import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import com.fenritra.basecalculator.calculation.tax.model.AfterTaxVo
import com.fenritra.basecalculator.calculation.tax.model.PreTaxVo
import com.fenritra.basecalculator.widget.BaseResultActivity
import com.fenritra.housingloan.R
import unnamed.ActionTracker
import unnamed.IncomeTaxCalculator
import unnamed.MoneyFormatter

/**
 * Shows IncomeTaxCalculator's SalaryTaxResult for the "PreTax" extra (net pay) or the "AfterTax"
 * extra (pre-tax pay worked back).
 */
class FiveInsuranceResultActivity : BaseResultActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onResult("计算结果")
        layoutInflater.inflate(R.layout.lay_five_insurance_result, findViewById<ViewGroup>(R.id.result_container), true)
        ActionTracker.trackView("五险一金计算结果页")

        val preTaxVo = intent.getParcelableExtra<PreTaxVo?>("PreTax")
        val result = if (preTaxVo != null) {
            IncomeTaxCalculator.createFromPreTax(preTaxVo)
        } else {
            IncomeTaxCalculator.createFromAfterTax(intent.getParcelableExtra<AfterTaxVo>("AfterTax")!!)
        }
        if (preTaxVo != null) {
            findViewById<TextView>(R.id.salary_title).text = "税后月薪(元)"
            findViewById<TextView>(R.id.salary).text = MoneyFormatter.format2Decimals(result.netSalary)
        } else {
            // The pre-tax pay is what the net pay, the employee's contributions and the tax add up to.
            findViewById<TextView>(R.id.salary_title).text = "税前月薪(元)"
            findViewById<TextView>(R.id.salary).text = MoneyFormatter.format2Decimals(result.netSalary + result.totalInsurance + result.tax)
        }
        findViewById<TextView>(R.id.income_tax).text = MoneyFormatter.format2Decimals(result.tax)
        findViewById<TextView>(R.id.total_insurance).text = MoneyFormatter.format2Decimals(result.totalInsurance)

        // The breakdown fields follow the slots of the rate objects, whose first slot is the one
        // the fund proportion sets: pension holds the housing fund on the fund base, and medical,
        // unemployment and housingFund hold the pension, medical and unemployment insurances on
        // the social security base; the employer's maternity and supplementary hold the injury
        // and maternity insurances.
        with(result.employeeBreakdown) {
            findViewById<TextView>(R.id.employee_fund).text = MoneyFormatter.format2Decimals(pension)
            findViewById<TextView>(R.id.employee_pension).text = MoneyFormatter.format2Decimals(medical)
            findViewById<TextView>(R.id.employee_medical).text = MoneyFormatter.format2Decimals(unemployment)
            findViewById<TextView>(R.id.employee_unemployment).text = MoneyFormatter.format2Decimals(housingFund)
        }
        with(result.employerBreakdown) {
            findViewById<TextView>(R.id.employer_fund).text = MoneyFormatter.format2Decimals(pension)
            findViewById<TextView>(R.id.employer_pension).text = MoneyFormatter.format2Decimals(medical)
            findViewById<TextView>(R.id.employer_medical).text = MoneyFormatter.format2Decimals(unemployment)
            findViewById<TextView>(R.id.employer_unemployment).text = MoneyFormatter.format2Decimals(housingFund)
            findViewById<TextView>(R.id.employer_injury).text = MoneyFormatter.format2Decimals(maternity)
            findViewById<TextView>(R.id.employer_maternity).text = MoneyFormatter.format2Decimals(supplementary)
        }
    }
}

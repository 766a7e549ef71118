/*
 * Holds an income together with its personal insurance contributions, the employer's contributions
 * and the income tax, all worked out once when the object is built. From before-tax figures it
 * computes these directly. From after-tax figures it first recovers a before-tax income through
 * IncomeTaxCalculator.calcTaxableBase, then runs the same calculate step. totalInsurance and
 * netSalary are read live from employeeBreakdown, preTaxVo and tax.
 */
package unnamed

import com.fenritra.basecalculator.calculation.tax.model.AfterTaxVo
import com.fenritra.basecalculator.calculation.tax.model.PreTaxVo

/**
 * 工资计算结果
 */
class SalaryTaxResult {
    /**
     * init gives both lateinit fields defaults, so reading them never throws even though the
     * before-tax constructor replaces only preTaxVo.
     */
    private lateinit var preTaxVo: PreTaxVo
    private lateinit var afterTaxVo: AfterTaxVo

    /**
     * 个人所得税
     */
    var tax: Double = 0.0
        private set
    /**
     * 总保险费
     */
    val totalInsurance: Double
        get() = with(employeeBreakdown) {
            // Sum of the four employee items; maternity and supplementary are not part of it.
            pension + medical + unemployment + housingFund
        }
    /**
     * 税后工资
     */
    val netSalary: Double
        get() = with(employeeBreakdown) {
            // Subtracts the same four items and tax from preTaxIncome.
            preTaxVo.preTaxIncome - pension - medical - unemployment - housingFund - tax
        }
    /**
     * 个人缴纳保险明细
     */
    lateinit var employeeBreakdown: InsuranceBreakdown
        private set
    /**
     * 公司缴纳保险明细
     */
    lateinit var employerBreakdown: InsuranceBreakdown
        private set

    //初始化
    init {
        // Runs before either constructor body, so each instance starts with fresh, empty
        // breakdowns that calculate then fills.
        preTaxVo = PreTaxVo()
        afterTaxVo = AfterTaxVo()
        employeeBreakdown = InsuranceBreakdown()
        employerBreakdown = InsuranceBreakdown()
    }

    /**
     * 根据税后数值构建
     */
    internal constructor(afterTaxVo: AfterTaxVo) {
        this.afterTaxVo = afterTaxVo
        // calculate later reads salary, deduction and rates from this preTaxVo, not from
        // afterTaxVo.
        preTaxVo = PreTaxVo(afterTaxVo)
        // taxableBase is the amount whose after-tax value equals afterTaxIncome. The branches then
        // add the insurance back. Where salary or deduction is zero, those contributions scale
        // with income, so their rates are divided out. Where it is nonzero, it adds a fixed amount
        // instead. Example: if sumAllRates() returned 0.2, a taxableBase of 10000 would give
        // 12500.
        val taxableBase = IncomeTaxCalculator.calcTaxableBase(afterTaxVo.afterTaxIncome)
        //减法逻辑
        if (afterTaxVo.deduction == 0.0 && afterTaxVo.salary == 0.0) {
            //只有税后工资
            preTaxVo.preTaxIncome = (taxableBase / (1 - afterTaxVo.socialInsuranceRate.sumAllRates()))
        } else if (afterTaxVo.salary == 0.0) {
            //工资为0
            preTaxVo.preTaxIncome = ((taxableBase
                    + (afterTaxVo.deduction * afterTaxVo.socialInsuranceRate.medicalRate)
                    + (afterTaxVo.deduction * afterTaxVo.socialInsuranceRate.injuryRate)
                    + (afterTaxVo.deduction * afterTaxVo.socialInsuranceRate.unemploymentRate))
                    / (1 - afterTaxVo.socialInsuranceRate.currentPensionRate))
        } else if (afterTaxVo.deduction == 0.0) {
            //专项扣除为0
            preTaxVo.preTaxIncome = ((taxableBase
                    + (afterTaxVo.salary * afterTaxVo.socialInsuranceRate.pensionRate))
                    / (1 - afterTaxVo.socialInsuranceRate.sumWithoutPension()))
        } else {
            //工资
            preTaxVo.preTaxIncome = (taxableBase + (afterTaxVo.salary * afterTaxVo.socialInsuranceRate.pensionRate)
                    + (afterTaxVo.deduction * afterTaxVo.socialInsuranceRate.medicalRate)
                    + (afterTaxVo.deduction * afterTaxVo.socialInsuranceRate.unemploymentRate)
                    + (afterTaxVo.deduction * afterTaxVo.socialInsuranceRate.injuryRate))
        }
        // Contributions and tax are recomputed from the recovered income, by the same path the
        // before-tax constructor uses.
        calculate()
    }

    /**
     * 根据税前工资信息构建
     */
    internal constructor(preTaxVo: PreTaxVo) {
        this.preTaxVo = preTaxVo
        // afterTaxVo keeps its empty default here.
        calculate()
    }

    /**
     * 计算
     */
    @Suppress("PrivatePropertyName")
    private fun calculate() {
        //养老保险
        if (preTaxVo.salary == 0.0) {
            // A zero salary makes the whole before-tax income the pension base; otherwise salary
            // is the base. Employee shares use socialInsuranceRate and employer shares use
            // housingFundRate.
            employeeBreakdown.pension = preTaxVo.preTaxIncome * preTaxVo.socialInsuranceRate.pensionRate
            employerBreakdown.pension = preTaxVo.preTaxIncome * preTaxVo.housingFundRate.pensionRate
        } else {
            employeeBreakdown.pension = preTaxVo.salary * preTaxVo.socialInsuranceRate.pensionRate
            employerBreakdown.pension = preTaxVo.salary * preTaxVo.housingFundRate.pensionRate
        }
        //医疗保险、失业保险、住房公积金
        if (preTaxVo.deduction == 0.0) {
            // The same rule applies to the remaining items, with deduction as their base.
            // housingFund is computed with injuryRate, and maternity and supplementary are set on
            // the employer side only.
            employeeBreakdown.medical = preTaxVo.preTaxIncome * preTaxVo.socialInsuranceRate.medicalRate
            employerBreakdown.medical = preTaxVo.preTaxIncome * preTaxVo.housingFundRate.medicalRate
            employeeBreakdown.unemployment = preTaxVo.preTaxIncome * preTaxVo.socialInsuranceRate.unemploymentRate//失业保险（个人）
            employeeBreakdown.housingFund = preTaxVo.preTaxIncome * preTaxVo.socialInsuranceRate.injuryRate//住房公积金（个人）
            employerBreakdown.unemployment = preTaxVo.preTaxIncome * preTaxVo.housingFundRate.unemploymentRate//失业保险（公司）
            employerBreakdown.housingFund = preTaxVo.preTaxIncome * preTaxVo.housingFundRate.injuryRate//住房公积金（公司）
            employerBreakdown.maternity = preTaxVo.preTaxIncome * preTaxVo.housingFundRate.maternityRate//生育保险（公司）
            employerBreakdown.supplementary = preTaxVo.preTaxIncome * preTaxVo.housingFundRate.housingFundRate//补充公积金（公司）
        } else {
            // Example: a deduction of 10000 and a medicalRate of 0.02 give 200, whatever the
            // income. Tax is computed after this block because it reads totalInsurance from these
            // values.
            employeeBreakdown.medical = preTaxVo.deduction * preTaxVo.socialInsuranceRate.medicalRate
            employerBreakdown.medical = preTaxVo.deduction * preTaxVo.housingFundRate.medicalRate
            employeeBreakdown.unemployment = preTaxVo.deduction * preTaxVo.socialInsuranceRate.unemploymentRate
            employeeBreakdown.housingFund = preTaxVo.deduction * preTaxVo.socialInsuranceRate.injuryRate//住房公积金（个人）
            employerBreakdown.unemployment = preTaxVo.deduction * preTaxVo.housingFundRate.unemploymentRate//失业保险（公司）
            employerBreakdown.housingFund = preTaxVo.deduction * preTaxVo.housingFundRate.injuryRate//住房公积金（公司）
            employerBreakdown.maternity = preTaxVo.deduction * preTaxVo.housingFundRate.maternityRate//生育保险（公司）
            employerBreakdown.supplementary = preTaxVo.deduction * preTaxVo.housingFundRate.housingFundRate//补充公积金（公司）
        }

        //计算个人所得税
        tax = IncomeTaxCalculator.calcIncomeTax(preTaxVo.preTaxIncome - totalInsurance)
    }

    /**
     * 五险一金结果
     */
    class InsuranceBreakdown {
        /**
         * 养老保险
         */
        var pension: Double = 0.0
            set(value) {
                field = value
            }
        /**
         * 医疗保险
         */
        var medical: Double = 0.0
            set(value) {
                field = value
            }
        /**
         * 失业保险
         */
        var unemployment: Double = 0.0
            set(value) {
                field = value
            }
        /**
         * 住房公积金
         */
        var housingFund: Double = 0.0
            set(value) {
                field = value
            }
        /**
         * 生育保险
         */
        var maternity: Double = 0.0
            set(value) {
                field = value
            }
        /**
         * 补充公积金
         */
        var supplementary: Double = 0.0
            set(value) {
                field = value
            }
    }
}

/*
 * Works out monthly income tax from a taxable amount and runs that calculation in reverse. It also
 * offers two factories that build a SalaryTaxResult from before-tax or after-tax input.
 * SalaryTaxResult uses calcTaxableBase to recover a before-tax figure and calcIncomeTax to charge
 * tax on it. The bracket limits and constants in the two functions therefore have to match.
 */
package unnamed

import com.fenritra.basecalculator.calculation.tax.model.AfterTaxVo
import com.fenritra.basecalculator.calculation.tax.model.PreTaxVo

/**
 * 收入计算器
 */
class IncomeTaxCalculator {
    companion object {
        fun createFromPreTax(preTaxVo: PreTaxVo): SalaryTaxResult {
            return SalaryTaxResult(preTaxVo)
        }

        fun createFromAfterTax(afterTaxVo: AfterTaxVo): SalaryTaxResult {
            return SalaryTaxResult(afterTaxVo)
        }

        /**
         * 计算个人所得税
         * @param salaryTaxable 应纳税所得额
         */
        fun calcIncomeTax(salaryTaxable: Double): Double {
            // Only the part above 5000 is taxed, so amounts up to 5000 return 0.
            val taxIncome = salaryTaxable - 5000
            val taxRate: Double
            val taxShareNum: Double
            if (taxIncome <= 0) {
                return 0.0
            } else if (taxIncome <= 3000) {
                taxRate = 0.03
                taxShareNum = 0.0
            } else if (taxIncome <= 12000) {
                taxRate = 0.1
                taxShareNum = 210.0
            } else if (taxIncome <= 25000) {
                taxRate = 0.2
                taxShareNum = 1410.0
            } else if (taxIncome <= 35000) {
                taxRate = 0.25
                taxShareNum = 2660.0
            } else if (taxIncome <= 55000) {
                taxRate = 0.3
                taxShareNum = 4410.0
            } else if (taxIncome <= 80000) {
                taxRate = 0.35
                taxShareNum = 7160.0
            } else {
                taxRate = 0.45
                taxShareNum = 15160.0
            }

            // taxShareNum makes adjacent brackets agree at their shared limit, e.g. 3000·0.03 =
            // 3000·0.1 − 210 = 90. Example: 10000 leaves 5000 taxable, which gives 5000·0.1 − 210
            // = 290.
            return taxIncome * taxRate - taxShareNum
        }

        /**
         * 计算应纳税所得额
         * @param income 金额（个税前，扣除五险一金）
         */
        fun calcTaxableBase(income: Double): Double {
            // 计算逻辑 x * (1-taxRate) - baseNum = income

            if(income<=5000)return income

            // 0 <= y <= 3000
            var x = (income.toDouble() - 150) / 0.97
            // Each bracket solves x − calcIncomeTax(x) = income, and the first solution that stays
            // within that bracket's limit plus 5000 is kept. Example: income 10000 gives 10154.6
            // here, which is too high. The next bracket gives 10322.22, whose tax of 322.22 brings
            // it back to 10000.
            if (x <= 8000) {
                return x
            }

            // 3000 < y <= 12000
            x = (income.toDouble() - 210 - 500) / 0.90
            if (x <= 17000) {
                return x
            }

            // 12000 < y <= 25000
            x = (income.toDouble() - 1410 - 1000) / 0.80
            if (x <= 30000) {
                return x
            }

            // 25000 < y <= 35000
            x = (income.toDouble() - 2660 - 1250) / 0.75
            if (x <= 40000) {
                return x
            }

            // 35000 < y <= 55000
            x = (income.toDouble() - 4410 - 1500) / 0.70
            if (x <= 60000) {
                return x
            }

            // 55000 < y <= 80000
            x = (income.toDouble() - 7160 - 1750) / 0.65
            if (x <= 85000) {
                return x
            }

            // 80000 < y
            x = (income.toDouble() - 15160 - 2250) / 0.55
            return x
        }
    }
}

/*
 * Computes mortgage repayment summaries for one loan or for a combined pair. Each function turns
 * the percent annual rate into a monthly rate and builds totals from closed-form formulas, with no
 * shared state. calcCombined runs the chosen method on the fund loan and the business loan
 * separately and pairs the two results.
 */
package unnamed

import com.fenritra.basecalculator.calculation.roomloan.model.CombineFundAndBusinessLoanResult
import com.fenritra.basecalculator.calculation.roomloan.model.EqualPrincipalAndInterestRoomLoanResult
import com.fenritra.basecalculator.calculation.roomloan.model.EqualPrincipalRoomLoanResult
import com.fenritra.basecalculator.calculation.roomloan.model.RoomLoanVo

/**
 * 房贷计算器
 */
class RoomLoanCalculator {
    companion object {
        /**
         * 等额本息
         */
        fun calcEqualPrincipalAndInterest(houseLoanVo: RoomLoanVo): EqualPrincipalAndInterestRoomLoanResult {
            // A rate of 6 becomes 0.005 a month.
            val monthRate = houseLoanVo.annualRate / (100 * 12)
            // Fixed monthly payment P·r·(1+r)^n/((1+r)^n−1): 120000 over 120 months at 6 gives
            // about 1332.25. The rate must be above zero, since zero leaves 0/0.
            val averageCapitalPlusInterest = (houseLoanVo.loanAmount * monthRate * Math.pow((1 + monthRate).toDouble(), houseLoanVo.totalMonths.toDouble()) / (Math.pow((1 + monthRate).toDouble(), houseLoanVo.totalMonths.toDouble()) - 1))
            val total = averageCapitalPlusInterest * houseLoanVo.totalMonths
            val interest = total - houseLoanVo.loanAmount
            return EqualPrincipalAndInterestRoomLoanResult(houseLoanVo, total, interest, averageCapitalPlusInterest, houseLoanVo.totalMonths)
        }

        /**
         * 等额本金
         */
        fun calcEqualPrincipal(houseLoanVo: RoomLoanVo): EqualPrincipalRoomLoanResult {
            val monthRate = houseLoanVo.annualRate / (100 * 12)
            val capital = houseLoanVo.loanAmount / houseLoanVo.totalMonths//每月还款本金
            val averageCapitalPlusInterest = capital + houseLoanVo.loanAmount * monthRate//第一个月还款金额
            // Interest shrinks by capital·monthRate each month, so the total is (n+1)·P·r/2: 36300
            // in that example, with a first payment of 1600.
            val interest = (houseLoanVo.totalMonths + 1) * houseLoanVo.loanAmount * monthRate / 2//利息总额
            val total = houseLoanVo.loanAmount + interest
            // capital·monthRate, 5 in the example, is how much each payment is below the one
            // before.
            return EqualPrincipalRoomLoanResult(houseLoanVo, total, interest, averageCapitalPlusInterest, capital * monthRate, houseLoanVo.totalMonths)
        }

        /**
         * 组合贷款
         */
        fun calcCombined(fundRoomLoanVo: RoomLoanVo, businessRoomLoanVo: RoomLoanVo, loanMethod: LoanMethod): CombineFundAndBusinessLoanResult {
            return when (loanMethod) {
                // The same method is used for both loans, and the returned pair keeps their
                // figures separate.
                LoanMethod.EqualPrincipal-> return CombineFundAndBusinessLoanResult(calcEqualPrincipal(fundRoomLoanVo), calcEqualPrincipal(businessRoomLoanVo))
                LoanMethod.EqualPrincipalAndInterest->return CombineFundAndBusinessLoanResult(calcEqualPrincipalAndInterest(fundRoomLoanVo),calcEqualPrincipalAndInterest(businessRoomLoanVo))
            }
        }
    }
}

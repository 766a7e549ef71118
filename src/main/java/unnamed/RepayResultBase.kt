/*
 * Shared base of all prepayment results, filled field by field by PrepaymentCalculator. savingRate
 * divides interestSaved by the interest not yet paid. prepaymentRatio gives the percent of
 * remaining months removed.
 */
package unnamed

import com.fenritra.basecalculator.calculation.prerepay.model.PreRepayVo

/**
 * 计算结果基类
 */
abstract class RepayResultBase {
    /**
     * lateinit, so reading prepaymentRatio before this is set throws.
     */
    lateinit var preRepayVo: PreRepayVo
    var totalPayment:Double = 0.0//总还款
    var totalInterest:Double = 0.0
    var firstMonthPayment:Double = 0.0//前n个月的总还款
    var lastMonthPayment:Double = 0.0//前n个月总还款中的本金
    var principalRepaid:Double = 0.0//前n个月总还款中的利息
    var interestSaved:Double = 0.0//利息节省
    /**
     * Months in the new schedule: 0 after full repayment.
     */
    var months:Int = 0

    /**
     * 利息节省比例
     */
    val savingRate : Double
        get() = interestSaved/(totalInterest-principalRepaid)*100


    /**
     * 提前还款期占比
     */
    val prepaymentRatio : Double
        get() = 100.0*(preRepayVo.totalMonths-preRepayVo.paidMonths-months)/(preRepayVo.totalMonths-preRepayVo.paidMonths)

    /**
     * 最低还款
     */
    abstract val minRate : Double

    abstract val maxRate : Double
}

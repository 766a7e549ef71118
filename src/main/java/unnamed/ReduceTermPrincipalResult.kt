/*
 * Result of an equal-principal prepayment that lowers payments. shortfall spreads over months what
 * is left of totalPayment after the paid part and savedInterest. getShortfallRate divides it by
 * the per-month average of the unpaid original.
 */
package unnamed

/**
 * 缩短月供（等额本金）结果
 */
class ReduceTermPrincipalResult : PartialRepayResult() {
    var firstPayment:Double = 0.0//月供
    var firstInterest:Double = 0.0//月利息
    var reducedFirstPayment:Double = 0.0//减少后月供
    var reducedFirstInterest:Double = 0.0//减少后月利息

    /**
     * 差额
     */
    val shortfall:Double
        get() = (totalPayment-firstMonthPayment-savedInterest)/months

    /**
     * 差额与原月供差额比例
     */
    fun getShortfallRate() = shortfall/((totalPayment-firstMonthPayment)/months)*100

    override val minRate: Double
        get() = reducedFirstPayment

    override val maxRate: Double
        get() = 0.0
}

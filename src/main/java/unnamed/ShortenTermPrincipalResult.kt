/*
 * Result of an equal-principal prepayment that shortens the term; maxRate is the percent drop in
 * first payment, e.g. 1600 to 1350 gives 15.625.
 */
package unnamed

/**
 *缩短年限（等额本金）结果
 */
class ShortenTermPrincipalResult : PartialRepayResult() {
    var firstPayment:Double = 0.0//月供
    var firstInterest:Double = 0.0//月利息
    var reducedFirstPayment:Double = 0.0//减少后月供
    var reducedFirstInterest:Double = 0.0//减少后月利息

    override val minRate: Double
        get() = reducedFirstPayment

    override val maxRate: Double
        get() = (firstPayment-reducedFirstPayment)/firstPayment*100
}

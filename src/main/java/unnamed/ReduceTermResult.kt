/*
 * Result of an equal-installment prepayment that lowers payments; maxRate is the percent cut, e.g.
 * 1332.25 to 950.27 is about 28.7.
 */
package unnamed

/**
 * 缩短月供（等额本息）结果
 */
class ReduceTermResult : PartialRepayResult() {
    var originalPayment:Double = 0.0

    /**
     * 降低后的月供
     */
    var remainingPayment:Double = 0.0

    override val minRate: Double
        get() = remainingPayment

    override val maxRate: Double
        get() = (originalPayment-remainingPayment)/originalPayment*100
}

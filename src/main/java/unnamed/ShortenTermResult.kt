/*
 * Result of an equal-installment prepayment that shortens the term; minRate reports the new
 * installment, and maxRate is always 100.
 */
package unnamed

/**
 * 缩短年限（等额本息）结果
 */
class ShortenTermResult : PartialRepayResult() {
    var monthlyPayment:Double = 0.0//月供

    /**
     * 缩短后的月供
     */
    var newInstallment:Double = 0.0

    override val minRate: Double
        get() = newInstallment

    override val maxRate: Double
        get() = 100.0
}

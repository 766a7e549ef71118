/*
 * Base for full-prepayment results: minRate always reports 0 and maxRate always reports 100,
 * whatever the amounts.
 */
package unnamed

/**
 * 全额还款结果
 */
open class FullPaymentResult : RepayResultBase() {
    /**
     * 等额（非额外多还）部分本金
     */
    var fixedAmount:Double = 0.0

    override val minRate: Double
        get() = 0.0
    override val maxRate: Double
        get() = 100.0
}

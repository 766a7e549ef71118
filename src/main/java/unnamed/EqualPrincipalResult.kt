/*
 * Result of a full prepayment on an equal-principal loan, adding the first payment and its monthly
 * drop.
 */
package unnamed

/**
 * 等额本金还款结果
 */
class EqualPrincipalResult : FullPaymentResult() {
    var monthlyPayment:Double = 0.0//月供
    var interestPerMonth:Double = 0.0//每月利息
}

/*
 * Result of a full prepayment on an equal-installment loan, adding the fixed monthly payment.
 */
package unnamed

/**
 * 等额本息还款结果
 */
class EqualInstallmentResult : FullPaymentResult() {
    var monthlyPayment:Double = 0.0
}

/*
 * Base for partial prepayments, holding the prepaid amount, the remaining total and its interest.
 */
package unnamed

/**
 * 部分还款
 */
abstract class PartialRepayResult : RepayResultBase() {
    var principal:Double = 0.0
    var savedInterest:Double = 0.0
    var extraPayment:Double = 0.0
}

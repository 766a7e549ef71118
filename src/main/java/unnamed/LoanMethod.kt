package unnamed

/**
 * 还款方式
 */
enum class LoanMethod {
    //等额本息
    EqualPrincipalAndInterest,
    //等额本金
    EqualPrincipal
}

package unnamed

/**
 * 二手房交易税费结果（元），summaryText 为各项的说明
 */
class SecondHandResult {
    var valueAddedTax: Double = 0.0//增值税
    var personalIncomeTax: Double = 0.0//个人所得税
    var deedTax: Double = 0.0//契税
    var transactionFee: Double = 0.0//交易手续费
    var registrationFee: Double = 0.0//权属登记费
    var stampDuty: Double = 0.0//印花税
    var landValueAddedTax: Double = 0.0//土地增值税
    var stampPasting: Double = 0.0//贴花
    var commission: Double = 0.0//佣金
    var summaryText: String = ""
}

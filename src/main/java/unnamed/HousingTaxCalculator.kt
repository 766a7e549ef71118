package unnamed

import com.fenritra.basecalculator.roompurchase.NewHandBean
import com.fenritra.basecalculator.roompurchase.SecondHandBean

class HousingTaxCalculator {

    companion object {

        /**
         * Builds new-home costs in one RectInfo: left holds the deed tax, top the maintenance
         * fund, bottom and right the two fees, title the joined explanation text.
         */
        fun calculateNewHandTaxes(newHandBean: NewHandBean): RectInfo {
            val rectInfo = RectInfo()
            val price = newHandBean.c * newHandBean.b

            // Deed tax
            if (newHandBean.b <= 90.0) {
                // The deed tax block must run first, because it assigns title with = and so wipes
                // any earlier text; the later blocks only append.
                rectInfo.left = 0.01 * price
                rectInfo.title = "契税：首套且房屋面积小于90平，按房屋总价1%收取。\n"
            } else if (newHandBean.b <= 144) {
                rectInfo.left = 0.015 * price
                rectInfo.title = "契税：首套且房屋面积大于90平小于144平，按房屋总价1.5%收取。\n"
            } else {
                rectInfo.left = price * 0.03
                rectInfo.title = "契税：首套且房屋面积大于144平，按房屋总价3%收取。\n"
            }
            // This runs after the b thresholds and overwrites both left and title, so when e is
            // false the rate is always 3% whatever b is.
            if (!newHandBean.e) {
                rectInfo.left = price * 0.03
                rectInfo.title = "契税：首套且房屋面积大于144平，按房屋总价3%收取。\n"
            }

            // Public maintenance fund
            if (newHandBean.d) {
                rectInfo.top = price * 0.03
                rectInfo.title += "公共维修基金：带电梯，按房屋总价3%收取。\n"
            } else {
                rectInfo.top = price * 0.02
                rectInfo.title += "公共维修基金：不带电梯，按房屋总价2%收取。\n"
            }

            // Fees
            if (newHandBean.a == 0) {
                rectInfo.bottom = (3 * newHandBean.b).toDouble()
                rectInfo.right = 80.0
                rectInfo.title += "交易手续费：普通住宅，按3元/平米收取。\n"
                rectInfo.title += "产权登记费：普通住宅，按80元收取。\n"
            } else {
                rectInfo.bottom = (11 * newHandBean.b).toDouble()
                rectInfo.right = 200.0
                rectInfo.title += "交易手续费：非普通住宅，按11元/平米收取。\n"
                rectInfo.title += "产权登记费：非普通住宅，按200元收取。\n"
            }
            return rectInfo
        }

        fun calculateSecondHandTaxes(secondHandBean: SecondHandBean): SecondHandResult {
            val result = SecondHandResult()

            // Value-added tax
            if (secondHandBean.g == 0) {
                // c is scaled by 10000 and the rate is 0.05 / 1.05 ≈ 4.76%, so c = 100 gives
                // 1,000,000 / 1.05 × 0.05 ≈ 47,619.
                result.valueAddedTax = secondHandBean.c * 10000 / 1.05 * 0.05
                result.summaryText = "增值税：卖方持有未满2年，按本次成交价4.76%收取。\n"
            } else if (secondHandBean.a != 0) {
                result.valueAddedTax = (secondHandBean.c - secondHandBean.d) * 10000 / 1.05 * 0.05
                result.summaryText = "增值税：卖方持有满2年的非普通住宅，按（本次交易价-上次交易价）的4.76%收取。\n"
            } else {
                // This branch sets no valueAddedTax, so the later subtractions use whatever value
                // SecondHandResult starts with.
                result.summaryText = "增值税：卖方持有满2年的普通住宅，免征。\n"
            }

            // Personal income tax
            if (secondHandBean.g == 2 && secondHandBean.f) {
                result.summaryText += "个人所得税：卖方唯一住宅，且持有满5年，免征。\n"
            } else if (secondHandBean.a == 0) {
                result.personalIncomeTax = (secondHandBean.c * 10000 - result.valueAddedTax) * 0.01
                result.summaryText += "个人所得税：卖方非唯一住宅的普通住宅，按（本次交易价-增值税）的1%收取。\n"
            } else {
                result.personalIncomeTax = (secondHandBean.c * 10000 - result.valueAddedTax) * 0.015
                result.summaryText += "个人所得税：卖方非唯一住宅的非普通住宅，按（本次交易价-增值税）的1.5%收取。\n"
            }

            // Deed tax
            if (secondHandBean.b <= 90 && secondHandBean.e) {
                result.deedTax = (secondHandBean.c * 10000 - result.valueAddedTax) * 0.01
                result.summaryText += "契税：首套且房屋面积小于90平，按（本次交易价-增值税）的1%收取。\n"
            } else if (secondHandBean.b <= 144 && secondHandBean.e) {
                result.deedTax = (secondHandBean.c * 10000 - result.valueAddedTax) * 0.015
                result.summaryText += "契税：首套且房屋面积大于90平小于144平，按（本次交易价-增值税）的1.5%收取。\n"
            } else {
                result.deedTax = (secondHandBean.c * 10000 - result.valueAddedTax) * 0.03
                if (secondHandBean.e) {
                    result.summaryText += "契税：首套且房屋面积大于144平，按（本次交易价-增值税）的3%收取。\n"
                } else {
                    result.summaryText += "契税：二套，按（本次交易价-增值税）的3%收取。\n"
                }
            }

            // Fees
            if (secondHandBean.a == 0) {
                result.transactionFee = (3 * secondHandBean.b).toDouble()
                result.registrationFee = 80.0
                result.summaryText += "交易手续费：普通住宅，按3元/平米收取。\n"
                result.summaryText += "产权登记费：普通住宅，按80元收取。\n"
            } else {
                result.transactionFee = (11 * secondHandBean.b).toDouble()
                result.registrationFee = 200.0
                result.summaryText += "交易手续费：非普通住宅，按11元/平米收取。\n"
                result.summaryText += "产权登记费：非普通住宅，按200元收取。\n"
            }

            // Other fees
            result.stampDuty = 0.0
            result.summaryText += "印花税：免征。\n"
            result.landValueAddedTax = 5.0
            result.summaryText += "土地增值税：免征。\n"
            result.stampPasting = 0.0
            result.summaryText += "贴花：5元每套。\n"
            // h is divided by 100, so it is read as a percentage of c × 10000.
            result.commission = secondHandBean.c * 10000 * (secondHandBean.h / 100)

            return result
        }
    }
}

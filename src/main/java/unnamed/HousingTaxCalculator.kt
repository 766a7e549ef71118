/*
 * Computes taxes and fees for buying a home, with one companion function for new-built homes and
 * one for resales and no shared state. Each function reads a bean, picks a rate per category
 * through if-else chains, stores the amounts in a result object and appends one Chinese
 * explanation line per category. Resale categories that depend on value-added tax come after it,
 * since they subtract it from the price.
 */
package unnamed

import com.fenritra.basecalculator.roompurchase.NewHandBean
import com.fenritra.basecalculator.roompurchase.SecondHandBean

class HousingTaxCalculator {

    companion object {

        /**
         * Uses RectInfo as a holder for four amounts: left is the deed tax, top the maintenance
         * fund, bottom the transaction fee and right the registration fee, with title holding the
         * explanation. For a first home with unit price 10,000 and area 100, no elevator and
         * purchaseType 0, the price is 1,000,000, giving a deed tax of 15,000, a fund of 20,000, a
         * fee of 300 and registration of 80.
         */
        fun calculateNewHandTaxes(newHandBean: NewHandBean): RectInfo {
            val rectInfo = RectInfo()
            val price = newHandBean.unitPrice * newHandBean.area

            // Deed tax
            if (newHandBean.area <= 90.0) {
                rectInfo.left = 0.01 * price
                // Plain assignment starts title here, and the later categories append with +=, so
                // this block must stay first.
                rectInfo.title = "契税：首套且房屋面积小于90平，按房屋总价1%收取。\n"
            } else if (newHandBean.area <= 144) {
                rectInfo.left = 0.015 * price
                rectInfo.title = "契税：首套且房屋面积大于90平小于144平，按房屋总价1.5%收取。\n"
            } else {
                rectInfo.left = price * 0.03
                rectInfo.title = "契税：首套且房屋面积大于144平，按房屋总价3%收取。\n"
            }
            // This runs after the area thresholds and overwrites both left and title, so when firstSet
            // is false the rate is always 3% whatever the area is.
            if (!newHandBean.firstSet) {
                rectInfo.left = price * 0.03
                rectInfo.title = "契税：二套，按房屋总价3%收取。\n"
            }

            // Public maintenance fund
            if (newHandBean.hasElevator) {
                rectInfo.top = price * 0.03
                rectInfo.title += "公共维修基金：带电梯，按房屋总价3%收取。\n"
            } else {
                rectInfo.top = price * 0.02
                rectInfo.title += "公共维修基金：不带电梯，按房屋总价2%收取。\n"
            }

            // Fees
            if (newHandBean.purchaseType == 0) {
                rectInfo.bottom = (3 * newHandBean.area).toDouble()
                rectInfo.right = 80.0
                rectInfo.title += "交易手续费：普通住宅，按3元/平米收取。\n"
                rectInfo.title += "产权登记费：普通住宅，按80元收取。\n"
            } else {
                rectInfo.bottom = (11 * newHandBean.area).toDouble()
                rectInfo.right = 200.0
                rectInfo.title += "交易手续费：非普通住宅，按11元/平米收取。\n"
                rectInfo.title += "产权登记费：非普通住宅，按200元收取。\n"
            }
            return rectInfo
        }

        /**
         * totalPrice and originalPrice are multiplied by 10000 before any rate applies, but the
         * area-based fees and the stamp charge are not. Any amount a branch leaves unassigned
         * keeps the initial value set by SecondHandResult.
         */
        fun calculateSecondHandTaxes(secondHandBean: SecondHandBean): SecondHandResult {
            val result = SecondHandResult()

            // Value-added tax
            if (secondHandBean.holdingTime == 0) {
                // totalPrice is scaled by 10000 and the rate is 0.05 / 1.05 ≈ 4.76%, so 100 gives
                // 1,000,000 / 1.05 × 0.05 ≈ 47,619.
                result.valueAddedTax = secondHandBean.totalPrice * 10000 / 1.05 * 0.05
                result.summaryText = "增值税：卖方持有未满2年，按本次成交价4.76%收取。\n"
            } else if (secondHandBean.purchaseType != 0) {
                result.valueAddedTax = (secondHandBean.totalPrice - secondHandBean.originalPrice) * 10000 / 1.05 * 0.05
                result.summaryText = "增值税：卖方持有满2年的非普通住宅，按（本次交易价-上次交易价）的4.76%收取。\n"
            } else {
                result.summaryText = "增值税：卖方持有满2年的普通住宅，免征。\n"
            }

            // Personal income tax
            if (secondHandBean.holdingTime == 2 && secondHandBean.isOnlySet) {
                // The exemption needs both holdingTime 2 and isOnlySet, and in that case
                // personalIncomeTax is never assigned.
                result.summaryText += "个人所得税：卖方唯一住宅，且持有满5年，免征。\n"
            } else if (secondHandBean.purchaseType == 0) {
                // This reuses the VAT computed above. For totalPrice 100 with holdingTime 0, the
                // base is 1,000,000 − 47,619 = 952,381 and the tax is about 9,524.
                result.personalIncomeTax = (secondHandBean.totalPrice * 10000 - result.valueAddedTax) * 0.01
                result.summaryText += "个人所得税：卖方非唯一住宅的普通住宅，按（本次交易价-增值税）的1%收取。\n"
            } else {
                result.personalIncomeTax = (secondHandBean.totalPrice * 10000 - result.valueAddedTax) * 0.015
                result.summaryText += "个人所得税：卖方非唯一住宅的非普通住宅，按（本次交易价-增值税）的1.5%收取。\n"
            }

            // Deed tax
            if (secondHandBean.area <= 90 && secondHandBean.isFirstSet) {
                // The bounds are inclusive, so an area of exactly 90 takes 1% and exactly 144
                // takes 1.5%. The base is the same VAT-reduced price used for income tax.
                result.deedTax = (secondHandBean.totalPrice * 10000 - result.valueAddedTax) * 0.01
                result.summaryText += "契税：首套且房屋面积小于90平，按（本次交易价-增值税）的1%收取。\n"
            } else if (secondHandBean.area <= 144 && secondHandBean.isFirstSet) {
                result.deedTax = (secondHandBean.totalPrice * 10000 - result.valueAddedTax) * 0.015
                result.summaryText += "契税：首套且房屋面积大于90平小于144平，按（本次交易价-增值税）的1.5%收取。\n"
            } else {
                // Reached for a first home over 144, or for any home that is not the first
                // whatever its area. Only the explanation text differs between the two cases.
                result.deedTax = (secondHandBean.totalPrice * 10000 - result.valueAddedTax) * 0.03
                if (secondHandBean.isFirstSet) {
                    result.summaryText += "契税：首套且房屋面积大于144平，按（本次交易价-增值税）的3%收取。\n"
                } else {
                    result.summaryText += "契税：二套，按（本次交易价-增值税）的3%收取。\n"
                }
            }

            // Fees
            if (secondHandBean.purchaseType == 0) {
                // purchaseType 0 is treated as ordinary housing. Any other value gets the higher
                // per-area fee and the higher registration fee.
                result.transactionFee = (3 * secondHandBean.area).toDouble()
                result.registrationFee = 80.0
                result.summaryText += "交易手续费：普通住宅，按3元/平米收取。\n"
                result.summaryText += "产权登记费：普通住宅，按80元收取。\n"
            } else {
                result.transactionFee = (11 * secondHandBean.area).toDouble()
                result.registrationFee = 200.0
                result.summaryText += "交易手续费：非普通住宅，按11元/平米收取。\n"
                result.summaryText += "产权登记费：非普通住宅，按200元收取。\n"
            }

            // Other fees
            result.stampDuty = 0.0
            result.summaryText += "印花税：免征。\n"
            result.landValueAddedTax = 0.0
            result.summaryText += "土地增值税：免征。\n"
            result.stampPasting = 5.0
            result.summaryText += "贴花：5元每套。\n"
            // commission is divided by 100, so it is read as a percentage of totalPrice × 10000.
            result.commission = secondHandBean.totalPrice * 10000 * (secondHandBean.commission / 100)

            return result
        }
    }
}

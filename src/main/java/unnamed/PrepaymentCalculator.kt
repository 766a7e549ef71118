/*
 * Works out what happens when a loan described by PreRepayVo is prepaid, either in full or in
 * part, for equal-installment and equal-principal schedules. A partial prepayment either shortens
 * the term or lowers the payment. Each function rebuilds the original schedule from loanAmount,
 * annualRate (a percent), totalMonths and paidMonths. It then finds the balance and what was paid
 * so far, prices the rest and fills a new result object. Calls share no state, and each result
 * keeps preRepayVo so its derived properties can read the term.
 */
package unnamed

import com.fenritra.basecalculator.calculation.prerepay.model.PreRepayVo

/**
 * 提前还款计算器
 */
class PrepaymentCalculator {
    companion object {
        /**
         * 等额本息全额还款
         */
        fun calcEqualInstallment(preRepayVo: PreRepayVo): EqualInstallmentResult {
            // annualRate is a percent, so 6 becomes 0.005 a month. The examples below use 120000
            // over 120 months at 6, with 20 months paid and 30000 prepaid.
            val monthRate = preRepayVo.annualRate / (100 * 12)
            // The annuity payment P·r·(1+r)^n/((1+r)^n−1) gives about 1332.25 in the example.
            // annualRate must be above zero, because zero makes this 0/0.
            val averageCapitalPlusInterest = (preRepayVo.loanAmount * monthRate * Math.pow((1 + monthRate).toDouble(), preRepayVo.totalMonths.toDouble()) / (Math.pow((1 + monthRate).toDouble(), preRepayVo.totalMonths.toDouble()) - 1))
            val total = averageCapitalPlusInterest * preRepayVo.totalMonths
            val totalInterest = total - preRepayVo.loanAmount
            // This is the balance after paidMonths payments: the loan grown by compound interest,
            // minus the payments grown the same way. It comes to about 104637 in the example, and
            // to the whole loan when paidMonths is 0.
            val residue = (preRepayVo.loanAmount * Math.pow((1 + monthRate).toDouble(), preRepayVo.paidMonths.toDouble()) - ((Math.pow((1 + monthRate).toDouble(), preRepayVo.paidMonths.toDouble()) - 1) * averageCapitalPlusInterest / monthRate))
            val partCapital = preRepayVo.loanAmount - residue
            // Interest paid so far is everything paid minus its principal part; it is stored in
            // principalRepaid below.
            val residuePartInerest = averageCapitalPlusInterest * preRepayVo.paidMonths - partCapital
            // The lump sum that closes the loan is the balance plus one more month of interest on
            // it.
            val fixAmount = (residue * (monthRate + 1))
            // Interest avoided is the original total, less what was already paid and the lump sum.
            val rateAmount = total - averageCapitalPlusInterest * preRepayVo.paidMonths - fixAmount
            val result = EqualInstallmentResult()
            result.preRepayVo = (preRepayVo)
            result.totalPayment = (total)
            result.totalInterest = (totalInterest)
            result.monthlyPayment = (averageCapitalPlusInterest)
            result.firstMonthPayment = (averageCapitalPlusInterest * preRepayVo.paidMonths)
            result.lastMonthPayment = (partCapital)
            result.principalRepaid = (residuePartInerest)
            result.fixedAmount = (fixAmount)
            result.interestSaved = (rateAmount)
            // No months remain after a full repayment, so prepaymentRatio reports 100.
            result.months = 0
            return result
        }

        /**
         * 等额本金全额还款
         */
        fun calcEqualPrincipal(preRepayVo: PreRepayVo): EqualPrincipalResult {
            val monthRate = preRepayVo.annualRate / (100 * 12)
            // Fixed principal per month, 1000 in the example.
            val capital = preRepayVo.loanAmount / preRepayVo.totalMonths
            // First month's payment, with interest charged on the whole loan: 1000 + 600 = 1600.
            val averageCapitalPlusInterest = capital + preRepayVo.loanAmount * monthRate
            // Interest falls by capital·r each month, so the total is an arithmetic series:
            // 121·120000·0.005/2 = 36300.
            val interest = (preRepayVo.totalMonths + 1) * preRepayVo.loanAmount * monthRate / 2
            val total = preRepayVo.loanAmount + interest
            val partCapital = capital * preRepayVo.paidMonths
            // Interest over the first paidMonths months, where the balance before month i is
            // loanAmount − i·capital: (2400000 − 190000)·0.005 = 11050.
            val partInterest = (preRepayVo.loanAmount * preRepayVo.paidMonths - capital * (preRepayVo.paidMonths - 1) * preRepayVo.paidMonths / 2) * monthRate
            val partCaptialPlusInterest = partCapital + partInterest
            val residue = preRepayVo.loanAmount - partCapital
            val fixAmount = (residue * (monthRate + 1))
            // The balance is 100000, so fixAmount is 100500 and this gives 156300 − 31050 − 100500
            // = 24750. That equals the remaining interest of 25250 less the one month charged in
            // fixAmount.
            val rateAmount = total - partCaptialPlusInterest - fixAmount
            val result = EqualPrincipalResult()
            result.preRepayVo = (preRepayVo)
            result.totalPayment = (total)
            result.totalInterest = (interest)
            result.monthlyPayment = (averageCapitalPlusInterest)
            // How much each month's interest, and so each payment, drops: 5 in the example.
            result.interestPerMonth = (capital * monthRate)
            result.firstMonthPayment = (partCaptialPlusInterest)
            result.lastMonthPayment = (partCapital)
            result.principalRepaid = (partInterest)
            result.fixedAmount = (fixAmount)
            result.interestSaved = (rateAmount)
            result.months = 0
            return result
        }

        // region 缩短年限

        /**
         * 等额本息缩短年限
         */
        fun calcShortenTermInstallment(preRepayVo: PreRepayVo): ShortenTermResult {
            val capital = preRepayVo.loanAmount
            val month = preRepayVo.paidMonths
            val annualRate = preRepayVo.annualRate
            val prepaymentAmount = preRepayVo.prepaymentAmount
            val totalMonth = preRepayVo.totalMonths
            val monthlyRate = annualRate / (100 * 12)
            val averageCapitalPlusInterest = (capital * monthlyRate * Math.pow((1 + monthlyRate).toDouble(), totalMonth.toDouble())) / (Math.pow((1 + monthlyRate).toDouble(), totalMonth.toDouble()) - 1)
            val total = averageCapitalPlusInterest * totalMonth
            // Balance after paidMonths payments and before the prepayment, about 104637 in the
            // example, so about 74637 is left after the prepayment.
            val residue = (capital * Math.pow((1 + monthlyRate).toDouble(), month.toDouble()) - ((Math.pow((1 + monthlyRate).toDouble(), month.toDouble()) - 1) * averageCapitalPlusInterest / monthlyRate))
            val residueNext = (capital * Math.pow((1 + monthlyRate).toDouble(), (month + 1).toDouble()) - ((Math.pow((1 + monthlyRate).toDouble(), (month + 1).toDouble()) - 1) * averageCapitalPlusInterest / monthlyRate)) - prepaymentAmount
            val partCapital = capital - residue
            // Interest paid in the paid months, stored in principalRepaid.
            val partInterest = averageCapitalPlusInterest * month - partCapital
            // This solves for the term that keeps the installment at A on the balance left after
            // prepayment: ln(A/(A − B·r)) / ln(1+r). It is floored to whole months, with at least
            // one month. It needs prepaymentAmount below residue, otherwise the result is not meaningful.
            val time = Math.floor(Math.log((averageCapitalPlusInterest / (averageCapitalPlusInterest - (residue - prepaymentAmount) * monthlyRate))) / Math.log((1 + monthlyRate))).toInt().coerceAtLeast(1)
            // Annuity on the reduced balance over the floored term. Because flooring can only
            // shorten the term, this is at least the original payment. In the example, 74637 over
            // 65 months gives about 1347.8.
            val repaidPrincipalAndInterest = ((residue - prepaymentAmount) * monthlyRate * Math.pow((1 + monthlyRate).toDouble(), time.toDouble()) / (Math.pow((1 + monthlyRate).toDouble(), time.toDouble()) - 1))
            val totalNew = repaidPrincipalAndInterest * time
            // Interest avoided: the original total, minus the prepayment, the new remaining
            // payments and what was already paid.
            val rateAmount = total - prepaymentAmount - totalNew - averageCapitalPlusInterest * month
            val result = ShortenTermResult()
            result.preRepayVo = (preRepayVo)
            result.totalPayment = (total)
            result.totalInterest = (total - capital)
            result.monthlyPayment = (averageCapitalPlusInterest)
            result.firstMonthPayment = (averageCapitalPlusInterest * month)
            result.lastMonthPayment = (partCapital)
            result.principalRepaid = (partInterest)
            result.principal = (prepaymentAmount)//提前还款本金
            // savedInterest receives the total of the new remaining payments, and extraPayment the
            // interest within them.
            result.savedInterest = (totalNew)
            result.extraPayment = (totalNew - (residue - prepaymentAmount))
            result.newInstallment = (repaidPrincipalAndInterest)
            result.interestSaved = (rateAmount)
            // months holds the new term, so prepaymentRatio gives the share of remaining months
            // cut: (100 − 65)/100 is 35.
            result.months = time
            return result
        }

        /**
         * 等额本金缩短年限
         */
        fun calcShortenTermPrincipal(preRepayVo: PreRepayVo): ShortenTermPrincipalResult {
            val capital = preRepayVo.loanAmount
            val month = preRepayVo.paidMonths
            val annualRate = preRepayVo.annualRate
            val prepaymentAmount = preRepayVo.prepaymentAmount
            val totalMonth = preRepayVo.totalMonths
            val monthlyRate = annualRate / (100 * 12)
            val capitalNormal = capital / totalMonth
            val averageCapitalPlusInterest = capital * monthlyRate + capitalNormal
            val interestNormal = capitalNormal * monthlyRate
            val interest = (totalMonth + 1) * capital * monthlyRate / 2
            val total = capital + interest
            val partCapital = capitalNormal * month
            // Same paid-period interest series as in calcEqualPrincipal, 11050 for 20 months.
            val partInterest = (capital * month - capitalNormal * (month - 1) * month / 2) * monthlyRate
            val partCaptialPlusInterest = partCapital + partInterest
            // Both the regular principal already paid and the prepayment come off the loan here.
            val residue = capital - prepaymentAmount - partCapital
            // The monthly principal is kept and the term shortened. For example, 120000 over 120
            // months gives 1000 a month. After 20 months and a prepayment of 30000, the residue is
            // 70000, which gives 70 months. A residue below one month's principal is paid in a
            // single month.
            val newtotalMonth = Math.floor(residue / capitalNormal).toInt().coerceAtLeast(1)
            // Flooring the months makes this share at least capitalNormal, except for a single
            // month of a smaller residue.
            val capitalNormalNew = residue / newtotalMonth
            // First payment of the new schedule: the new principal share plus a month of interest
            // on the whole residue, 70000·0.005 + 1000 = 1350.
            val capitalNew = residue * monthlyRate + capitalNormalNew
            val interestNormalNew = capitalNormalNew * monthlyRate
            // Same arithmetic series as the original interest: 0.005·71·70000/2 = 12425, so
            // totalNew is 82425.
            val interestNew = monthlyRate * ((newtotalMonth + 1) * residue) / 2
            val totalNew = residue + interestNew
            // In the example this is 156300 − 31050 − 30000 − 82425 = 12825.
            val rateAmount = total - partCaptialPlusInterest - prepaymentAmount - totalNew
            val result = ShortenTermPrincipalResult()
            result.preRepayVo = (preRepayVo)
            result.totalPayment = (total)
            result.totalInterest = (interest)
            result.firstPayment = (averageCapitalPlusInterest)
            result.firstInterest = (capitalNormal * monthlyRate)
            result.firstMonthPayment = (partCaptialPlusInterest)
            result.lastMonthPayment = (partCapital)
            result.principalRepaid = (partInterest)
            result.principal = (prepaymentAmount)//提前还款本金
            // As in the installment version, savedInterest receives the new remaining total and
            // extraPayment only its interest.
            result.savedInterest = (totalNew)
            result.extraPayment = (interestNew)
            result.reducedFirstPayment = (capitalNew)
            result.reducedFirstInterest = (interestNormalNew)
            result.interestSaved = (rateAmount)
            // With 70 of the 100 remaining months kept, prepaymentRatio reports 30.
            result.months = newtotalMonth
            return result
        }


        // endregion

        // region 缩短月供

        /**
         * 等额本息缩短月供
         */
        fun calcReduceTermInstallment(preRepayVo: PreRepayVo): ReduceTermResult {
            val capital = preRepayVo.loanAmount
            val month = preRepayVo.paidMonths
            val annualRate = preRepayVo.annualRate
            val prepaymentAmount = preRepayVo.prepaymentAmount
            val totalMonth = preRepayVo.totalMonths
            val monthlyRate = annualRate / (100 * 12)
            val averageCapitalPlusInterest = (capital * monthlyRate * Math.pow((1 + monthlyRate).toDouble(), totalMonth.toDouble())) / (Math.pow((1 + monthlyRate).toDouble(), totalMonth.toDouble()) - 1)
            val total = averageCapitalPlusInterest * totalMonth
            // Balance before the prepayment, found as in calcShortenTermInstallment.
            val residue = (capital * Math.pow((1 + monthlyRate).toDouble(), month.toDouble()) - ((Math.pow((1 + monthlyRate).toDouble(), month.toDouble()) - 1) * averageCapitalPlusInterest / monthlyRate))
            val residueNext = ((capital * Math.pow((1 + monthlyRate).toDouble(), (month + 1).toDouble())) - ((Math.pow((1 + monthlyRate).toDouble(), (month + 1).toDouble()) - 1) * averageCapitalPlusInterest / monthlyRate))
            val partCapital = capital - residue
            val partInterest = averageCapitalPlusInterest * month - partCapital
            // Annuity on the reduced balance over the unchanged remaining months: 74637 over 100
            // months gives about 950.27.
            val repaidPrincipalAndInterest = ((residue - prepaymentAmount) * monthlyRate * Math.pow((1 + monthlyRate).toDouble(), (totalMonth - month).toDouble()) / (Math.pow((1 + monthlyRate).toDouble(), (totalMonth - month).toDouble()) - 1))
            val totalNew = repaidPrincipalAndInterest * (totalMonth - month)
            // Interest avoided, worked out the same way as for the shortened term.
            val rateAmount = total - averageCapitalPlusInterest * month - prepaymentAmount - totalNew
            val result = ReduceTermResult()
            result.preRepayVo = (preRepayVo)
            result.totalPayment = (total)
            result.totalInterest = (total - capital)
            result.originalPayment = (averageCapitalPlusInterest)
            result.firstMonthPayment = (averageCapitalPlusInterest * month)
            result.lastMonthPayment = (partCapital)
            result.principalRepaid = (partInterest)
            result.principal = (prepaymentAmount)//提前还款本金
            result.savedInterest = (totalNew)
            result.extraPayment = (totalNew - (residue - prepaymentAmount))
            result.remainingPayment = (repaidPrincipalAndInterest)
            result.interestSaved = (rateAmount)
            // The term is kept, so prepaymentRatio reports 0 for this result.
            result.months = (totalMonth - month)
            return result
        }

        /**
         * 等额本金缩短月供
         */
        fun calcReduceTermPrincipal(preRepayVo: PreRepayVo): ReduceTermPrincipalResult {
            val capital = preRepayVo.loanAmount
            val month = preRepayVo.paidMonths
            val annualRate = preRepayVo.annualRate
            val prepaymentAmount = preRepayVo.prepaymentAmount
            val totalMonth = preRepayVo.totalMonths
            val monthlyRate = annualRate / (100 * 12)
            val capitalNormal = capital / totalMonth
            val averageCapitalPlusInterest = capital * monthlyRate + capitalNormal
            val interestNormal = capitalNormal * monthlyRate
            val interest = (totalMonth + 1) * capital * monthlyRate / 2
            val total = capital + interest
            val partCapital = capitalNormal * month
            val partInterest = (capital * month - capitalNormal * (month - 1) * month / 2) * monthlyRate
            val partCaptialPlusInterest = partCapital + partInterest
            // The remaining months stay as they were, 100 in the example.
            val newtotalMonth = totalMonth - month
            val residue = capital - prepaymentAmount - partCapital
            // New monthly principal spreads the reduced balance over them: 70000/100 = 700.
            val capitalNormalNew = residue / newtotalMonth
            // New first payment: 700 + 70000·0.005 = 1050.
            val capitalNew = residue * monthlyRate + capitalNormalNew
            val interestNormalNew = capitalNormalNew * monthlyRate
            // Interest on the new schedule: 0.005·101·70000/2 = 17675, so totalNew is 87675.
            val interestNew = monthlyRate * ((newtotalMonth + 1) * residue) / 2
            val totalNew = residue + interestNew
            // In the example this is 156300 − 31050 − 30000 − 87675 = 7575.
            val rateAmount = total - partCaptialPlusInterest - prepaymentAmount - totalNew
            val result = ReduceTermPrincipalResult()
            result.preRepayVo = (preRepayVo)
            result.totalPayment = (total)
            result.totalInterest = (interest)
            result.firstPayment = (averageCapitalPlusInterest)
            result.firstInterest = (capitalNormal * monthlyRate)
            result.firstMonthPayment = (partCaptialPlusInterest)
            result.lastMonthPayment = (partCapital)
            result.principalRepaid = (partInterest)
            result.principal = (prepaymentAmount)//提前还款本金
            result.savedInterest = (totalNew)
            result.extraPayment = (interestNew)
            result.reducedFirstPayment = (capitalNew)
            result.reducedFirstInterest = (interestNormalNew)
            result.interestSaved = (rateAmount)
            result.months = (newtotalMonth)
            return result
        }

        // endregion
    }
}

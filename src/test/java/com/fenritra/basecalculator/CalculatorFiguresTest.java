package com.fenritra.basecalculator;

import static org.junit.Assert.assertEquals;

import com.fenritra.basecalculator.calculation.prerepay.model.PreRepayVo;
import com.fenritra.basecalculator.calculation.roomloan.model.CombineFundAndBusinessLoanResult;
import com.fenritra.basecalculator.calculation.roomloan.model.EqualPrincipalAndInterestRoomLoanResult;
import com.fenritra.basecalculator.calculation.roomloan.model.EqualPrincipalRoomLoanResult;
import com.fenritra.basecalculator.calculation.roomloan.model.RoomLoanVo;
import com.fenritra.basecalculator.calculation.tax.model.AfterTaxVo;
import com.fenritra.basecalculator.calculation.tax.model.PreTaxVo;
import com.fenritra.basecalculator.roompurchase.NewHandBean;
import com.fenritra.basecalculator.roompurchase.SecondHandBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CreditRateUtils;
import unnamed.HousingTaxCalculator;
import unnamed.IncomeTaxCalculator;
import unnamed.LoanMethod;
import unnamed.MoneyFormatter;
import unnamed.PrepaymentCalculator;
import unnamed.RectInfo;
import unnamed.RoomLoanCalculator;
import unnamed.SalaryTaxResult;
import unnamed.SecondHandResult;

/** The computing classes the calculator pages call, on the same known figures. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorFiguresTest {

    private static String money(double value) {
        return MoneyFormatter.format2Decimals(value);
    }

    @Test
    public void houseLoanBothMethodsAndCombined() {
        RoomLoanVo business = new RoomLoanVo(1000000, 4.9, 360);
        EqualPrincipalAndInterestRoomLoanResult installment = RoomLoanCalculator.Companion.calcEqualPrincipalAndInterest(business);
        assertEquals("5307.27", money(installment.getMonthlyPayment()));
        assertEquals("910616.19", money(installment.getInterest()));
        EqualPrincipalRoomLoanResult principal = RoomLoanCalculator.Companion.calcEqualPrincipal(business);
        assertEquals("6861.11", money(principal.getFirstMonthPayment()));
        assertEquals("11.34", money(principal.getMonthlyDecrease()));

        CombineFundAndBusinessLoanResult combined = RoomLoanCalculator.Companion.calcCombined(
                new RoomLoanVo(500000, 3.25, 360), new RoomLoanVo(500000, 4.9, 360), LoanMethod.EqualPrincipalAndInterest);
        assertEquals("4829.67", money(((EqualPrincipalAndInterestRoomLoanResult) combined.getFundResult()).getMonthlyPayment()
                + ((EqualPrincipalAndInterestRoomLoanResult) combined.getBusinessResult()).getMonthlyPayment()));
    }

    @Test
    public void prepaymentKeepingTheInstallmentShortensTheTerm() {
        PreRepayVo vo = new PreRepayVo(1000000, 30, 3.25, 12);
        vo.setPrepaymentAmount(200000);
        assertEquals(245, PrepaymentCalculator.Companion.calcShortenTermInstallment(vo).getMonths());
        assertEquals("3463.87", money(PrepaymentCalculator.Companion.calcReduceTermInstallment(vo).getRemainingPayment()));
    }

    @Test
    public void salaryTaxBothWays() {
        PreTaxVo preTax = new PreTaxVo();
        preTax.setPreTaxIncome(10000);
        preTax.setSalary(10000);
        preTax.setDeduction(10000);
        preTax.applyRate(0.12);
        SalaryTaxResult net = IncomeTaxCalculator.Companion.createFromPreTax(preTax);
        assertEquals("2250.00", money(net.getTotalInsurance()));
        assertEquals("82.50", money(net.getTax()));
        assertEquals("7667.50", money(net.getNetSalary()));

        AfterTaxVo afterTax = new AfterTaxVo();
        afterTax.setAfterTaxIncome(7667.5);
        afterTax.setSalary(10000);
        afterTax.setDeduction(10000);
        afterTax.applyRate(0.12);
        SalaryTaxResult gross = IncomeTaxCalculator.Companion.createFromAfterTax(afterTax);
        assertEquals("10000.00", money(gross.getNetSalary() + gross.getTotalInsurance() + gross.getTax()));
    }

    @Test
    public void homePurchaseTaxes() {
        NewHandBean newHome = new NewHandBean();
        newHome.setArea(90);
        newHome.setUnitPrice(20000);
        RectInfo fees = HousingTaxCalculator.Companion.calculateNewHandTaxes(newHome);
        assertEquals("72350.00", money(fees.left + fees.top + fees.bottom + fees.right));
        newHome.setFirstSet(false);
        assertEquals("契税：二套，按房屋总价3%收取。", HousingTaxCalculator.Companion.calculateNewHandTaxes(newHome).title.split("\n")[0]);

        SecondHandBean secondHand = new SecondHandBean();
        secondHand.setArea(90);
        secondHand.setTotalPrice(300);
        secondHand.setOriginalPrice(200);
        secondHand.setOnlySet(false);
        secondHand.setCommission(2);
        SecondHandResult taxes = HousingTaxCalculator.Companion.calculateSecondHandTaxes(secondHand);
        assertEquals("142857.14", money(taxes.getValueAddedTax()));
        assertEquals("0.00", money(taxes.getLandValueAddedTax()));
        assertEquals("5.00", money(taxes.getStampPasting()));
        assertEquals("60000.00", money(taxes.getCommission()));
    }

    @Test
    public void creditFeeTableComesFromTheShippedData() {
        CreditRateUtils.INSTANCE.init(RuntimeEnvironment.getApplication());
        assertEquals("工商银行", CreditRateUtils.INSTANCE.getBankNames().get(0));
        assertEquals("[3, 6, 9, 12, 18, 24]", CreditRateUtils.INSTANCE.getMonthList("工商银行").toString());
        assertEquals("7.2", CreditRateUtils.INSTANCE.getCurrentRatio("工商银行", "12"));
    }
}

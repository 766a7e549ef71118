package com.fenritra.basecalculator;

import static com.fenritra.basecalculator.CalcTestSupport.click;
import static com.fenritra.basecalculator.CalcTestSupport.idle;
import static com.fenritra.basecalculator.CalcTestSupport.openStarted;
import static com.fenritra.basecalculator.CalcTestSupport.page;
import static com.fenritra.basecalculator.CalcTestSupport.text;
import static com.fenritra.basecalculator.CalcTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.fenritra.basecalculator.carloan.CarCalculatorActivity;
import com.fenritra.basecalculator.credit.CreditCalculatorActivity;
import com.fenritra.basecalculator.date.DateCalculatorActivity;
import com.fenritra.basecalculator.date.DatePickDialogActivity;
import com.fenritra.basecalculator.fiveinsurance.FiveInsuranceActivity;
import com.fenritra.basecalculator.fiveinsurance.FiveInsuranceResultActivity;
import com.fenritra.basecalculator.repayment.RepaymentActivity;
import com.fenritra.basecalculator.repayment.RepaymentResultActivity;
import com.fenritra.basecalculator.roompurchase.RoomPurchaseCalculatorActivity;
import com.fenritra.basecalculator.roompurchase.RoomPurchaseResultActivity;
import com.fenritra.basecalculator.widget.BaseCell;
import com.fenritra.housingloan.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Prepayment, car loan, credit-card instalment, dates, five insurances and home purchase taxes on known figures. */
@RunWith(RobolectricTestRunner.class)
public class OtherCalculatorsTest {

    private static <T extends Activity> T open(Class<T> page) {
        return Robolectric.buildActivity(page).setup().get();
    }

    @Test
    public void prepaymentShowsRemainingThenBothWaysOfPrepaying() {
        RepaymentActivity activity = open(RepaymentActivity.class);
        View fund = page(activity, 0);
        type(fund, R.id.loan_amount, "100");
        type(fund, R.id.repayments_number, "12");
        // 100万 over 30 years at 3.25 %, 12 installments of 4352.06 paid.
        assertEquals("151.45", ((BaseCell) fund.findViewById(R.id.remaining_repayment)).getSecondInput());
        type(fund, R.id.prepayment, "20");

        click(fund.findViewById(R.id.processing_method), R.id.select_right);
        click(fund, R.id.calculator_btn);
        RepaymentResultActivity sameInstallment = openStarted(activity, RepaymentResultActivity.class);
        assertEquals("245", text(sameInstallment, R.id.remaining_months));
        assertEquals("4359.92", text(sameInstallment, R.id.new_payment));
        assertEquals("246337.05", text(sameInstallment, R.id.saved_interest));

        click(fund.findViewById(R.id.processing_method), R.id.select_left);
        click(fund, R.id.calculator_btn);
        RepaymentResultActivity sameTerm = openStarted(activity, RepaymentResultActivity.class);
        assertEquals("348", text(sameTerm, R.id.remaining_months));
        assertEquals("3463.87", text(sameTerm, R.id.new_payment));
        assertEquals("109092.00", text(sameTerm, R.id.saved_interest));
    }

    @Test
    public void prepaymentRefusesALoanBelowTheRange() {
        RepaymentActivity activity = open(RepaymentActivity.class);
        View fund = page(activity, 0);
        type(fund, R.id.loan_amount, "5");
        type(fund, R.id.repayments_number, "12");
        type(fund, R.id.prepayment, "1");
        click(fund, R.id.calculator_btn);
        assertEquals("参数不合理，低于最小数额10.00", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void carLoan() {
        CarCalculatorActivity activity = open(CarCalculatorActivity.class);
        View root = activity.getWindow().getDecorView();
        click(root, R.id.calculator_btn);
        assertEquals("请输入贷款金额", ShadowToast.getTextOfLatestToast());
        type(root, R.id.loan_ratio, "6");
        type(root, R.id.loan_amount, "3");
        click(root, R.id.calculator_btn);
        assertEquals("请输入5.0万~999.99万之间的贷款金额", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(activity, R.id.each_payment));

        // 10万, 5成 down, 3 years at 6 %.
        type(root, R.id.loan_amount, "10");
        click(root, R.id.calculator_btn);
        assertEquals("1521.10", text(activity, R.id.each_payment));
        assertEquals("54759.49", text(activity, R.id.total_payment));
    }

    @Test
    public void creditCardInstalment() {
        CreditCalculatorActivity activity = open(CreditCalculatorActivity.class);
        View root = activity.getWindow().getDecorView();
        click(root, R.id.calculator_btn);
        assertEquals("请输入分期金额", ShadowToast.getTextOfLatestToast());

        assertEquals("工商银行", ((BaseCell) activity.findViewById(R.id.credit_bank)).getRightText());
        click(root, R.id.credit_month);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 3, 3);
        assertEquals("12期", ((BaseCell) activity.findViewById(R.id.credit_month)).getRightText());
        type(root, R.id.credit_amount, "1200");
        click(root, R.id.calculator_btn);
        // 7.2 % on the whole amount, spread over 12 periods.
        assertEquals("107.20", text(activity, R.id.each_payment));
        assertEquals("1286.40", text(activity, R.id.total_payment));
    }

    @Test
    public void daysBetweenTwoDates() {
        DateCalculatorActivity activity = open(DateCalculatorActivity.class);
        View days = page(activity, 0);
        ((BaseCell) days.findViewById(R.id.date_start)).setRightTitle("2024年03月01日");
        ((BaseCell) days.findViewById(R.id.date_end)).setRightTitle("2024年01月01日");
        click(days, R.id.calculator_btn);
        assertEquals("结束日期不能小于起始日期哦", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(days, R.id.days_diff));

        ((BaseCell) days.findViewById(R.id.date_start)).setRightTitle("2024年01月01日");
        ((BaseCell) days.findViewById(R.id.date_end)).setRightTitle("2024年03月01日");
        click(days, R.id.calculator_btn);
        assertEquals("共60天", text(days, R.id.days_diff));
    }

    @Test
    public void dateAfterSomeDays() {
        DateCalculatorActivity activity = open(DateCalculatorActivity.class);
        View date = page(activity, 1);
        click(date, R.id.calculator_btn);
        assertEquals("请输入天数", ShadowToast.getTextOfLatestToast());

        ((BaseCell) date.findViewById(R.id.day_start)).setRightTitle("2024年01月01日");
        click(date, R.id.select_right);
        type(date, R.id.day_count, "30");
        click(date, R.id.calculator_btn);
        assertEquals("2024年01月31日", text(date, R.id.days_diff));
    }

    @Test
    public void datePickerHandsItsDateToTheCell() {
        DateCalculatorActivity activity = open(DateCalculatorActivity.class);
        View days = page(activity, 0);
        days.findViewById(R.id.date_start).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        DatePickDialogActivity picker = Robolectric.buildActivity(DatePickDialogActivity.class, pick).setup().get();
        // Completing without scrolling picks today.
        picker.findViewById(R.id.date_complete_btn).performClick();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        idle();
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(new Date()),
                ((BaseCell) days.findViewById(R.id.date_start)).getRightText());

        // A start picker closed without a date leaves the chosen end date alone.
        ((BaseCell) days.findViewById(R.id.date_end)).setRightTitle("2024年03月01日");
        days.findViewById(R.id.date_start).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("2024年03月01日", ((BaseCell) days.findViewById(R.id.date_end)).getRightText());
    }

    @Test
    public void fiveInsurancesBothWays() {
        FiveInsuranceActivity activity = open(FiveInsuranceActivity.class);
        View before = page(activity, 0);
        type(before, R.id.monthly_salary_before_tax, "10000");
        type(before, R.id.social_security, "10000");
        type(before, R.id.fund, "10000");
        click(before, R.id.calculator_btn);
        FiveInsuranceResultActivity net = openStarted(activity, FiveInsuranceResultActivity.class);
        assertEquals("7667.50", text(net, R.id.salary));
        assertEquals("82.50", text(net, R.id.income_tax));
        assertEquals("2250.00", text(net, R.id.total_insurance));
        assertEquals("1200.00", text(net, R.id.employee_fund));

        View after = page(activity, 1);
        type(after, R.id.monthly_salary_before_tax, "7667.5");
        type(after, R.id.social_security, "10000");
        type(after, R.id.fund, "10000");
        click(after, R.id.calculator_btn);
        assertEquals("10000.00", text(openStarted(activity, FiveInsuranceResultActivity.class), R.id.salary));
    }

    @Test
    public void fiveInsurancesRefuseASalaryBelowTheRange() {
        FiveInsuranceActivity activity = open(FiveInsuranceActivity.class);
        View before = page(activity, 0);
        type(before, R.id.monthly_salary_before_tax, "500");
        type(before, R.id.social_security, "10000");
        type(before, R.id.fund, "10000");
        click(before, R.id.calculator_btn);
        assertEquals("参数不合理，低于最小数额1000.00", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void newHomeTaxes() {
        RoomPurchaseCalculatorActivity activity = open(RoomPurchaseCalculatorActivity.class);
        View newHome = page(activity, 1);
        click(newHome, R.id.calculator_btn);
        assertEquals("请输入房屋建筑面积", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // 90 m² at 20000 a m², ordinary, with lift, first home.
        type(newHome, R.id.area, "90");
        type(newHome, R.id.total_price, "20000");
        click(newHome, R.id.calculator_btn);
        RoomPurchaseResultActivity result = openStarted(activity, RoomPurchaseResultActivity.class);
        assertEquals("72350.00", text(result, R.id.card_left));
        assertEquals("180万", text(result, R.id.card_right));
        assertEquals("18000.00元", text(result, R.id.detail_value_1));
    }

    @Test
    public void secondHandHomeTaxes() {
        RoomPurchaseCalculatorActivity activity = open(RoomPurchaseCalculatorActivity.class);
        View secondHand = page(activity, 0);
        // 90 m², 300万 bought for 200万, held under 2 years, the buyer's first home, not the seller's only one.
        type(secondHand, R.id.area, "90");
        type(secondHand, R.id.total_price, "300");
        type(secondHand, R.id.original_price, "200");
        type(secondHand, R.id.commission, "2");
        click(secondHand.findViewById(R.id.only_set), R.id.select_right);
        click(secondHand, R.id.calculator_btn);
        RoomPurchaseResultActivity result = openStarted(activity, RoomPurchaseResultActivity.class);
        assertEquals("200355.00元", text(result, R.id.card_left));
        assertEquals("60000.00元", text(result, R.id.card_right));
        assertEquals("142857.14元", text(result, R.id.detail_value_1));
        // 土地增值税 is exempt and 贴花 costs 5 a home, as the explanation says.
        assertEquals("0.00元", text(result, R.id.detail_value_7));
        assertEquals("5.00元", text(result, R.id.detail_value_8));
    }
}

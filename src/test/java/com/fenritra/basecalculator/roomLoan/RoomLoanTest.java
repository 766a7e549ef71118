package com.fenritra.basecalculator.roomLoan;

import static com.fenritra.basecalculator.CalcTestSupport.click;
import static com.fenritra.basecalculator.CalcTestSupport.openStarted;
import static com.fenritra.basecalculator.CalcTestSupport.page;
import static com.fenritra.basecalculator.CalcTestSupport.text;
import static com.fenritra.basecalculator.CalcTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.fenritra.housingloan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The house-loan calculator: 1,000,000 over 30 years, fund 3.25 % and business 4.9 % (the preselected rates). */
@RunWith(RobolectricTestRunner.class)
public class RoomLoanTest {

    private RoomLoanActivity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(RoomLoanActivity.class).setup().get();
    }

    /** Calculates on the page and returns the result page (monthly, decrease, interest, total). */
    private String[] calculate(View page, boolean equalPrincipal) {
        if (equalPrincipal) {
            click(page, R.id.select_right);
        }
        click(page, R.id.calculator_btn);
        RoomLoanResultActivity result = openStarted(activity, RoomLoanResultActivity.class);
        return new String[]{text(result, R.id.monthly_payment), text(result, R.id.monthly_decrease),
                text(result, R.id.total_interest), text(result, R.id.total_payment)};
    }

    @Test
    public void businessLoanBothMethods() {
        View page = page(activity, 1);
        type(page, R.id.loan_amount, "100");
        String[] installment = calculate(page, false);
        assertEquals("5307.27", installment[0]);
        assertEquals("910616.19", installment[2]);
        assertEquals("1910616.19", installment[3]);

        String[] principal = calculate(page, true);
        assertEquals("6861.11", principal[0]);
        assertEquals("11.34", principal[1]);
        assertEquals("737041.67", principal[2]);
    }

    @Test
    public void fundLoanBothMethods() {
        View page = page(activity, 0);
        type(page, R.id.loan_amount, "100");
        assertEquals("4352.06", calculate(page, false)[0]);
        String[] principal = calculate(page, true);
        assertEquals("5486.11", principal[0]);
        assertEquals("7.52", principal[1]);
        assertEquals("488854.17", principal[2]);
    }

    @Test
    public void combinedLoanAddsTheTwoParts() {
        View page = page(activity, 2);
        type(page, R.id.fund_amount, "50");
        type(page, R.id.business_amount, "50");
        String[] installment = calculate(page, false);
        assertEquals("4829.67", installment[0]);
        assertEquals("738679.47", installment[2]);
        String[] principal = calculate(page, true);
        assertEquals("6173.61", principal[0]);
        assertEquals("9.43", principal[1]);
    }

    @Test
    public void emptyAmountShowsItsMessageAndNoResult() {
        View page = page(activity, 0);
        click(page, R.id.calculator_btn);
        assertEquals("请输入贷款金额", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

package com.fenritra.housingloan.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenritra.basecalculator.carloan.CarCalculatorActivity;
import com.fenritra.basecalculator.roomLoan.RoomLoanActivity;
import com.fenritra.housingloan.R;
import com.fenritra.housingloan.ui.fragment.HomeFragment;
import com.fenritra.housingloan.ui.mine.HomeDefaultConfigActivity;
import com.fenritra.housingloan.ui.mine.OftenUseCalculatorActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppPreferences;

/** The home tab's two modes, the setting that picks one, and the often-used calculators. */
@RunWith(RobolectricTestRunner.class)
public class HomeCalculatorsTest {

    private static final String MODE = "house_loan_home_show_calculator_way";

    private FragmentActivity host;

    /** AppPreferences keeps one SharedPreferences for the whole run, so each test starts from no use. */
    @Before
    public void noUseYet() {
        for (String key : new String[]{"room_loan_calculator", "room_purchase_calculator", "repayment_calculator",
                "currency_calculator", "car_calculator", "credit_calculator", "date_calculator", "five_insurance_calculator"}) {
            AppPreferences.setInt(key, 0);
        }
    }

    private HomeFragment showHome() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment home = new HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        return home;
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.home_item_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void gridModeOpensEachCalculatorAndCountsIt() {
        AppPreferences.setInt(MODE, 1);
        View root = showHome().getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_show_all).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.ll_show_house).getVisibility());

        RecyclerView grid = laidOut(root.findViewById(R.id.calculator_list));
        assertEquals(7, grid.getChildCount());
        grid.getChildAt(3).performClick();
        assertEquals(CarCalculatorActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, AppPreferences.getInt("car_calculator"));

        root.findViewById(R.id.header_btn).performClick();
        assertEquals(RoomLoanActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, AppPreferences.getInt("room_loan_calculator"));
    }

    @Test
    public void settingSwitchesTheHomeTabBetweenModes() {
        AppPreferences.setInt(MODE, 0);
        HomeFragment home = showHome();
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.ll_show_house).getVisibility());

        HomeDefaultConfigActivity setting = Robolectric.buildActivity(HomeDefaultConfigActivity.class).setup().get();
        setting.findViewById(R.id.mRlHomeShowAll).performClick();
        assertEquals(1, AppPreferences.getInt(MODE));
        assertEquals(View.VISIBLE, setting.findViewById(R.id.mIvHomeShowAll).getVisibility());

        // MainActivity re-reads the setting on resume the same way.
        home.showCalculatorMode(AppPreferences.getInt(MODE) == 1);
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.ll_show_all).getVisibility());
        assertEquals(View.GONE, home.getView().findViewById(R.id.ll_show_house).getVisibility());
    }

    @Test
    public void oftenUsedShowsTheTopFourByUse() {
        AppPreferences.setInt("date_calculator", 5);
        AppPreferences.setInt("car_calculator", 3);
        AppPreferences.setInt("credit_calculator", 3);
        AppPreferences.setInt("repayment_calculator", 1);
        AppPreferences.setInt("currency_calculator", 1);
        OftenUseCalculatorActivity page = Robolectric.buildActivity(OftenUseCalculatorActivity.class).setup().get();

        // Equal counts keep the load order: repayment is loaded before currency, car before credit.
        assertEquals(Arrays.asList("日期计算器", "车贷计算器", "信用卡分期计算器", "提前还款计算器"),
                titles(laidOut(page.findViewById(R.id.calculator_list))));
        assertEquals(View.GONE, page.findViewById(R.id.mMyOftenCalculatorEmpty).getVisibility());
    }

    @Test
    public void oftenUsedWithoutUseOffersTheHouseLoanCalculator() {
        OftenUseCalculatorActivity page = Robolectric.buildActivity(OftenUseCalculatorActivity.class).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.mMyOftenCalculatorEmpty).getVisibility());
        page.findViewById(R.id.mExperienceImmediately).performClick();
        assertEquals(RoomLoanActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}

package com.fenritra.housingloan.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.fenritra.housingloan.R;
import com.fenritra.housingloan.ui.bill.calendar.RepayCalendarActivity;
import com.fenritra.housingloan.ui.bill.detail.MyBillActivity;
import com.fenritra.housingloan.ui.mine.AboutActivity;
import com.fenritra.housingloan.ui.mine.HomeDefaultConfigActivity;
import com.fenritra.housingloan.ui.mine.OftenUseCalculatorActivity;
import com.fenritra.housingloan.ui.mine.RemindSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppPreferences;

/** The "mine" tab: each entry opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class StartMineTest {

    @Test
    public void eachMineEntryOpensItsScreen() {
        AppPreferences.setInt("house_loan_home_show_calculator_way", 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = main.findViewById(R.id.pager_content);
        pager.setCurrentItem(2);
        View mine = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView();
        TextView homeDesc = mine.findViewById(R.id.mHomeDefaultConfig).findViewById(R.id.mineItemDescTv);
        assertEquals("显示房贷计算器", homeDesc.getText().toString());

        int[] entries = {R.id.mMyOftenCalculator, R.id.mHomeDefaultConfig, R.id.mMyBills,
                R.id.mReimbursementCalendar, R.id.mRemindSetting, R.id.mAboutAs};
        Class<?>[] screens = {OftenUseCalculatorActivity.class, HomeDefaultConfigActivity.class, MyBillActivity.class,
                RepayCalendarActivity.class, RemindSettingActivity.class, AboutActivity.class};
        for (int i = 0; i < entries.length; i++) {
            mine.findViewById(entries[i]).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // the screen itself opens
            Robolectric.buildActivity(screens[i].asSubclass(android.app.Activity.class), started).setup();
        }
    }
}

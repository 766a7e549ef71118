package com.fenritra.housingloan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.fenritra.housingloan.R;
import com.fenritra.housingloan.ui.bill.BillFragment;
import com.fenritra.housingloan.ui.fragment.HomeFragment;
import com.fenritra.housingloan.ui.mine.MineFragment;
import com.fenritra.housingloan.widget.BottomListView;
import com.fenritra.housingloan.widget.MenuView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen: three tabs in a pager, kept in step with the bottom navigation both ways. */
@RunWith(RobolectricTestRunner.class)
public class StartMainTest {
    private MainActivity main;
    private ViewPager pager;
    private BottomListView navigation;

    @Before
    public void openMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        pager = main.findViewById(R.id.pager_content);
        navigation = main.findViewById(R.id.navigation);
    }

    private Fragment page(int position) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }

    private boolean checked(int menuId) {
        return ((MenuView) navigation.findViewById(menuId)).isChecked();
    }

    @Test
    public void eachNavigationItemShowsItsTab() {
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertTrue(page(0) instanceof HomeFragment);
        assertTrue(checked(R.id.menu_1));

        int[] menus = {R.id.menu_1, R.id.menu_2, R.id.menu_3};
        Class<?>[] tabs = {HomeFragment.class, BillFragment.class, MineFragment.class};
        for (int i = 2; i >= 0; i--) {
            navigation.findViewById(menus[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            assertTrue(tabs[i].isInstance(page(i)));
            assertTrue(page(i).isAdded());
            assertSame(pager, page(i).getView().getParent());
        }
    }

    @Test
    public void aRecreatedMainScreenHoldsEachTabOnce() {
        main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();

        int homes = 0;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                homes++;
            }
        }
        assertEquals(1, homes);
    }

    @Test
    public void turningThePagerMovesTheNavigationCheck() {
        pager.setCurrentItem(1);
        assertTrue(checked(R.id.menu_2));
        assertFalse(checked(R.id.menu_1));
        pager.setCurrentItem(2);
        assertTrue(checked(R.id.menu_3));
        assertFalse(checked(R.id.menu_2));
    }
}

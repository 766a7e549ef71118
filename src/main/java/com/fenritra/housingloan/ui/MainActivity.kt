/*
 * Hosts the calculator, bill and mine fragments in a ViewPager linked to a bottom navigation view.
 * Page swipes report a tracking event and sync the navigation highlight, while navigation taps go
 * through selectTab to move the pager. On every resume the calculator tab's mode is refreshed from
 * a stored preference.
 */
package com.fenritra.housingloan.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.ViewGroup
import com.fenritra.base.ui.base.BaseFragment
import com.fenritra.housingloan.R
import com.fenritra.housingloan.ui.bill.BillFragment
import com.fenritra.housingloan.ui.fragment.HomeFragment
import com.fenritra.housingloan.ui.mine.MineFragment
import com.fenritra.housingloan.widget.BottomListView
import kotlinx.android.synthetic.main.activity_main.*
import unnamed.ActionTracker
import unnamed.AppPreferences
import unnamed.LogHelper

class MainActivity : HouseLoanBaseActivity() {
    /**
     * Tracking labels are indexed by page position, so they must keep the same order and size as
     * mFragments.
     */
    val mMainActionList = arrayListOf("计算器页", "记账单页", "我的页面")
    /**
     * Created once with the activity and returned directly by the adapter, so index 0 is always
     * the HomeFragment that onResume casts.
     */
    private val mFragments = arrayListOf<BaseFragment>(HomeFragment(), BillFragment(), MineFragment())
    override fun onResume() {
        super.onResume()
        val fragment = mFragments[0] as HomeFragment
        try {
            // The value is 1 after the first launch sets it in ApplicationContext; any other value
            // selects the non-calculator mode. Exceptions are only logged at debug level.
            fragment.showCalculatorMode(AppPreferences.getInt("house_loan_home_show_calculator_way") == 1)
        } catch (e: Exception) {
            LogHelper.debug(e.message)
        }

    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val pagerAdapter = object : FragmentPagerAdapter(supportFragmentManager) {
            // POSITION_NONE makes the pager rebuild every page when the data set is reported
            // changed.
            override fun getItemPosition(obj: Any): Int {
                return POSITION_NONE
            }

            override fun getItem(position: Int): Fragment {
                return mFragments[position]
            }

            override fun getCount(): Int {
                return mFragments.size
            }

            // Replaces the base instantiation. Fragments under the base adapter's switcher tag
            // that are not the current list objects, such as ones the fragment manager restored,
            // are removed. The list's fragment is then added under that tag, attached and
            // committed.
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val ft = supportFragmentManager.beginTransaction()
                val count = count
                for (i in 0..count - 1) {
                    val tag = "android:switcher:" + container.id + ":" + getItemId(i)
                    val f = supportFragmentManager.findFragmentByTag(tag)
                    if (f != null && f !== getItem(i))
                        ft.remove(f)
                }

                ft.add(container.id, getItem(position), "android:switcher:" + container.id + ":" + getItemId(position))
                        .attach(getItem(position)).commit()
                return getItem(position)
            }
        }

        pager_content.adapter = pagerAdapter
        // A limit of 3 with three pages keeps every tab alive once it is created.
        pager_content.offscreenPageLimit = 3
        pager_content.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                ActionTracker.trackClick(mMainActionList[position])
                navigation.setItemClick(position)
            }
        })
        navigation.setOnBottomItemSelectedListener(object : BottomListView.OnItemSelectedListener {
            override fun onItemSelected(position: Int): Boolean {
                return selectTab(position)
            }
        })
        ActionTracker.trackView("卡牛房贷计算器首页")
    }

    /**
     * Positions 0 to 2 jump to their page without animation and return true; any other position
     * returns false.
     */
    private fun selectTab(position: Int): Boolean {
        when (position) {
            0 -> {
                pager_content.setCurrentItem(0, false)
                ActionTracker.trackClick("底部导航_计算器")
                return true
            }
            1 -> {
                pager_content.setCurrentItem(1, false)
                ActionTracker.trackClick("底部导航_记账单")
                return true
            }
            2 -> {
                pager_content.setCurrentItem(2, false)
                ActionTracker.trackClick("底部导航_我的")
                return true
            }
            else -> {
                return false
            }
        }
    }


}

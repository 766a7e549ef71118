/*
 * Hosts the date calculator as two pages, DateCalculatorDateFragment and
 * DateCalculatorDayFragment, in a ViewPager linked to a CalculatorTabLayout. The pager and tabs
 * are kept in step both ways. Swiping logs an event and highlights the matching tab, and tapping a
 * tab moves the pager through selectPage. fragments, actionNames and the tab titles are parallel
 * lists read by the same position.
 */
package com.fenritra.basecalculator.date

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import com.fenritra.basecalculator.CalculatorBaseActivity
import com.fenritra.basecalculator.CalculatorTitleBaseFragment
import com.fenritra.basecalculator.widget.CalculatorTabLayout
import unnamed.ActionTracker
import unnamed.AppResources.AppLayoutIds
import unnamed.AppResources.AppStringIds
import unnamed.AppResources.AppViewIds

class DateCalculatorActivity : CalculatorBaseActivity() {
    /**
     * These fragments are created once per activity instance and returned by position. Their order
     * must match the tab titles and actionNames.
     */
    private val fragments: ArrayList<CalculatorTitleBaseFragment> = arrayListOf(
        DateCalculatorDateFragment(),
        DateCalculatorDayFragment())
    private val actionNames: ArrayList<String> = arrayListOf(
        "日期计算器页_计算天数",
        "日期计算器页_反推日期")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(AppLayoutIds.activity_date_cal_culator)
        val title = getString(AppStringIds.main_date)
        setPageTitle(title)
        (findViewById<View>(AppViewIds.tab_lay) as CalculatorTabLayout)
            .setTitle(arrayListOf("计算天数", "反推日期"))
        initPagerAndTabs()
        ActionTracker.trackView("日期计算器页")
    }

    private fun initPagerAndTabs() {
        (findViewById<View>(AppViewIds.view_pager) as ViewPager).adapter = object : FragmentPagerAdapter(
            supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getCount(): Int {
                return fragments.size
            }

            // Both destroyItem overloads are empty, so the base adapter never detaches pages that
            // leave the screen, and each fragment stays attached.
            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {}

            override fun destroyItem(container: View, position: Int, obj: Any) {}
        }
        (findViewById<View>(AppViewIds.view_pager) as ViewPager).addOnPageChangeListener(object :
            ViewPager.SimpleOnPageChangeListener() {
            // onPageSelected fires for swipes and also for setCurrentItem calls, so tab taps are
            // logged here too.
            override fun onPageSelected(position: Int) {
                ActionTracker.trackClick(actionNames[position])
                (findViewById<View>(AppViewIds.tab_lay) as CalculatorTabLayout).setItemClick(position)
            }
        })
        (findViewById<View>(AppViewIds.tab_lay) as CalculatorTabLayout).setOnBottomItemSelectedListener(
            object : CalculatorTabLayout.OnBottomItemSelectedListener {
                override fun onItemSelected(position: Int): Boolean {
                    return selectPage(position)
                }
            })
    }

    /**
     * Switches pages with smoothScroll set to false, so there is no scroll animation. It returns
     * true for the positions it handles and false for any other.
     */
    private fun selectPage(actionType: Int): Boolean {
        when (actionType) {
            0 -> {
                (findViewById<View>(AppViewIds.view_pager) as ViewPager).setCurrentItem(0, false)
                return true
            }
            1 -> {
                (findViewById<View>(AppViewIds.view_pager) as ViewPager).setCurrentItem(1, false)
                return true
            }
            2 -> {
                (findViewById<View>(AppViewIds.view_pager) as ViewPager).setCurrentItem(2, false)
                return true
            }
            else -> return false
        }
    }

    /**
     * Back always finishes this activity.
     */
    override fun performBack() {
        finish()
    }
}

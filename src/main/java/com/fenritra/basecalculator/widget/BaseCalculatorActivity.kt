/*
 * Hosts a swipeable set of calculator pages with a tab bar kept in step both ways. Subclasses
 * supply the pages, and each page gives its own tab title. A swipe updates the tab, and a tab
 * click moves the pager. The layout is set before the pager and tab bar are looked up, and the
 * title bar is built only when a subclass calls setupTitleBar or onResult.
 */
package com.fenritra.basecalculator.widget

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup

import com.fenritra.base.ui.base.BaseActivity

import unnamed.AppResources
import unnamed.AppResources.AppLayoutIds
import unnamed.AppResources.AppViewIds
import unnamed.BitmapUtils
import unnamed.ScreenUtils
import unnamed.TitleBar

abstract class BaseCalculatorActivity : BaseActivity() {

    lateinit var mNavTitleBarHelper: TitleBar

    /**
     * Position i is both pager page i and tab i. getItem and getCount read this list on every
     * call, so it must give the same fragments in the same order each time.
     */
    abstract val pages: List<BaseCalculatorFragment>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(AppLayoutIds.lay_base_calculator)

        findViewById<ViewPager>(AppViewIds.view_pager).adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment? {
                return pages[position];
            }

            // Both destroyItem overloads do nothing, so FragmentPagerAdapter never detaches a page
            // that scrolls away.
            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            }

            override fun destroyItem(container: View, position: Int, `object`: Any) {
            }

            override fun getCount(): Int {
                return pages.size;
            }
        }
        //ViewPager切换监听事件
        findViewById<ViewPager>(AppViewIds.view_pager).addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // A swipe highlights the matching tab before subclasses hear of it through
            // onPageChanged.
            override fun onPageSelected(position: Int) {
                findViewById<CalculatorTabLayout>(AppViewIds.tab_lay).setItemClick(position)
                onPageChanged(position);
            }
        });
        //TabLayout切换监听
        findViewById<CalculatorTabLayout>(AppViewIds.tab_lay).setOnBottomItemSelectedListener(object : CalculatorTabLayout.OnBottomItemSelectedListener {
            override fun onItemSelected(index: Int): Boolean {
                return switchToPage(index);
            }
        });
        //设置TabLayout文案
        findViewById<CalculatorTabLayout>(AppViewIds.tab_lay).setTitle(this@BaseCalculatorActivity.getTitles())

    }

    /**
     * Jumps without a scroll animation. Only indices 0 to 2 move the pager, and any other index
     * returns false to the tab bar's listener.
     */
    private fun switchToPage(index: Int): Boolean {
        when (index) {
            0 -> {
                findViewById<ViewPager>(AppViewIds.view_pager).setCurrentItem(0, false)
                return true
            }
            1 -> {
                findViewById<ViewPager>(AppViewIds.view_pager).setCurrentItem(1, false)
                return true
            }
            2 -> {
                findViewById<ViewPager>(AppViewIds.view_pager).setCurrentItem(2, false)
                return true
            }
            else -> return false
        }
    }

    open fun onPageChanged(position: Int) {

    }

    /**
     * Each page's tabTitle() result becomes its tab title, in page order, so tab i labels
     * page i.
     */
    private fun getTitles(): List<String> {
        return pages.map {
            it.tabTitle()
        }
    }

    override fun performBack() {
        finish()
    }

    protected fun onResult(titleStr: String) {
        setupTitleBar(title = titleStr)
    }

    /**
     * Makes a new TitleBar on each call, so mNavTitleBarHelper is uninitialized until the first
     * call. The colour background is set first, and a nonzero navBgRes replaces it with a
     * drawable. The back icon is tinted with navTitleColor to match the title, and
     * isNeedSetStatusBar true hides the shadow while false shows it.
     */
    protected fun setupTitleBar(continueToShowBanner: Boolean = true, title: String, navBgColor: Int = Color.WHITE, navBgRes: Int = 0, navTitleColor: Int = Color.BLACK, isNeedSetStatusBar: Boolean = true) {
        mNavTitleBarHelper = TitleBar(this, false)
        mNavTitleBarHelper.titleBar.setBackgroundColor(navBgColor)
        if (navBgRes != 0) {
            mNavTitleBarHelper.titleBar.setBackgroundDrawable(resources.getDrawable(navBgRes))
        }

        mNavTitleBarHelper.setTitle(title)
        mNavTitleBarHelper.titleText.setTextColor(navTitleColor)

        //替换返回按钮样式
        val cn = BitmapDrawable(resources, BitmapUtils.getTintedBitmap(mContext, AppResources.AppDrawableIds.nav_btn_back, navTitleColor))
        mNavTitleBarHelper.setBackIconRaw(cn)
        if (isNeedSetStatusBar) {
            mNavTitleBarHelper.hideShadow()
        } else {
            mNavTitleBarHelper.showShadow()
        }
        ScreenUtils.setWindowStyle(this, true, continueToShowBanner)
    }
}

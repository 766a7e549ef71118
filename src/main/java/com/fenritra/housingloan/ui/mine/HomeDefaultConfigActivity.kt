/*
 * Lets the user choose what the home screen shows and stores the choice as an int under
 * "house_loan_home_show_calculator_way". A value of 0 is the house-loan calculator row and 1 is
 * the all-calculators row. On create, the stored value decides which row's check icon is visible.
 * Each row's click moves the check, writes its value at once with no confirm step, and tracks the
 * click. MineFragment reads the same key to label its entry.
 */
package com.fenritra.housingloan.ui.mine

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.fenritra.housingloan.R
import com.fenritra.housingloan.ui.HouseLoanBaseActivity
import unnamed.ActionTracker
import unnamed.AppPreferences

class HomeDefaultConfigActivity : HouseLoanBaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_default_config)
        setupTitleBar(title = "首页默认设置")
        // Only 0 selects the house row; any other stored value, not just 1, shows the all row as
        // checked.
        if (AppPreferences.getInt("house_loan_home_show_calculator_way") == 0) {
            findViewById<ImageView>(R.id.mIvHomeShowHouse).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.mIvHomeShowAll).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.mIvHomeShowHouse).visibility = View.GONE
            findViewById<ImageView>(R.id.mIvHomeShowAll).visibility = View.VISIBLE
        }
        // The two listeners always show one icon and hide the other, so exactly one row stays
        // checked.
        findViewById<RelativeLayout>(R.id.mRlHomeShowHouse).setOnClickListener {
            findViewById<ImageView>(R.id.mIvHomeShowHouse).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.mIvHomeShowAll).visibility = View.GONE
            // The write takes effect immediately; MineFragment picks up the new value in its
            // onResume when the user returns.
            AppPreferences.setInt(
                "house_loan_home_show_calculator_way",
                0
            )
            ActionTracker.trackClick("我的首页默认设置页_显示房贷计算器")
        }
        findViewById<RelativeLayout>(R.id.mRlHomeShowAll).setOnClickListener {
            findViewById<ImageView>(R.id.mIvHomeShowHouse).visibility = View.GONE
            findViewById<ImageView>(R.id.mIvHomeShowAll).visibility = View.VISIBLE
            AppPreferences.setInt(
                "house_loan_home_show_calculator_way",
                1
            )
            ActionTracker.trackClick("我的首页默认设置页_显示全部计算器")
        }
        // The view event is recorded after the listeners are set, once per onCreate.
        ActionTracker.trackView("我的首页默认设置页")
    }
}

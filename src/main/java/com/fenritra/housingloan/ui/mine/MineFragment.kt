/*
 * The "mine" tab lists six entry rows: common calculators, home default setting, bills, repayment
 * calendar, reminder settings and about. Each MineEntryLayout gets a title, an icon and a click
 * listener. The listener tracks the click and then starts the matching activity with hostActivity
 * as context. The home-default row also shows a description derived from the
 * "house_loan_home_show_calculator_way" preference. That description is set in onViewCreated and
 * again in onResume, so it reflects any change made in HomeDefaultConfigActivity. Each view is
 * looked up again through requireView(), which only works while the fragment's view exists.
 */
package com.fenritra.housingloan.ui.mine

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fenritra.housingloan.R
import com.fenritra.housingloan.ui.bill.calendar.RepayCalendarActivity
import com.fenritra.housingloan.ui.bill.detail.MyBillActivity
import com.fenritra.housingloan.ui.fragment.HouseLoanBaseFragment
import com.fenritra.housingloan.ui.mine.widget.MineEntryLayout
import unnamed.ActionTracker
import unnamed.AppPreferences

class MineFragment : HouseLoanBaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; attaching here as well would add it twice.
        return inflater.inflate(R.layout.mine_fragment, container, false)
    }

    /**
     * Rows are configured here rather than in onCreateView because requireView() needs the view
     * already returned from onCreateView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<MineEntryLayout>(R.id.mMyOftenCalculator).setTitle("我的常用计算器")
        requireView().findViewById<MineEntryLayout>(R.id.mMyOftenCalculator)
            .setItemicon(R.drawable.mine_often_calculator)
        // Every row listener follows the same order: record the tracking click, then start the
        // activity, so a launch failure still leaves the click recorded.
        requireView().findViewById<MineEntryLayout>(R.id.mMyOftenCalculator)
            .setOnClickListener {
                ActionTracker.trackClick("我的页面_常用计算器")
                startActivity(
                    Intent(
                        hostActivity,
                        OftenUseCalculatorActivity::class.java
                    )
                )
            }
        requireView().findViewById<MineEntryLayout>(R.id.mHomeDefaultConfig).setTitle("首页默认设置")
        // Mirrors HomeDefaultConfigActivity: 0 gives "显示房贷计算器", and any other value gives
        // "显示全部计算器".
        if (AppPreferences.getInt("house_loan_home_show_calculator_way") == 0) {
            requireView().findViewById<MineEntryLayout>(R.id.mHomeDefaultConfig)
                .setDescTitle("显示房贷计算器")
        } else {
            requireView().findViewById<MineEntryLayout>(R.id.mHomeDefaultConfig)
                .setDescTitle("显示全部计算器")
        }

        requireView().findViewById<MineEntryLayout>(R.id.mHomeDefaultConfig)
            .setItemicon(R.drawable.mine_home_default_config)
        // Opening the settings screen pauses this fragment, so the description is refreshed by
        // onResume on return rather than here.
        requireView().findViewById<MineEntryLayout>(R.id.mHomeDefaultConfig).setOnClickListener {
            ActionTracker.trackClick("我的页面_首页默认设置")
            startActivity(
                Intent(
                    hostActivity,
                    HomeDefaultConfigActivity::class.java
                )
            )
        }
        // Bills, calendar, reminder and about rows only navigate and need no preference state.
        requireView().findViewById<MineEntryLayout>(R.id.mMyBills).setTitle("我的账单")
        requireView().findViewById<MineEntryLayout>(R.id.mMyBills).setItemicon(R.drawable.mine_my_bills)
        requireView().findViewById<MineEntryLayout>(R.id.mMyBills).setOnClickListener {
            ActionTracker.trackClick("我的页面_我的账单")
            startActivity(
                Intent(
                    hostActivity,
                    MyBillActivity::class.java
                )
            )
        }
        requireView().findViewById<MineEntryLayout>(R.id.mReimbursementCalendar).setTitle("还款日历")
        requireView().findViewById<MineEntryLayout>(R.id.mReimbursementCalendar)
            .setItemicon(R.drawable.mine_reimbursement_calendar)
        requireView().findViewById<MineEntryLayout>(R.id.mReimbursementCalendar)
            .setOnClickListener {
                ActionTracker.trackClick("我的页面_还款日历")
                startActivity(
                    Intent(
                        hostActivity,
                        RepayCalendarActivity::class.java
                    )
                )
            }
        requireView().findViewById<MineEntryLayout>(R.id.mRemindSetting).setTitle("提醒设置")
        requireView().findViewById<MineEntryLayout>(R.id.mRemindSetting)
            .setItemicon(R.drawable.mine_remind_setting)
        requireView().findViewById<MineEntryLayout>(R.id.mRemindSetting).setOnClickListener {
            ActionTracker.trackClick("我的页面_提醒设置")
            startActivity(
                Intent(
                    hostActivity,
                    RemindSettingActivity::class.java
                )
            )
        }
        requireView().findViewById<MineEntryLayout>(R.id.mAboutAs).setTitle("关于我们")
        requireView().findViewById<MineEntryLayout>(R.id.mAboutAs).setItemicon(R.drawable.mine_about_as)
        requireView().findViewById<MineEntryLayout>(R.id.mAboutAs).setOnClickListener {
            ActionTracker.trackClick("我的页面_关于我们")
            startActivity(
                Intent(
                    hostActivity,
                    AboutActivity::class.java
                )
            )
        }
    }

    /**
     * Example: the user opens the home default setting, taps the all row (writing 1) and goes
     * back. onResume reads 1 and the row now shows "显示全部计算器". On first display this repeats the
     * label already set in onViewCreated.
     */
    override fun onResume() {
        super.onResume()
        // onResume runs after onViewCreated, so requireView() returns the inflated layout here.
        if (AppPreferences.getInt("house_loan_home_show_calculator_way") == 0) {
            requireView().findViewById<MineEntryLayout>(R.id.mHomeDefaultConfig)
                .setDescTitle("显示房贷计算器")
        } else {
            requireView().findViewById<MineEntryLayout>(R.id.mHomeDefaultConfig)
                .setDescTitle("显示全部计算器")
        }
    }
}

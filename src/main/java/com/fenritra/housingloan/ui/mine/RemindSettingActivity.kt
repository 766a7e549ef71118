/*
 * Lets the user choose when and how often repayment reminders fire, and turn them on or off. Each
 * of the three DialogSelectCell rows gets the same styling, a fixed option list, a preselected
 * index read from AppPreferences with a default, and a listener that writes the chosen index back
 * under the same key. The switch stores a separate on/off flag and shows or hides the container of
 * rows through updateRemindStatus. None of the handlers calls CycleRepayRemindHelper;
 * resetRemindAsync runs only in onDestroy, after every change on this screen has been saved.
 */
package com.fenritra.housingloan.ui.mine

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import com.fenritra.basecalculator.widget.DialogSelectCell
import com.fenritra.housingloan.R
import com.fenritra.housingloan.ui.HouseLoanBaseActivity
import com.zenlanix.widget.slideswitchbutton.SlideSwitchButton

import unnamed.ActionTracker
import unnamed.AppPreferences
import unnamed.CycleRepayRemindHelper
import unnamed.DensityUtils
import unnamed.SelectListener
import unnamed.ViewIds

class RemindSettingActivity : HouseLoanBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_remind_setting)
        setupTitleBar(title = "提醒设置")
        ActionTracker.trackView("我的提醒设置页")
        // 16dp converted to pixels for this screen's density, used as the left and right padding
        // of all three rows.
        val dimen = DensityUtils.dpToPx(this, 16.0f)
        val mRemindDate: DialogSelectCell = findViewById(ViewIds.Id.mRemindDate)
        mRemindDate.setRightArrow(0)
        val mRemindDate2: DialogSelectCell = findViewById(ViewIds.Id.mRemindDate)
        mRemindDate2.setCellPadding(dimen, 0, dimen, 0)
        val mRemindDate3: DialogSelectCell = findViewById(ViewIds.Id.mRemindDate)
        mRemindDate3.setTitle("提醒日期")
        val mRemindDate4: DialogSelectCell = findViewById(ViewIds.Id.mRemindDate)
        mRemindDate4.setTitleSize(16.0f)
        val mRemindDate5: DialogSelectCell = findViewById(ViewIds.Id.mRemindDate)
        // The stored value is a position in this list, not the label. The default 2 preselects the
        // third option, "提前3天".
        mRemindDate5.setOptions(arrayListOf(DialogSelectCell.Item("提前7天", "提前7天"), DialogSelectCell.Item("提前5天", "提前5天"), DialogSelectCell.Item("提前3天", "提前3天"), DialogSelectCell.Item("提前1天", "提前1天")), AppPreferences.getIntWithDefault("key_remind_date", 2))
        val mRemindDate6: DialogSelectCell = findViewById(ViewIds.Id.mRemindDate)
        val remindDateListener: SelectListener = object : SelectListener {
            override fun onSelected(index: Int, secondIndex: Int, thirdIndex: Int, view: View?) {
                // Only the first index is used; secondIndex and thirdIndex are ignored because
                // each list here has one level.
                AppPreferences.setInt("key_remind_date", index)
            }
        }
        mRemindDate6.setListener(remindDateListener)
        val mRemindCycle: DialogSelectCell = findViewById(ViewIds.Id.mRemindCycle)
        mRemindCycle.setRightArrow(0)
        val mRemindCycle2: DialogSelectCell = findViewById(ViewIds.Id.mRemindCycle)
        mRemindCycle2.setCellPadding(dimen, 0, dimen, 0)
        val mRemindCycle3: DialogSelectCell = findViewById(ViewIds.Id.mRemindCycle)
        mRemindCycle3.setTitle("提醒周期")
        val mRemindCycle4: DialogSelectCell = findViewById(ViewIds.Id.mRemindCycle)
        mRemindCycle4.setTitleSize(16.0f)
        val mRemindCycle5: DialogSelectCell = findViewById(ViewIds.Id.mRemindCycle)
        // The default 0 preselects the first option, "每天提醒一次".
        mRemindCycle5.setOptions(arrayListOf(DialogSelectCell.Item("每天提醒一次", "每天提醒一次"), DialogSelectCell.Item("只提醒一次", "只提醒一次")), AppPreferences.getIntWithDefault("key_remind_cycle", 0))
        val mRemindCycle6: DialogSelectCell = findViewById(ViewIds.Id.mRemindCycle)
        val remindCycleListener: SelectListener = object : SelectListener {
            override fun onSelected(index: Int, secondIndex: Int, thirdIndex: Int, view: View?) {
                AppPreferences.setInt("key_remind_cycle", index)
            }
        }
        mRemindCycle6.setListener(remindCycleListener)
        val mRemindTIme: DialogSelectCell = findViewById(ViewIds.Id.mRemindTIme)
        mRemindTIme.setRightArrow(0)
        val mRemindTIme2: DialogSelectCell = findViewById(ViewIds.Id.mRemindTIme)
        mRemindTIme2.setCellPadding(dimen, 0, dimen, 0)
        val mRemindTIme3: DialogSelectCell = findViewById(ViewIds.Id.mRemindTIme)
        mRemindTIme3.setTitle("提醒时间")
        val mRemindTIme4: DialogSelectCell = findViewById(ViewIds.Id.mRemindTIme)
        mRemindTIme4.setTitleSize(16.0f)
        val mRemindTIme5: DialogSelectCell = findViewById(ViewIds.Id.mRemindTIme)
        // The list runs from "01:00" to "23:00" with no "00:00", so a stored index i stands for
        // hour i + 1. The default 8 preselects "09:00".
        mRemindTIme5.setOptions(arrayListOf(DialogSelectCell.Item("01:00", "01:00"), DialogSelectCell.Item("02:00", "02:00"), DialogSelectCell.Item("03:00", "03:00"), DialogSelectCell.Item("04:00", "04:00"), DialogSelectCell.Item("05:00", "05:00"), DialogSelectCell.Item("06:00", "06:00"), DialogSelectCell.Item("07:00", "07:00"), DialogSelectCell.Item("08:00", "08:00"), DialogSelectCell.Item("09:00", "09:00"), DialogSelectCell.Item("10:00", "10:00"), DialogSelectCell.Item("11:00", "11:00"), DialogSelectCell.Item("12:00", "12:00"), DialogSelectCell.Item("13:00", "13:00"), DialogSelectCell.Item("14:00", "14:00"), DialogSelectCell.Item("15:00", "15:00"), DialogSelectCell.Item("16:00", "16:00"), DialogSelectCell.Item("17:00", "17:00"), DialogSelectCell.Item("18:00", "18:00"), DialogSelectCell.Item("19:00", "19:00"), DialogSelectCell.Item("20:00", "20:00"), DialogSelectCell.Item("21:00", "21:00"), DialogSelectCell.Item("22:00", "22:00"), DialogSelectCell.Item("23:00", "23:00")), AppPreferences.getIntWithDefault("key_remind_time", 8))
        val mRemindTIme6: DialogSelectCell = findViewById(ViewIds.Id.mRemindTIme)
        val remindTimeListener: SelectListener = object : SelectListener {
            override fun onSelected(index: Int, secondIndex: Int, thirdIndex: Int, view: View?) {
                AppPreferences.setInt("key_remind_time", index)
            }
        }
        mRemindTIme6.setListener(remindTimeListener)
        // Sets the switch and the container visibility from the saved flag before the listener is
        // attached, so this first update comes from stored state rather than from a user action.
        updateRemindStatus(AppPreferences.isEnabled("house_loan_home_remind_setting_status"))
        val mRemindSettingStatus: SlideSwitchButton = findViewById(ViewIds.Id.mRemindSettingStatus)
        mRemindSettingStatus.setOnSwitchListener(object : SlideSwitchButton.SwitchListener {
            override fun onSwitchOn() {
                // The UI is updated before the flag is stored, and both use the same value, so the
                // visible state and the saved flag stay in step.
                updateRemindStatus(true)
                AppPreferences.setBoolean("house_loan_home_remind_setting_status", true)
            }

            override fun onSwitchOff() {
                updateRemindStatus(false)
                AppPreferences.setBoolean("house_loan_home_remind_setting_status", false)
            }
        })
    }

    /**
     * The work is posted to the switch's message queue, so the switch state and the container
     * visibility change on the UI thread after the current pass, including when this is called
     * during onCreate.
     */
    private fun updateRemindStatus(isOn: Boolean) {
        val mRemindSettingStatus: SlideSwitchButton = findViewById(ViewIds.Id.mRemindSettingStatus)
        mRemindSettingStatus.post(object : Runnable {
            override fun run() {
                if (isOn) {
                    val mRemindSettingStatus: SlideSwitchButton = findViewById(ViewIds.Id.mRemindSettingStatus)
                    mRemindSettingStatus.setOn(true)
                    val mRemindSettingContainer: LinearLayout = findViewById(ViewIds.Id.mRemindSettingContainer)
                    mRemindSettingContainer.setVisibility(View.VISIBLE)
                    return
                }
                val mRemindSettingStatus2: SlideSwitchButton = findViewById(ViewIds.Id.mRemindSettingStatus)
                mRemindSettingStatus2.setOff(true)
                val mRemindSettingContainer2: LinearLayout = findViewById(ViewIds.Id.mRemindSettingContainer)
                mRemindSettingContainer2.setVisibility(View.GONE)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // By this point every choice is already in AppPreferences, because each listener saves on
        // every selection and each switch change.
        CycleRepayRemindHelper.resetRemindAsync()
    }
}

/*
 * Runs a date calculator that adds or subtracts a day count from a start date and shows the
 * resulting date. Tapping the start cell opens DatePickDialogActivity for a result, and
 * onActivityResult writes the chosen date, or the literal "今天" for the current day, into that
 * cell's right title. The calculate button reads the direction from the select cell and the count
 * from the count cell. It passes a signed count to computeDate. computeDate reads the start cell's
 * text back, so the cell's title is the only state linking picking and computing.
 */
package com.fenritra.basecalculator.date

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.fenritra.basecalculator.CalculatorTitleBaseFragment
import com.fenritra.basecalculator.widget.BaseCell
import com.fenritra.basecalculator.widget.SelectCell

import java.util.Calendar
import java.util.Date

import unnamed.ActionTracker
import unnamed.AppResources
import unnamed.DateUtils
import unnamed.ToastUtils

/**
 * Function:日期计算器  天模块
 */
class DateCalculatorDayFragment : CalculatorTitleBaseFragment() {
    @SuppressLint("InflateParams")
    override fun onCreateView( inflater: LayoutInflater,  container: ViewGroup?,savedInstanceState: Bundle?): View? {
        // The layout is inflated with no parent, so its root layout parameters are not resolved
        // against container here.
        return inflater.inflate(AppResources.AppLayoutIds.fragment_day_cucalator,null)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // initCells dereferences view!!, so it can only run after onCreateView has returned the
        // inflated layout.
        initCells()
    }

    /**
     * 初始化相关按钮条目
     */
    private fun initCells() {
        view!!.findViewById<BaseCell>(AppResources.AppViewIds.day_start).setTitle("起始日期")
        view!!.findViewById<BaseCell>(AppResources.AppViewIds.day_start).setRightArrow(0)
        // "今天" works as a marker: computeDate and onActivityResult compare the title with this
        // exact literal to mean the current time instead of a parsed date.
        view!!.findViewById<BaseCell>(AppResources.AppViewIds.day_start).setRightTitle("今天")
        // The request code 1000 must match the branch in onActivityResult, or the picked date is
        // dropped.
        view!!.findViewById<BaseCell>(AppResources.AppViewIds.day_start).setOnClickListener { startDatePicker(1000) }

        view!!.findViewById<SelectCell>(AppResources.AppViewIds.day_way).setTitle("计算方式")
        view!!.findViewById<SelectCell>(AppResources.AppViewIds.day_way).setLeftSelectText("之前")
        view!!.findViewById<SelectCell>(AppResources.AppViewIds.day_way).setRightSelectText("之后")

        view!!.findViewById<BaseCell>(AppResources.AppViewIds.day_count).setTitle("天数")
        view!!.findViewById<BaseCell>(AppResources.AppViewIds.day_count).setSecondHint("请输入计算天数")
        view!!.findViewById<BaseCell>(AppResources.AppViewIds.day_count).setEtNumLimit(6)

        view!!.findViewById<Button>(AppResources.AppViewIds.calculator_btn).setOnClickListener { calculate() }
    }

    @SuppressLint("SetTextI18n")
    private fun calculate() {
        // An empty count only shows a toast; nothing is computed and the result area stays as it
        // was.
        if (view!!.findViewById<BaseCell>(AppResources.AppViewIds.day_count).getSecondInput().isEmpty()) {
            ToastUtils.showToast("请输入天数")
        } else {
            ActionTracker.trackClickWithCustom("日期计算器页_开始计算", "计算日期")
            // The keyboard opened by the count field is hidden before the result is revealed.
            val manager = hostActivity.getSystemService("input_method") as InputMethodManager
            if (manager.isActive) {
                manager.hideSoftInputFromWindow(view!!.findViewById<BaseCell>(AppResources.AppViewIds.day_count).getWindowToken(), 0)
            }
            view!!.findViewById<LinearLayout>(AppResources.AppViewIds.ll_result_bg).setBackgroundResource(AppResources.AppDrawableIds.icon_result_open)
            val result = view!!.findViewById<LinearLayout>(AppResources.AppViewIds.ll_result)
            result.setVisibility(View.VISIBLE)
            // The left option (之前) negates the count, so "之前" with 10 passes -10 to computeDate,
            // while any other selection passes +10.
            if (view!!.findViewById<SelectCell>(AppResources.AppViewIds.day_way).getSelectId() == SelectCell.leftSelectId()) {
                val txtDay = view!!.findViewById<TextView>(AppResources.AppViewIds.days_desc)
                txtDay.setText(view!!.findViewById<BaseCell>(AppResources.AppViewIds.day_start).getRightText() + "，之前"
                        + view!!.findViewById<BaseCell>(AppResources.AppViewIds.day_count).getSecondInput() + "天的日期是：")
                val result2 = view!!.findViewById<TextView>(AppResources.AppViewIds.days_diff)
                result2.setText(computeDate(-Integer.parseInt(view!!.findViewById<BaseCell>(AppResources.AppViewIds.day_count).getSecondInput())))
            } else {
                val txtDay = view!!.findViewById<TextView>(AppResources.AppViewIds.days_desc)
                txtDay.setText(view!!.findViewById<BaseCell>(AppResources.AppViewIds.day_start).getRightText() + "，之后"
                        + view!!.findViewById<BaseCell>(AppResources.AppViewIds.day_count).getSecondInput() + "天的日期是：")
                val result3 = view!!.findViewById<TextView>(AppResources.AppViewIds.days_diff)
                result3.setText(computeDate(Integer.parseInt(view!!.findViewById<BaseCell>(AppResources.AppViewIds.day_count).getSecondInput())))
            }
        }
    }

    private fun startDatePicker(code: Int) {
        val intent = Intent(context, DatePickDialogActivity::class.java)
        startActivityForResult(intent, code)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled pick or a missing Intent leaves the start cell's current title unchanged.
        if (data!=null&&resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1000 -> {
                    val currentDateStr = DateUtils.formatWithPattern(Date(System.currentTimeMillis()), "yyyy年MM月dd日")
                    // If the user picks today's date, the title goes back to "今天", so computeDate
                    // uses the live clock instead of parsing the string.
                    if (currentDateStr == data.getStringExtra("select_date")) {
                        view!!.findViewById<BaseCell>(AppResources.AppViewIds.day_start).setRightTitle("今天")
                    } else {
                        view!!.findViewById<BaseCell>(AppResources.AppViewIds.day_start).setRightTitle(data.getStringExtra("select_date"))
                    }
                }
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun computeDate(days: Int): String {
        // The start instant is resolved from the cell text, shifted by days, clamped at the epoch
        // and formatted in the same yyyy年MM月dd日 pattern the picker returns.
        return try {
            val calendar = Calendar.getInstance()
            if ("今天" == view!!.findViewById<BaseCell>(AppResources.AppViewIds.day_start).getRightText()) {
                DateUtils.formatWithPattern(Date(System.currentTimeMillis()), "yyyy年MM月dd日")
                calendar.setTimeInMillis(System.currentTimeMillis())
            } else {
                view!!.findViewById<BaseCell>(AppResources.AppViewIds.day_start).getRightText()
                calendar.setTimeInMillis(DateUtils.parseMillis(view!!.findViewById<BaseCell>(AppResources.AppViewIds.day_start).getRightText(),"yyyy年MM月dd日"))
            }
            // Calendar is lenient by default, so day-of-year overflow rolls into adjacent years:
            // 2018年12月30日 is day 364, and 364 + 5 = 369 normalises to 2019年01月04日, while day 5 −
            // 10 = −5 becomes 2017年12月26日.
            calendar[Calendar.DAY_OF_YEAR] = calendar[Calendar.DAY_OF_YEAR] + days
            // Results at or before the epoch are pinned to millisecond 0, and the user is told
            // that dates start at 1970年01月01日.
            if (calendar.getTimeInMillis() <= 0) {
                calendar.setTimeInMillis(0)
                ToastUtils.showToast("请输入正确天数,日期只能从1970年01月01日开始计算")
            }
            DateUtils.formatWithPattern(Date(calendar.getTimeInMillis()), "yyyy年MM月dd日")
        } catch (ex: Exception) {
            // If the start text cannot be parsed, today's date is shown instead of an error.
            DateUtils.formatWithPattern(Date(System.currentTimeMillis()), "yyyy年MM月dd日")
        }
    }

    companion object
}

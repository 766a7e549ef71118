/*
 * Counts the days between two chosen dates. The start cell opens on today's date and the end cell
 * on 今天. Tapping either cell launches DatePickDialogActivity for a result, with request code 1000
 * for the start and 1001 for the end. onActivityResult writes the returned select_date text into
 * the matching cell. calculateDays parses both cells with the yyyy年MM月dd日 pattern, using the
 * current time when the end reads 今天, then shows either a toast or the result with an animation.
 */
package com.fenritra.basecalculator.date

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.fenritra.basecalculator.CalculatorTitleBaseFragment
import com.fenritra.basecalculator.widget.BaseCell
import com.fenritra.basecalculator.widget.CalculateResultLineLayout
import unnamed.ActionTracker
import unnamed.AppResources.AppLayoutIds
import unnamed.AppResources.AppViewIds
import unnamed.DateUtils
import unnamed.ToastUtils
import java.util.Date

class DateCalculatorDateFragment : CalculatorTitleBaseFragment() {
    /**
     * Inflating with a null parent drops the root's parent-dependent layout params; the annotation
     * silences that lint warning.
     */
    @SuppressLint("InflateParams")
    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(AppLayoutIds.fragment_date_cucalator, null)
    }

    /**
     * initViews runs here because requireView needs the view from onCreateView, which exists by
     * this point.
     */
    public override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViews()
    }

    private fun initViews() {
        requireView().findViewById<BaseCell>(AppViewIds.date_start).setTitle("起始日期")
        requireView().findViewById<BaseCell>(AppViewIds.date_start).setRightArrow(0)
        // The start text must stay in the yyyy年MM月dd日 pattern that calculateDays parses.
        requireView().findViewById<BaseCell>(AppViewIds.date_start).setRightTitle(DateUtils.formatWithPattern(
            Date(System.currentTimeMillis()), "yyyy年MM月dd日"))
        requireView().findViewById<BaseCell>(AppViewIds.date_start).setOnClickListener(object : View.OnClickListener {
            public override fun onClick(view: View) {
                startDatePicker(1000)
            }
        })
        requireView().findViewById<BaseCell>(AppViewIds.date_end).setTitle("结束日期")
        requireView().findViewById<BaseCell>(AppViewIds.date_end).setRightArrow(0)
        requireView().findViewById<BaseCell>(AppViewIds.date_end).setRightTitle("今天")
        requireView().findViewById<BaseCell>(AppViewIds.date_end).setOnClickListener(object : View.OnClickListener {
            public override fun onClick(view: View) {
                startDatePicker(1001)
            }
        })
        (requireView().findViewById<View>(AppViewIds.calculator_btn) as Button).setOnClickListener(object : View.OnClickListener {
            public override fun onClick(v: View) {
                calculateDays()
            }
        })
    }

    private fun startDatePicker(requestCode: Int) {
        startActivityForResult(Intent(context, DatePickDialogActivity::class.java),
            requestCode)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A start picker that is cancelled or returns no data leaves the start cell as it was.
        if (data != null && resultCode == Activity.RESULT_OK) {
            if (requestCode == 1000) {
                requireView().findViewById<BaseCell>(AppViewIds.date_start).setRightTitle(data.getStringExtra("select_date"))
            } else if (requestCode == 1001) {
                requireView().findViewById<BaseCell>(AppViewIds.date_end).setRightTitle(data.getStringExtra("select_date"))
            }
        } else if (requestCode == 1001) {
            // A cancelled or data-less result from the end picker resets the end cell to 今天.
            requireView().findViewById<BaseCell>(AppViewIds.date_end).setRightTitle("今天")
        }
    }

    @SuppressLint("SetTextI18n")
    private fun calculateDays() {
        // The start text is parsed with the same pattern used to fill the cells, so a picker
        // result in another format would not parse.
        val startMillis: Long = DateUtils.parseMillis(requireView().findViewById<BaseCell>(AppViewIds.date_start).getRightText(),
            "yyyy年MM月dd日")
        val endMillis =
            if ("今天" == requireView().findViewById<BaseCell>(AppViewIds.date_end).getRightText()) {
                // With 今天, the end is the current instant, including the time of day, while the
                // start comes from a date-only string.
                System.currentTimeMillis()
            } else {
                DateUtils.parseMillis(requireView().findViewById<BaseCell>(AppViewIds.date_end).getRightText(),
                    "yyyy年MM月dd日")
            }
        ActionTracker.trackClickWithCustom("日期计算器页_开始计算", "计算天数")
        val days: Int = DateUtils.daysBetween(startMillis, endMillis)
        // A negative count means the end is before the start, so only the toast is shown and the
        // old result stays.
        if (days < 0) {
            ToastUtils.showToast("结束日期不能小于起始日期哦")
        } else {
            val daysDesc =
                (requireView().findViewById<View>(AppViewIds.days_desc) as TextView)
            (daysDesc as TextView).text =
                requireView().findViewById<BaseCell>(AppViewIds.date_start).getRightText().toString() + "，距离" + requireView().findViewById<BaseCell>(AppViewIds.date_end).getRightText().toString() + "："
            val daysDiff =
                (requireView().findViewById<View>(AppViewIds.days_diff) as TextView)
            (daysDiff as TextView).text = "共${days}天"
            (requireView().findViewById<View>(AppViewIds.ll_result_bg) as CalculateResultLineLayout).startAnimation()
        }
    }

    public override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}

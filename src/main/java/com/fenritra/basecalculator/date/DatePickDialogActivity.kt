/*
 * Shows a date wheel and a frequency wheel in a full-width window anchored to the bottom of the
 * screen. It returns the picked date as a "select_date" string formatted yyyy年MM月dd日. onCreate
 * reads optional extras, sizes the window, binds the views, fills both wheels and attaches the
 * buttons. The wheels' change listeners keep selectedDate and selectedIndex current. Complete
 * sends selectedDate back with RESULT_OK, and cancel finishes with RESULT_CANCELED and no data.
 */
package com.fenritra.basecalculator.date

import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.widget.Button

import com.fenritra.base.ui.base.BaseActivity
import com.fenritra.housingloan.ui.widget.wheelview.WheelDatePicker
import com.fenritra.housingloan.ui.widget.wheelview.WheelView

import java.util.Calendar

import unnamed.AppResources
import unnamed.ImageTextAdapter
import unnamed.OnWheelChangedListener2
import unnamed.ReminderConfig

class DatePickDialogActivity : BaseActivity(),View.OnClickListener {
    private var datePicker: WheelDatePicker? = null
    private var completeButton : Button? = null
    private var cancelButton : Button? = null
    private var wheelView : WheelView? = null
    private var wheelAdapter : ImageTextAdapter? = null

    private var selectedDate : String? = null
    //开始时间
    private var startDate:String?= "2018年01月01日"
    //结束时间
    private var endDate:String? = "2018年01月02日"
    //当前导航类型
    private var navType:Int = 1001
    //当前Wheel选中index
    private var selectedIndex:Int = 3

    /**
     * findViews must assign the views before initPickers and bindClickListeners dereference them
     * with !!, so this order is required.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        fromRecreate = true
        super.onCreate(savedInstanceState)
        setContentView(AppResources.AppLayoutIds.date_cycle_pick_dialog_activity)
        //读取Intent传入参数
        initImageObservers()
        //设置当前窗口
        setupWindow()
        //获取相关View/控件
        findViews()
        //初始化相关Helper
        initPickers()
        //给View绑定监听
        bindClickListeners()
    }

    private fun initImageObservers() {
        when{
            intent!=null->{
                if(intent.extras!=null){
                    startDate = intent.extras?.getString("start_date")
                    endDate = intent.extras?.getString("end_date")
                    // Extras were checked for null, so getInt returns 0 when "nav_type" is absent
                    // instead of failing, while absent date keys set startDate and endDate to
                    // null.
                    navType = intent.extras?.getInt("nav_type")!!
                }
            }
        }
    }


    /**
     * 获取View对象、并和private变量绑定
     */
    private fun findViews() {
        cancelButton =  findViewById(AppResources.AppViewIds.date_cancel_btn)
        completeButton =findViewById(AppResources.AppViewIds.date_complete_btn)
        datePicker =findViewById(AppResources.AppViewIds.date_repay_time_wheelview)
        wheelView =findViewById(AppResources.AppViewIds.date_cycle_wheel_view)
    }

    /**
     * 初始化相关picker
     */
    private fun initPickers() {
        //初始化滚动日历
        setupDatePicker()
        //初始化滚动选择器
        setupCycleWheel()
    }

    /**
     * 绑定View监听
     */
    private fun bindClickListeners() {
        completeButton!!.setOnClickListener(this)
        cancelButton!!.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when(v.id){
            AppResources.AppViewIds.date_complete_btn ->{
                val intent = Intent()
                intent.putExtra("select_date",selectedDate)
                // The caller reads "select_date" from this Intent in its onActivityResult.
                setResult(RESULT_OK, intent)
                finish()
            }
            AppResources.AppViewIds.date_cancel_btn ->{
                // No data is attached, so the caller keeps whatever date it had before.
                setResult(RESULT_CANCELED)
                finish()
            }
        }
    }

    private fun setupCycleWheel() {
        wheelAdapter = ImageTextAdapter(context, AppResources.AppLayoutIds.simple_wheelview_item_for_remind, false)
        wheelAdapter!!.setItems(ReminderConfig.getFrequencyLabels())
        wheelView!!.setViewAdapter(wheelAdapter)
        // selectedIndex follows every wheel change so it always holds the latest position.
        wheelView!!.addChangingListener(OnWheelChangedListener2 { wheel, oldValue, newValue -> selectedIndex = newValue })
        wheelView!!.setCurrentItem(selectedIndex)
    }

    private fun setupDatePicker() {
        datePicker!!.visibility = View.VISIBLE
        val calendar = Calendar.getInstance()
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]
        // selectedDate starts as today, so confirming without scrolling returns today's date.
        // Calendar.MONTH is zero-based, hence month + 1, so 0 for January becomes "01".
        selectedDate = String.format("%04d年%02d月%02d日", year, month + 1, day)
        datePicker?.reset()
        datePicker?.setDate(year, month, day, 0, 0, 59, 999, WheelDatePicker.OnDateChangedListener {
                                    // Each date change rewrites selectedDate from the wheel's
                                    // year, month and day, and the four time-of-day values are
                                    // ignored.
                                    wheelPicker: WheelDatePicker?, selectYear: Int, selectMonth: Int, selectDay: Int, _: Int, _: Int, _: Int, _: Int -> selectedDate = String.format("%04d年%02d月%02d日", selectYear, selectMonth, selectDay) })

    }

    private fun setupWindow() {
        val window = window
        val lp = window.attributes
        window.setGravity(Gravity.BOTTOM)
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
        // The window is widened to the full screen width from the display metrics, and its height
        // is left as the layout defines it.
        lp.width = dm.widthPixels
        window.attributes = lp
        // Touching outside finishes the activity without calling setResult, so the caller receives
        // RESULT_CANCELED.
        setFinishOnTouchOutside(true)
        window.setWindowAnimations(AppResources.AppStyleIds.dialogWindowAnim)
    }

    companion object
}

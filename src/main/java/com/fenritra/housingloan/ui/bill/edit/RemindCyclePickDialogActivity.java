/*
 * Bottom-anchored dialog activity that lets the user pick either a reminder frequency or a
 * repayment date and hands the choice back to its caller. onCreate runs window setup, view lookup,
 * intent reading, wheel setup and click binding in that order, because the wheels depend on the
 * wheelType and ReminderConfig read from the intent. Wheel listeners keep remindCycleIndex,
 * repayDay and repayDateTime current, and the complete button returns all three as result extras.
 */
package com.fenritra.housingloan.ui.bill.edit;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.fenritra.base.ui.base.BaseActivity;
import com.fenritra.housingloan.R;
import com.fenritra.housingloan.ui.widget.wheelview.WheelDatePicker;
import com.fenritra.housingloan.ui.widget.wheelview.WheelView;

import java.util.Calendar;
import java.util.Date;

import unnamed.DateUtils;
import unnamed.IconTextAdapter;
import unnamed.OnWheelChangedListener2;
import unnamed.ReminderConfig;
import unnamed.ViewUtils;

public class RemindCyclePickDialogActivity extends BaseActivity implements View.OnClickListener {
    private Button cancelButton, completeButton;
    private WheelDatePicker repayTimeWheel;
    private WheelView remindCycleWheel;
    /**
     * Starts at index 3 and the cycle wheel is placed on it, so that index is returned if the user
     * never scrolls the wheel.
     */
    private int remindCycleIndex = 3;

    /**
     * Read from the intent extra "wheelType" (default 1); 1 shows the cycle wheel, any other value
     * shows the date wheel.
     */
    private int wheelType;
    /** 时间格式yyyy年MM月dd日 HH:mm */
    private String repayDateTime;
    /**
     * Same yyyy年MM月dd日 shape as repayDateTime, without the time part.
     */
    private String repayDay;
    private ReminderConfig template;
    private IconTextAdapter remindCycleAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        fromRecreate = true;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.remind_cycle_pick_dialog_activity);

        setupWindow();
        initViews();
        // Must run before setupWheels: it fills wheelType and template, which decide the visible
        // wheel and the date the picker starts on.
        initImageObservers();
        setupWheels();
        bindListeners();
    }

    private void initViews() {
        cancelButton = (Button) findViewById(R.id.cancel_btn);
        completeButton = (Button) findViewById(R.id.complete_btn);
        repayTimeWheel = (WheelDatePicker) findViewById(R.id.repay_time_wheelview);
        remindCycleWheel = (WheelView) findViewById(R.id.remind_cycle_wheel_view);
    }

    /**
     * Both wheels are configured and only one is shown, so the result carries all three values
     * whatever wheelType is.
     */
    private void setupWheels() {
        if (wheelType == 1) {
            ViewUtils.hide(repayTimeWheel);
            ViewUtils.show(remindCycleWheel);
        } else {
            ViewUtils.hide(remindCycleWheel);
            ViewUtils.show(repayTimeWheel);
        }
        setupRepayDateWheel();
        setupRemindCycleWheel();
    }

    private void bindListeners() {
        completeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.complete_btn:
                // The caller reads the values under the keys remindCycleIndex, repayDay and
                // repayDate, including those of the hidden wheel.
                Intent intent = new Intent();
                intent.putExtra("remindCycleIndex", remindCycleIndex);
                intent.putExtra("repayDay", repayDay);
                intent.putExtra("repayDate", repayDateTime);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    private void setupRemindCycleWheel() {
        remindCycleAdapter = new IconTextAdapter(context, R.layout.simple_wheelview_item_for_remind, false);
        remindCycleAdapter.setItems(ReminderConfig.getFrequencyLabels());
        remindCycleWheel.setViewAdapter(remindCycleAdapter);
        // Tracks the index while the wheel is still moving, so the value is current whenever
        // complete is pressed.
        remindCycleWheel.addChangingListener(new OnWheelChangedListener2() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                remindCycleIndex = newValue;
            }
        });
        remindCycleWheel.setCurrentItem(remindCycleIndex);
    }

    private void setupRepayDateWheel() {
        // Starts from now unless a ReminderConfig came in, in which case its last remind time is
        // used.
        Calendar calendar = Calendar.getInstance();
        if (null != template) {
            calendar.setTimeInMillis(template.getLastRemindTime());
        }
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Calendar months are 0-based, hence month + 1: January is 0 and prints as 01. The time is
        // fixed at 09:00, the same hour and minute handed to the picker below.
        repayDateTime = String.format("%04d年%02d月%02d日 %02d:%02d", year, month + 1, day, 9, 0);
        repayDay = String.format("%04d年%02d月%02d日", year, month + 1, day);

        repayTimeWheel.setDate(year, month, day, 9, 0, 59, 999, new WheelDatePicker.OnDateChangedListener() {
            @Override
            public void onChanged(WheelDatePicker view, int year, int month, int day, int hour, int minute, int second,
                                  int millisecond) {
                // No + 1 here: WheelDatePicker stores and reports 1-based months, so June arrives
                // as 6.
                repayDateTime = String.format("%04d年%02d月%02d日 %02d:%02d", year, month, day, hour, minute);
                repayDay = String.format("%04d年%02d月%02d日", year, month, day);

            }
        });
    }

    /**
     * Anchors the dialog to the bottom edge at full display width and lets a touch outside close
     * it.
     */
    private void setupWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        // 窗体宽度设置成与屏幕一致
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        wl.width = dm.widthPixels;
        window.setAttributes(wl);
        this.setFinishOnTouchOutside(true);
        window.setWindowAnimations(R.style.dialogWindowAnim);  //添加动画
    }

    /**
     * The template's last remind time is formatted only for a saved reminder, one whose id is
     * non-zero.
     */
    public void initImageObservers() {
        wheelType = getIntent().getIntExtra("wheelType", 1);
        template = (ReminderConfig) getIntent().getSerializableExtra("mTemplate");
        if (template != null && template.getReminderId() != 0L) {
            repayDateTime = DateUtils.formatWithPattern(new Date(template.getLastRemindTime()), "yyyy年MM月dd日 HH:mm");
        }
    }

}

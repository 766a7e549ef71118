/*
 * Schedules, cancels and resets one alarm that fires CycleRepayAlarmReceiver shortly before the
 * nearest cycle repayment reminder time, gated by a stored on/off setting.
 */
package unnamed;

import android.content.Context;

import com.fenritra.base.application.BaseApplication;
import com.fenritra.housingloan.receiver.CycleRepayAlarmReceiver;

import java.util.Date;

public class CycleRepayRemindHelper {

    public static void scheduleCycleRepayRemind(Context context) {
        if (!AppPreferences.isEnabled("house_loan_home_remind_setting_status")) {
            LogHelper.debugWithTag("RemindHelper", "没有打开周期帐提醒");
        } else {
            long cycleRemindTime = AppPreferences.getCycleNearestRemindTime();
            // Fires 20 seconds early: a stored time of 09:00:00.000 gives an alarm at
            // 08:59:40.000.
            long remindSeconds = DateUtils.addSeconds(new Date(cycleRemindTime), -20).getTime(); //20s
            LogHelper.debug("提醒时间：" + DateUtils.formatMillis(remindSeconds, "yyyy/MM/dd HH:mm:ss:SS"));
            // A time that has already passed is skipped, so no alarm is set for it.
            if (remindSeconds > System.currentTimeMillis()) {
                AlarmUtil.scheduleAlarm(context, 0, CycleRepayAlarmReceiver.class, remindSeconds);
            }
        }
    }

    public static void cancelCycleRepayRemind(Context context) {
        AlarmUtil.cancelAlarm(context, 0, CycleRepayAlarmReceiver.class);
        LogHelper.debugWithTag("RemindHelper", "取消周期帐还款之类的提醒提醒服务");
    }

    public static void resetCycleRepayRemind(Context context) {
        RepayBillManager.getInstance().rescheduleReminders();
        cancelCycleRepayRemind(context);
        scheduleCycleRepayRemind(context);
    }

    public static void resetRemindAsync() {
        // Runs the reset through AsyncRunner.runSafely with the application context, so callers
        // need no Context of their own.
        AsyncRunner.runSafely(() -> {
            Context context = BaseApplication.getContext();
            resetCycleRepayRemind(context);
        });
    }

}

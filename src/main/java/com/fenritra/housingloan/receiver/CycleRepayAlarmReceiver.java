/*
 * Posts repayment reminders when the cycle-repay alarm fires. On a worker thread it loads every
 * reminder template and works out each one's reminder time from its last reminder time. It
 * notifies only when now lies within five minutes of that time and the template's first bill is
 * still unpaid. After all templates are checked it calls CycleRepayRemindHelper to schedule the
 * next alarm, so each delivery arms the one after it. showRepayNotification builds the due-date
 * message from the template and from the view object that RepayRemindManager fills, then posts it
 * through NotificationConstants with MainActivity as the tap target.
 */
package com.fenritra.housingloan.receiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenritra.base.application.BaseApplication;
import com.fenritra.housingloan.ui.MainActivity;

import java.util.Date;
import java.util.List;

import unnamed.AsyncRunner;
import unnamed.RemindTypeUtils;
import unnamed.CycleRepayBill;
import unnamed.CycleRepayRemindHelper;
import unnamed.DateUtils;
import unnamed.AppPreferences;
import unnamed.LogHelper;
import unnamed.MoneyFormatter;
import unnamed.NotificationConstants;
import unnamed.RemindCardAccountVo;
import unnamed.RepayBillManager;
import unnamed.RepayRemindManager;
import unnamed.TimeUtils;
import unnamed.ReminderConfig;

public class CycleRepayAlarmReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(final Context context, Intent intent) {
        LogHelper.debugWithTag("CycleRepayAlarmReceiver", "提醒时间到了，启动CycleRepayAlarmReceiver");
        // onReceive returns at once and the template, bill and preference reads run on a worker
        // thread rather than the broadcast's main thread. The next alarm is scheduled at the end
        // of this same task, after every template is checked, even when none was due.
        AsyncRunner.runOnWorker(new Runnable() {
            @Override
            public void run() {
                RepayRemindManager remindManager = RepayRemindManager.getInstance();
                RepayBillManager billManager = RepayBillManager.getInstance();
                List<ReminderConfig> templates = remindManager.getTemplates();
                billManager.rescheduleReminders();
                // Read once before the loop, so every template is compared against the same
                // instant.
                long currentTime = TimeUtils.currentTimeMillis();
                for (ReminderConfig template : templates) {
                    long lastRemindTime = template.getLastRemindTime();
                    //加10秒
                    long remindTime = DateUtils.addSeconds(new Date(lastRemindTime), 10).getTime();
                    // alignToFuture aligns the shifted last reminder time using the template, and
                    // getAdvanceRemindTime then adjusts it. showRepayNotification repeats the
                    // 10-second shift and the alignment, so the two places must change together.
                    remindTime = RepayRemindManager.getAdvanceRemindTime(RepayRemindManager.alignToFuture(remindTime, template));
                    long remindTimeEnd = DateUtils.addMinutesMillis(remindTime, 5);//提示结束时间
                    long remindTimeStart = DateUtils.addMinutesMillis(remindTime, -5);//提示开始时间，放宽5分钟的误差范围

                    LogHelper.debugWithTag("CycleRepayAlarmReceiver", "还款提醒时间:" + DateUtils.formatMillis(remindTime, "yyyy/MM/dd HH:mm:ss:SS"));
                    LogHelper.debugWithTag("CycleRepayAlarmReceiver", "提醒起始时间:" + DateUtils.formatMillis(remindTimeStart, "yyyy/MM/dd HH:mm:ss:SS"));
                    LogHelper.debugWithTag("CycleRepayAlarmReceiver", "提醒结束时间:" + DateUtils.formatMillis(remindTimeEnd, "yyyy/MM/dd HH:mm:ss:SS"));

                    // Both bounds are strict. For a reminder time of 09:00:00 the window runs from
                    // 08:55:00 to 09:05:00: an alarm at 09:02 passes, and one at exactly 08:55:00
                    // or 09:05:00 does not.
                    if (remindTimeStart < currentTime && currentTime < remindTimeEnd) {
                        List<CycleRepayBill> bills = billManager.getBillsByTemplate(template.getClientId());
                        // Only the first bill is checked. An empty list, or a first bill in any
                        // state other than STATE_UNPAID, skips the notification.
                        if (!bills.isEmpty() && bills.get(0).getRepayState() == CycleRepayBill.STATE_UNPAID) {
                            showRepayNotification(template);
                            LogHelper.debugWithTag("CycleRepayAlarmReceiver", "还款提醒:添加通知栏成功" + DateUtils.formatMillis(remindTime, "yyyy/MM/dd HH:mm:ss:SS"));
                        } else {
                            LogHelper.debugWithTag("CycleRepayAlarmReceiver", "还款提醒:添加通知失败，条件不符合" + DateUtils.formatMillis(remindTime, "yyyy/MM/dd HH:mm:ss:SS"));
                        }
                    } else {
                        LogHelper.debugWithTag("CycleRepayAlarmReceiver", "还款提醒:添加通知失败，不在还款日期内" + DateUtils.formatMillis(remindTime, "yyyy/MM/dd HH:mm:ss:SS"));
                    }
                }

                //设置下一次的提醒事件
                CycleRepayRemindHelper.scheduleCycleRepayRemind(context);
            }
        });
    }

    /**
     * 展示还款通知栏提醒
     */
    public void showRepayNotification(ReminderConfig template) {
        // The remindBefore index becomes a type name, and that name later picks the notification
        // icon.
        int remindTime = template.getRemindBefore();
        String remindTimeTitle = RemindTypeUtils.getNameByIndex(remindTime);
        RemindTypeUtils.getRepayLabel(remindTimeTitle);
        long remindTimeMills = template.getLastRemindTime();
        remindTimeMills = DateUtils.addSeconds(new Date(remindTimeMills), 10).getTime();
        remindTimeMills = RepayRemindManager.alignToFuture(remindTimeMills, template);
        DateUtils.formatDateOrEmpty(new Date(remindTimeMills), "MM-dd");
        MoneyFormatter.formatGrouped(template.getAmount());
        RemindCardAccountVo vo = RemindCardAccountVo.fromTemplate(template);
        vo.setTemplate(template);
        // Runs before vo's due time and day count are read below.
        RepayRemindManager.getInstance().fillTemplateView(vo, template);//填充显示数据
        String notificationDueBillDate = "将在" + DateUtils.formatMillis(vo.getDueTime(), "yyyy年MM月dd日") + "到期";
        // The absolute due date stays unless the count is 0 to 3: a count of 2 gives "将在2天后到期", 0
        // gives "今天到期", and 5 or a negative count keeps the formatted date.
        if (vo.getOverDue() <= 3) {
            if (vo.getOverDue() > 0) {
                notificationDueBillDate = "将在" + vo.getOverDue() + "天后到期";
            } else if (vo.getOverDue() == 0) {
                notificationDueBillDate = "今天到期";
            }
        }

        String detail = "您的账单\"" + template.getTitle() + "\"" +  notificationDueBillDate +
                "，请及时还款，避免逾期哦~";

        // Bills are looked up by reminder id here. A null list is treated like an empty one, and
        // in that case the message built above is dropped.
        List<CycleRepayBill> billList = RepayBillManager.getInstance().getBillsByTemplate(template.getReminderId());
        if (billList != null && billList.size() > 0) {//如果不存在可以还款的账单，则不提示
            billList.get(0).getId();
            Intent intent = new Intent(BaseApplication.getContext(), MainActivity.class);
            // Request code 0 with FLAG_UPDATE_CURRENT makes every repay notification reuse one
            // PendingIntent, which opens MainActivity with no extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(BaseApplication.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            AppPreferences.isCycleRepayRemindSoundEnabled();
            //展示通知栏消息
            String notificationTitle = "还款提醒";
            NotificationConstants.NotificationBuilder builder = new NotificationConstants.NotificationBuilder(pendingIntent, notificationTitle, detail);
            builder.setIcon(RemindTypeUtils.getIconByName(remindTimeTitle));
            // The sound preference is read as each notification is built, so a change takes effect
            // from the next one.
            builder.setSoundEnabled(AppPreferences.isCycleRepayRemindSoundEnabled());
            NotificationConstants.showNotification(builder);
        }
    }

}

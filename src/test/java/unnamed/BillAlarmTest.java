package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.fenritra.base.application.BaseApplication;
import com.fenritra.housingloan.receiver.CycleRepayAlarmReceiver;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

/** The repayment reminder: CycleRepayRemindHelper sets the alarm, CycleRepayAlarmReceiver posts the notification. */
@RunWith(RobolectricTestRunner.class)
public class BillAlarmTest {
    private static final long DAY = 24L * 3600 * 1000;
    private Application app;

    @Before
    public void startApp() {
        app = RuntimeEnvironment.getApplication();
        new BaseApplication(app, 0, false, 0L, 0L, null) {
            @Override public String getApplicationId() { return "com.fenritra.housingloan"; }
            @Override public boolean isDebug() { return false; }
        };
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RepayRemindManager manager = RepayRemindManager.getInstance();
        for (ReminderConfig template : manager.getTemplates()) {
            manager.deleteTemplate(template.getReminderId(), false);
        }
    }

    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    private static long addMonthlyBill(long firstRepayTime) {
        ReminderConfig remind = new ReminderConfig();
        remind.setCardNumber("");
        remind.setTitle("房贷");
        remind.setRemark("");
        remind.setAmount(3000);
        remind.setRepayStatus(3);
        remind.setLastRemindTime(firstRepayTime);
        remind.setStartPlan(Account.createEmpty());
        remind.setEndPlan(Account.createEmpty());
        remind.setRemindBefore(0);
        remind.setNote("");
        return RepayRemindManager.getInstance().addTemplate(remind, false);
    }

    @Test
    public void resetOnAnEmptyDatabaseSetsNoAlarm() {
        CycleRepayRemindHelper.resetRemindAsync();
        ShadowLooper.idleMainLooper();

        assertEquals(0, AppPreferences.getCycleNearestRemindTime());
        assertEquals(0, shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
    }

    @Test
    public void theAlarmIsSetTwentySecondsBeforeTheAdvanceReminder() {
        // Remind one day before, at 9:00 (setting 8 plus one).
        AppPreferences.setInt("key_remind_date", 3);
        AppPreferences.setInt("key_remind_time", 8);
        long due = System.currentTimeMillis() + 10 * DAY;
        addMonthlyBill(due);

        CycleRepayRemindHelper.resetCycleRepayRemind(app);

        Calendar remind = Calendar.getInstance();
        remind.setTimeInMillis(due - DAY);
        remind.set(Calendar.HOUR_OF_DAY, 9);
        assertEquals(remind.getTimeInMillis(), AppPreferences.getCycleNearestRemindTime());
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(remind.getTimeInMillis() - 20000, alarm.triggerAtTime);
        assertEquals(true, alarm.allowWhileIdle);
    }

    @Test
    public void aBillDatedAfterItsCycleGivesWayToOneAtTheCycle() {
        long id = addMonthlyBill(System.currentTimeMillis() + 10 * DAY);
        RepayBillManager bills = RepayBillManager.getInstance();
        bills.deleteBillsByTemplate(id);
        CycleRepayBill later = new CycleRepayBill();
        later.setRepayMoney(3000);
        later.setRepayState(CycleRepayBill.STATE_UNPAID);
        later.setRepayDate(new Date(System.currentTimeMillis() + 40 * DAY));
        later.setTransTemplateClientId(id);
        bills.addBill(later);

        CycleRepayRemindHelper.resetCycleRepayRemind(app);

        List<CycleRepayBill> kept = bills.getBillsByTemplate(id);
        assertEquals(1, kept.size());
        long cycle = RepayRemindManager.getFirstRemindTime(RepayRemindManager.getInstance().getTemplate(id));
        assertEquals(cycle, kept.get(0).getRepayDate().getTime());
    }

    @Test
    public void theAlarmPostsARepayNotification() {
        // The advance reminder of a bill due tomorrow falls now: one day before, this hour.
        AppPreferences.setInt("key_remind_date", 3);
        AppPreferences.setInt("key_remind_time", Calendar.getInstance().get(Calendar.HOUR_OF_DAY) - 1);
        long due = System.currentTimeMillis() + DAY;
        addMonthlyBill(due);

        new CycleRepayAlarmReceiver().onReceive(app, new Intent(app, CycleRepayAlarmReceiver.class));
        ShadowLooper.idleMainLooper();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("还款提醒", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("您的账单\"房贷\"将在" + DateUtils.formatMillis(DateUtils.endOfDayMillis(due), "yyyy年MM月dd日")
                + "到期，请及时还款，避免逾期哦~",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}

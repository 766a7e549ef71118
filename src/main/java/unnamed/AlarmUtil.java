/*
 * Schedules and cancels device-waking wall-clock alarms that broadcast to a given receiver class;
 * both methods build the PendingIntent from the same code and class, so a cancel matches an
 * earlier schedule.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class AlarmUtil {
	/**
	 * 设置系统闹钟
	 */
	public static void scheduleAlarm(Context context, int alarmCode, Class<?> targetClass, long triggerTimeMillis) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Scheduling again with the same code and class reuses this PendingIntent, and the alarm
		// manager replaces the earlier alarm instead of adding a second one.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarmCode,
		        new Intent(context, targetClass), PendingIntent.FLAG_UPDATE_CURRENT);
		setAlarm(AlarmManager.RTC_WAKEUP, triggerTimeMillis, pendingIntent, am);
	}

	/**
	 * 取消系统的闹钟
	 */
	public static void cancelAlarm(Context context, int alarmCode, Class<?> targetClass) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(PendingIntent.getBroadcast(context, alarmCode, new Intent(context,
		        targetClass), PendingIntent.FLAG_UPDATE_CURRENT));
	}

	private static void setAlarm(int type, long triggerAtMillis, PendingIntent operation, AlarmManager am) {
		if (am != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// From API 23 this variant still fires while the device idles in Doze.
				am.setAndAllowWhileIdle(type, triggerAtMillis, operation);
			} else {
				am.set(type, triggerAtMillis, operation);
			}
		}
	}
}

/*
 * Formats a timestamp as a chat or list label, choosing a format pattern from string resources by
 * how far the time is from now. A different year uses the year array and a different month uses
 * the month array. Inside the same month it picks today, yesterday, a weekday name, or a plain
 * month pattern. In chat mode the year and month arrays are indexed by the period of day from
 * getPeriodOfDay; otherwise index 0 is used. The chosen pattern is applied with SimpleDateFormat
 * in the default locale.
 */
package com.beltezo.messager.helper;

import android.content.Context;

import com.beltezo.messager.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MessagerTimeHelper {

    /**
     * Used only to read the format patterns from resources.
     */
    private Context mContext;

    public MessagerTimeHelper(Context context) {
        mContext = context;
    }

    public String getNewChatTime(boolean isChat, long time) {
        String returnTime;
        Calendar currentCal = Calendar.getInstance();
        Calendar timeCal = Calendar.getInstance();
        timeCal.setTimeInMillis(time);
        if (currentCal.get(Calendar.YEAR) != timeCal.get(Calendar.YEAR)) {
            String[] yearFormat = mContext.getResources().getStringArray(R.array.messager_time_show_year);
            if (isChat) {
                int periodOfDay = getPeriodOfDay(timeCal);
                String formatStr = yearFormat[periodOfDay];
                returnTime = getYearTime(time, formatStr);
            } else {
                String formatStr = yearFormat[0];
                returnTime = getYearTime(time, formatStr);
            }
        } else if (currentCal.get(Calendar.MONTH) != timeCal.get(Calendar.MONTH)) {
            String[] monthFormat = mContext.getResources().getStringArray(R.array.messager_time_show_month);
            if (isChat) {
                int periodOfDay = getPeriodOfDay(timeCal);
                String formatStr = monthFormat[periodOfDay];
                returnTime = getYearTime(time, formatStr);
            } else {
                String formatStr = monthFormat[0];
                returnTime = getYearTime(time, formatStr);
            }
        } else {
            String formatStr = mContext.getResources().getString(R.string.messager_time_show_month_24);
            // The difference can be negative for a future time in the same month; that case
            // reaches default and uses the month_24 pattern.
            switch (currentCal.get(Calendar.DAY_OF_MONTH) - timeCal.get(Calendar.DAY_OF_MONTH)) {
                case 0:
                    formatStr = mContext.getResources().getString(R.string.messager_time_today);
                    returnTime = getYearTime(time, formatStr);
                    break;
                case 1:
                    formatStr = mContext.getResources().getString(R.string.messager_time_yesterday);
                    returnTime = getYearTime(time, formatStr);
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    // Example: today the 10th and time on the 8th gives 2. If both days fall in
                    // the same week of the month, the weekday pattern is used. Otherwise no break
                    // is reached and control falls into default.
                    if (timeCal.get(Calendar.WEEK_OF_MONTH) == currentCal.get(Calendar.WEEK_OF_MONTH)) {
                        int dayOfWeek = timeCal.get(Calendar.DAY_OF_WEEK);
                        String[] weekFormatCN = mContext.getResources().getStringArray(R.array.messager_time_show_week);
                        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so the array is read at index 0
                        // to 6.
                        String weekFormatStr = weekFormatCN[dayOfWeek - 1];
                        returnTime = getTime(time, weekFormatStr);
                        break;
                    }
                default:
                    returnTime = getTime(time, formatStr);
                    break;
            }
        }
        return returnTime;
    }

    private static int getPeriodOfDay(Calendar c) {
        // Maps hours 0–5 to 1, 6–11 to 2, exactly 12 to 3, 13–17 to 4 and 18–23 to 5. For example
        // 14:30 gives 4. Because HOUR_OF_DAY is always 0–23, the final 0 is never returned, and
        // index 0 of the arrays is reached only in non-chat mode.
        int time = c.get(Calendar.HOUR_OF_DAY);
        return time >= 0 && time < 6 ? 1 : (time >= 6 && time < 12 ? 2 : (time == 12 ? 3 : (time > 12 && time < 18 ? 4 : (time >= 18 ? 5 : 0))));
    }

    public static String getTime(long timeMillis, String format) {
        // A new formatter is built on each call, so nothing is shared between callers.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(timeMillis));
    }

    public static String getYearTime(long timeMillis, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(timeMillis));
    }
}

/*
 * Converts epoch times between the device's time zone and GMT+8 by keeping the wall-clock fields
 * and swapping the zone, and reports the raw offset gap between the two zones. Calendars are kept
 * per zone in a static cache and reused across calls. The default-zone Calendar is stored under
 * the key default.
 */
package unnamed;

import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

public class Gmt8TimeUtil {
    private static final HashMap<String, Calendar> calendarCache = new HashMap();

    static {
        calendarCache.put("default", Calendar.getInstance());
    }

    /**
     * Returns the shared default Calendar, which the next call overwrites, so callers must read
     * its millis at once, as gmt8ToLocalMillis does.
     */
    private static Calendar gmt8ToLocalCalendar(long gmt8Millis) {
        Calendar gmt8Calendar = getCalendarForZone("GMT+08:00");
        gmt8Calendar.setTimeInMillis(gmt8Millis);
        int year = gmt8Calendar.get(1);
        int month = gmt8Calendar.get(2);
        int dayOfMonth = gmt8Calendar.get(5);
        int hourOfDay = gmt8Calendar.get(11);
        int minute = gmt8Calendar.get(12);
        int second = gmt8Calendar.get(13);
        int millisecond = gmt8Calendar.get(14);
        Calendar localCalendar = (Calendar)calendarCache.get("default");
        localCalendar.set(year, month, dayOfMonth, hourOfDay, minute, second);
        localCalendar.set(14, millisecond);
        return localCalendar;
    }

    private static Calendar localToGmt8Calendar(long localMillis) {
        Calendar localCalendar = Calendar.getInstance();
        localCalendar.setTimeInMillis(localMillis);
        int year = localCalendar.get(1);
        int month = localCalendar.get(2);
        int dayOfMonth = localCalendar.get(5);
        int hourOfDay = localCalendar.get(11);
        int minute = localCalendar.get(12);
        int second = localCalendar.get(13);
        int millisecond = localCalendar.get(14);
        Calendar gmt8Calendar = getCalendarForZone("GMT+08:00");
        gmt8Calendar.set(year, month, dayOfMonth, hourOfDay, minute, second);
        gmt8Calendar.set(14, millisecond);
        return gmt8Calendar;
    }

    /**
     * Same wall clock, other zone: with the device on UTC, 12:00 UTC becomes 12:00 GMT+8, which is
     * 04:00 UTC, so the result is eight hours smaller.
     */
    public static long localToGmt8Millis(long localMillis) {
        return localToGmt8Calendar(localMillis).getTimeInMillis();
    }

    public static long gmt8ToLocalMillis(long gmt8Millis) {
        return gmt8ToLocalCalendar(gmt8Millis).getTimeInMillis();
    }

    public static long addZoneOffset(long gmtMillis) {
        // Negative input is returned unchanged. Otherwise the method adds the device raw offset
        // minus GMT+8's, which is minus 28800000 ms on a UTC device.
        return gmtMillis < 0L ? gmtMillis : gmtMillis + (long)getOffsetDiff("GMT+08:00");
    }

    private static long getOffsetFromGmt8() {
        // Raw offsets leave out daylight saving time.
        int offset = TimeZone.getDefault().getRawOffset() - TimeZone.getTimeZone("GMT+08:00").getRawOffset();
        return (long)offset;
    }

    /**
     * The offset is in milliseconds with its sign flipped: a GMT+9 device gives "-3600000", a UTC
     * device "+28800000", and GMT+8 itself an empty string.
     */
    public static String getOffsetString() {
        String result = "";
        long offset = getOffsetFromGmt8();
        if(offset > 0L) {
            result = "-" + Math.abs(offset);
        } else if(offset < 0L) {
            result = "+" + Math.abs(offset);
        }

        return result;
    }

    private static int getOffsetDiff(String timeZoneId) {
        int diff = TimeZone.getDefault().getRawOffset() - TimeZone.getTimeZone(timeZoneId).getRawOffset();
        return diff;
    }

    private static Calendar getCalendarForZone(String timeZoneId) {
        Calendar calendar = (Calendar)calendarCache.get(timeZoneId);
        if(calendar == null) {
            calendar = Calendar.getInstance(TimeZone.getTimeZone(timeZoneId));
            calendarCache.put(timeZoneId, calendar);
        }

        return calendar;
    }
}

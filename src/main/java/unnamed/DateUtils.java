package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helper in the default time zone. Months are 0-based (Calendar.MONTH), as callers pass
 * "month - 1" in and add 1 to getMonth. A day ends at 23:59:59.999; stepping by days, months or
 * years goes through Calendar, so a month step from the 31st lands on the last day of a shorter
 * month.
 */
public final class DateUtils {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private DateUtils() {
    }

    private static Calendar calendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    private static long shift(long millis, int field, int amount) {
        Calendar calendar = calendar(millis);
        calendar.add(field, amount);
        return calendar.getTimeInMillis();
    }

    private static Calendar toDayStart(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private static Calendar toDayEnd(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar;
    }

    private static Calendar dayOf(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    // ---- formatting and parsing ----

    public static String formatWithPattern(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatMillis(long millis, String pattern) {
        return formatWithPattern(new Date(millis), pattern);
    }

    /** A null date gives "". */
    public static String formatDateOrEmpty(Date date, String pattern) {
        return date == null ? "" : formatWithPattern(date, pattern);
    }

    public static String formatDate(long millis) {
        return formatMillis(millis, "yyyy-MM-dd");
    }

    public static String formatDateTime(long millis) {
        return formatMillis(millis, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatDateTimeWithMillis(long millis) {
        return formatMillis(millis, "yyyy-MM-dd HH:mm:ss.SSS");
    }

    /** "yyyyMM", the form of the report tables' year||month keys. */
    public static String formatYearMonth(Date date) {
        return formatWithPattern(date, "yyyyMM");
    }

    public static String formatMonthDay(long millis) {
        return formatMillis(millis, "MM-dd");
    }

    public static Date parseDate(String text, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
    }

    public static long parseMillis(String text, String pattern) throws ParseException {
        return parseDate(text, pattern).getTime();
    }

    // ---- fields ----

    public static int getYear(long millis) {
        return calendar(millis).get(Calendar.YEAR);
    }

    public static int getYear(Date date) {
        return getYear(date.getTime());
    }

    /** 0-based month. */
    public static int getMonth(long millis) {
        return calendar(millis).get(Calendar.MONTH);
    }

    public static int getDayOfMonth(long millis) {
        return calendar(millis).get(Calendar.DAY_OF_MONTH);
    }

    public static int getDayOfMonth(Date date) {
        return getDayOfMonth(date.getTime());
    }

    public static int getDateOfMonth(long millis) {
        return getDayOfMonth(millis);
    }

    /** Number of days in the month of millis. */
    public static int getMaxDayOfMonth(long millis) {
        return calendar(millis).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    // ---- stepping ----

    public static Date addSeconds(Date date, int seconds) {
        return new Date(shift(date.getTime(), Calendar.SECOND, seconds));
    }

    public static long addMinutesMillis(long millis, int minutes) {
        return shift(millis, Calendar.MINUTE, minutes);
    }

    public static long nextDayMillis(long millis) {
        return shift(millis, Calendar.DAY_OF_MONTH, 1);
    }

    public static long previousDayMillis(long millis) {
        return shift(millis, Calendar.DAY_OF_MONTH, -1);
    }

    public static Date subtractDays(Date date, int days) {
        return new Date(shift(date.getTime(), Calendar.DAY_OF_MONTH, -days));
    }

    public static long addMonthsMillis(long millis, int months) {
        return shift(millis, Calendar.MONTH, months);
    }

    public static long nextMonthMillis(long millis) {
        return addMonthsMillis(millis, 1);
    }

    public static long previousMonthMillis(long millis) {
        return addMonthsMillis(millis, -1);
    }

    public static long subtractMonthsMillis(long millis, int months) {
        return addMonthsMillis(millis, -months);
    }

    public static long subtractYearsMillis(long millis, int years) {
        return shift(millis, Calendar.YEAR, -years);
    }

    // ---- day bounds ----

    public static long normalizedDayStartMillis(long millis) {
        return toDayStart(calendar(millis)).getTimeInMillis();
    }

    public static long dayStartMillis(long millis) {
        return normalizedDayStartMillis(millis);
    }

    public static long endOfDayMillis(long millis) {
        return toDayEnd(calendar(millis)).getTimeInMillis();
    }

    public static long dayEndMillis(long millis) {
        return endOfDayMillis(millis);
    }

    public static long dateStartMillis(int year, int month, int day) {
        return dayOf(year, month, day).getTimeInMillis();
    }

    public static long dateEndMillis(int year, int month, int day) {
        return toDayEnd(dayOf(year, month, day)).getTimeInMillis();
    }

    // ---- month and year bounds ----

    public static Date firstDayOfMonth(int year, int month) {
        return new Date(firstDayOfMonthMillis(year, month));
    }

    public static long firstDayOfMonthMillis(int year, int month) {
        return dateStartMillis(year, month, 1);
    }

    /** The last day of date's month, at its last moment. */
    public static Date lastDayOfMonth(Date date) {
        return new Date(monthEndMillis(date.getTime()));
    }

    public static long lastMomentOfMonthMillis(int year, int month) {
        return monthEndMillis(firstDayOfMonthMillis(year, month));
    }

    public static long monthStartMillis(long millis) {
        Calendar calendar = toDayStart(calendar(millis));
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    public static long monthEndMillis(long millis) {
        Calendar calendar = toDayEnd(calendar(millis));
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calendar.getTimeInMillis();
    }

    public static long currentMonthEndMillis() {
        return monthEndMillis(System.currentTimeMillis());
    }

    public static long yearStartMillis(int year) {
        return dateStartMillis(year, Calendar.JANUARY, 1);
    }

    public static long yearEndMillis(int year) {
        return dateEndMillis(year, Calendar.DECEMBER, 31);
    }

    // ---- day counts ----

    /**
     * Calendar days from the day of start to the day of end; negative when end is on an earlier
     * day. 2024-01-01 to 2024-03-01 is 60.
     */
    public static int daysBetween(long startMillis, long endMillis) {
        long diff = normalizedDayStartMillis(endMillis) - normalizedDayStartMillis(startMillis);
        // Rounding absorbs a daylight-saving hour between the two day starts.
        return (int) Math.round((double) diff / DAY_MILLIS);
    }

    /**
     * Whole days between the two days, whichever comes first: a due day 3 days ahead and one 3
     * days past both give 3. Callers take the direction from comparing the times.
     */
    public static int daysBetweenDayStarts(long millis1, long millis2) {
        return Math.abs(daysBetween(millis1, millis2));
    }
}

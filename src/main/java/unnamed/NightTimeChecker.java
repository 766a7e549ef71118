/*
 * Decides whether the current local hour counts as daytime, meaning from 8 up to but not including
 * 22.
 */
package unnamed;

import java.util.Calendar;

/**
 * 一天 24 小时是否夜间的判断
 */
public class NightTimeChecker {

    /**
     * 现在是否白天
     */
    public static boolean isDaytime() {
        return isCurrentlyDaytime();
    }

    /**
     * 某个小时是否被当做白天
     */
    @Deprecated
    private static boolean isDaytimeHour(int dayHour) {
        // For example, hours 8 and 21 count as daytime, while hours 7 and 22 count as night.
        boolean isNight = dayHour >= 8 && dayHour < 22 ? false : true;
        return !isNight;
    }

    private static boolean isCurrentlyDaytime() {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        return isDaytimeHour(now.get(Calendar.HOUR_OF_DAY));
    }

}

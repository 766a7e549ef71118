package com.fenritra.housingloan;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.DateUtils;

/** Day counts and month steps that the date calculator, bill list and reports rest on. */
@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    private static long at(int year, int month0, int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month0, day, hour, 0);
        return calendar.getTimeInMillis();
    }

    @Test
    public void countsCalendarDaysWithSignAndDistanceWithout() {
        long start = at(2024, Calendar.JANUARY, 1, 23);
        long end = at(2024, Calendar.MARCH, 1, 1);
        assertEquals(60, DateUtils.daysBetween(start, end));
        assertEquals(-60, DateUtils.daysBetween(end, start));
        // The bill list shows "N天后还款" and "已逾期" from the same unsigned distance.
        assertEquals(60, DateUtils.daysBetweenDayStarts(end, start));
    }

    @Test
    public void monthStepsLandOnTheLastDayOfShorterMonths() {
        assertEquals(at(2024, Calendar.FEBRUARY, 29, 10), DateUtils.previousMonthMillis(at(2024, Calendar.MARCH, 31, 10)));
        // Months are 0-based: the wheel picker asks for (year, month - 1).
        assertEquals(28, DateUtils.getDayOfMonth(DateUtils.lastDayOfMonth(DateUtils.firstDayOfMonth(2023, 1))));
        long end = DateUtils.lastMomentOfMonthMillis(2023, 1);
        assertEquals(1, DateUtils.getMonth(end));
        assertEquals(at(2023, Calendar.MARCH, 1, 0) - 1, end);
    }
}

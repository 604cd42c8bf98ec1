/*
 * Checks LunarCalendarUtils on fixed Gregorian days: a full lunar date with year, dates without
 * the year including a leap-month day, and the numeric array for that same leap-month day.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class LunarCalendarUtilsTest {
    private static Date day(int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Calendar months are zero-based, hence month - 1; clear() first drops the current time's
        // fields so only this noon moment remains.
        calendar.set(year, month - 1, dayOfMonth, 12, 0);
        return calendar.getTime();
    }

    @Test
    public void knownDays() {
        assertEquals("甲辰年八月十五", LunarCalendarUtils.getLunarDate(day(2024, 9, 17)));
        assertEquals("正月初一", LunarCalendarUtils.getLunarDateWithoutYear(day(2024, 2, 10)));
        assertEquals("闰二月初一", LunarCalendarUtils.getLunarDateWithoutYear(day(2023, 3, 22)));
        assertArrayEquals(new int[]{2023, 2, 1, 1}, LunarCalendarUtils.getFormatedLunarDate(day(2023, 3, 22)));
    }
}

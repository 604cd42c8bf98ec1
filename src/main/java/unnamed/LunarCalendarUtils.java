/*
 * Turns solar dates into Chinese lunar dates, as numbers or as Chinese text. Each public method
 * builds its own ICU ChineseCalendar set to the date, then reads the cycle year, month, day and
 * leap flag and maps them through the fixed character tables.
 */
package unnamed;

import android.icu.util.ChineseCalendar;

import java.util.Date;

/** Chinese lunar dates of solar days (by {@link ChineseCalendar}). */
public final class LunarCalendarUtils {
    /**
     * Ten stems and twelve branches; pairing year-in-cycle modulo 10 and modulo 12 gives the
     * sixty-year names.
     */
    private static final String[] STEMS = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    private static final String[] BRANCHES = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private LunarCalendarUtils() {
    }

    /**
     * A new calendar on each call, so no calendar is shared between callers.
     */
    private static ChineseCalendar lunar(Date date) {
        ChineseCalendar calendar = new ChineseCalendar();
        calendar.setTime(date);
        return calendar;
    }

    /** {lunar year (as the solar year it mostly falls in), month 1-12, day, 1 if a leap month} */
    public static int[] getFormatedLunarDate(Date date) {
        ChineseCalendar calendar = lunar(date);
        // The month field counts from 0, hence the +1, and the leap flag is 0 or 1.
        return new int[]{calendar.get(ChineseCalendar.EXTENDED_YEAR) - 2637,
                calendar.get(ChineseCalendar.MONTH) + 1,
                calendar.get(ChineseCalendar.DAY_OF_MONTH),
                calendar.get(ChineseCalendar.IS_LEAP_MONTH)};
    }

    /** e.g. 甲辰年八月十五 */
    public static String getLunarDate(Date date) {
        // ChineseCalendar's YEAR runs 1 to 60 within the sixty-year cycle; minus one gives 0 to
        // 59, so a YEAR of 41 gives 40, stem 40 % 10 = 0 (甲) and branch 40 % 12 = 4 (辰), that is
        // 甲辰.
        int cycleYear = lunar(date).get(ChineseCalendar.YEAR) - 1;
        // The rest of the date comes from a second calendar built by getLunarDateWithoutYear.
        return STEMS[cycleYear % 10] + BRANCHES[cycleYear % 12] + "年" + getLunarDateWithoutYear(date);
    }

    /** e.g. 八月十五, 闰四月初一, 腊月廿九 */
    public static String getLunarDateWithoutYear(Date date) {
        ChineseCalendar calendar = lunar(date);
        String leap = calendar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "";
        return leap + MONTHS[calendar.get(ChineseCalendar.MONTH)] + "月" + dayName(calendar.get(ChineseCalendar.DAY_OF_MONTH));
    }

    /**
     * Lunar days run 1 to 30: day 10 is 初十, 15 is 十五, 20 is 二十, 23 is 廿三 and 30 is 三十.
     */
    private static String dayName(int day) {
        // Days 1 to 10 take the 初 prefix with DIGITS[day - 1].
        if (day <= 10) {
            return "初" + DIGITS[day - 1];
        }
        // Days 11 to 19 use 十 plus the units digit, e.g. 17 gives DIGITS[6], that is 十七.
        if (day < 20) {
            return "十" + DIGITS[day - 11];
        }
        if (day == 20) {
            return "二十";
        }
        // Days 21 to 29 use 廿 plus the units digit.
        if (day < 30) {
            return "廿" + DIGITS[day - 21];
        }
        return "三十";
    }
}

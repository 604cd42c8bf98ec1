/*
 * Converts between Date, Calendar and "yyyy-MM-dd" strings, does day arithmetic, and builds the
 * date labels shown to users. Most string-based methods parse and format through one per-thread
 * format from getDateFormat, so their inputs must match that pattern. Label builders such as
 * getDateDescriptoinChinese, getDateDetail and getWidgetDateDetail pick a form through the
 * relative-day checks (isToday, isTomorrow, isYesterday, isNextMonday, isComming, isSameWeek).
 * They then index the static name tables with Calendar fields. Those tables are filled from string
 * resources once, when the class is first loaded.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.zenreren.dislike.db.models.DailyTimeline;
import com.zenreren.dislike.utilts.ChineseFestival;
import com.zenreren.dislike.vo.EventDateTime;
import com.zenreren.dislikecn.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stateless static helpers; the only mutable state is the per-thread format cache.
 */
public class EventDateUtils {

    /**
     * Holds one SimpleDateFormat per thread, because SimpleDateFormat is not thread-safe; it is
     * filled lazily by getDateFormat.
     */
    private static ThreadLocal<SimpleDateFormat> dateFormatCache = new ThreadLocal<>();

    /**
     * Holds 100 entries in ascending order, so any index into it must lie in 0..99.
     */
    private static String[] chineseYearNames =
            {"零零年", "零一年", "零二年", "零三年", "零四年", "零五年",
                    "零六年", "零七年", "零八年", "零九年", "一零年", "一一年", "一二年",
                    "一三年", "一四年", "一五年", "一六年", "一七年", "一八年", "一九年",
                    "二零年", "二一年", "二二年", "二三年", "二四年", "二五年", "二六年",
                    "二七年", "二八年", "二九年", "三零年", "三一年", "三二年", "三三年",
                    "三四年", "三五年", "三六年", "三七年", "三八年", "三九年", "四零年",
                    "四一年", "四二年", "四三年", "四四年", "四五年", "四六年", "四七年",
                    "四八年", "四九年", "五零年", "五一年", "五二年", "五三年", "五四年",
                    "五五年", "五六年", "五七年", "五八年", "五九年", "六零年", "六一年",
                    "六二年", "六三年", "六四年", "六五年", "六六年", "六七年", "六八年",
                    "六九年", "七零年", "七一年", "七二年", "七三年", "七四年", "七五年",
                    "七六年", "七七年", "七八年", "七九年", "八零年", "八一年", "八二年",
                    "八三年", "八四年", "八五年", "八六年", "八七年", "八八年", "八九年",
                    "九零年", "九一年", "九二年", "九三年", "九四年", "九五年", "九六年",
                    "九七年", "九八年", "九九年"};

    /**
     * Indexed by Calendar.MONTH, which is zero-based, so January is index 0 and December is 11.
     * Like the other tables here, it is read once during class initialization, so a later change
     * of language does not update it.
     */
    private static String[] monthNames = {ResourceUtils2.getString(R.string.January),
            ResourceUtils2.getString(R.string.February), ResourceUtils2.getString(R.string.March),
            ResourceUtils2.getString(R.string.April), ResourceUtils2.getString(R.string.May),
            ResourceUtils2.getString(R.string.June), ResourceUtils2.getString(R.string.July),
            ResourceUtils2.getString(R.string.August), ResourceUtils2.getString(R.string.September),
            ResourceUtils2.getString(R.string.October), ResourceUtils2.getString(R.string.November),
            ResourceUtils2.getString(R.string.December)};

    /**
     * Indexed by Calendar.MONTH (0..11); used by the numeric-style labels in
     * getDateDescriptoinChinese and getDisplayMonth.
     */
    private static String[] monthNumberNames = {ResourceUtils2.getString(R.string.JanuaryNumber),
            ResourceUtils2.getString(R.string.FebruaryNumber), ResourceUtils2.getString(R.string.MarchNumber),
            ResourceUtils2.getString(R.string.AprilNumber), ResourceUtils2.getString(R.string.MayNumber),
            ResourceUtils2.getString(R.string.JuneNumber), ResourceUtils2.getString(R.string.JulyNumber),
            ResourceUtils2.getString(R.string.AugustNumber), ResourceUtils2.getString(R.string.SeptemberNumber),
            ResourceUtils2.getString(R.string.OctoberNumber), ResourceUtils2.getString(R.string.NovemberNumber),
            ResourceUtils2.getString(R.string.DecemberNumber)};

    /**
     * Indexed by DAY_OF_MONTH - 1, so day 1 is index 0 and day 31 is index 30.
     */
    private static String[] dayNames = {ResourceUtils2.getString(R.string.day1),
            ResourceUtils2.getString(R.string.day2), ResourceUtils2.getString(R.string.day3),
            ResourceUtils2.getString(R.string.day4), ResourceUtils2.getString(R.string.day5),
            ResourceUtils2.getString(R.string.day6), ResourceUtils2.getString(R.string.day7),
            ResourceUtils2.getString(R.string.day8), ResourceUtils2.getString(R.string.day9),
            ResourceUtils2.getString(R.string.day10), ResourceUtils2.getString(R.string.day11),
            ResourceUtils2.getString(R.string.day12), ResourceUtils2.getString(R.string.day13),
            ResourceUtils2.getString(R.string.day14), ResourceUtils2.getString(R.string.day15),
            ResourceUtils2.getString(R.string.day16), ResourceUtils2.getString(R.string.day17),
            ResourceUtils2.getString(R.string.day18), ResourceUtils2.getString(R.string.day19),
            ResourceUtils2.getString(R.string.day20), ResourceUtils2.getString(R.string.day21),
            ResourceUtils2.getString(R.string.day22), ResourceUtils2.getString(R.string.day23),
            ResourceUtils2.getString(R.string.day24), ResourceUtils2.getString(R.string.day25),
            ResourceUtils2.getString(R.string.day26), ResourceUtils2.getString(R.string.day27),
            ResourceUtils2.getString(R.string.day28), ResourceUtils2.getString(R.string.day29),
            ResourceUtils2.getString(R.string.day30), ResourceUtils2.getString(R.string.day31)};

    /**
     * Indexed by DAY_OF_MONTH - 1 (0..30), paired with monthNumberNames to form month-day labels.
     */
    private static String[] dayNumberNames = {ResourceUtils2.getString(R.string.day1Number),
            ResourceUtils2.getString(R.string.day2Number), ResourceUtils2.getString(R.string.day3Number),
            ResourceUtils2.getString(R.string.day4Number), ResourceUtils2.getString(R.string.day5Number),
            ResourceUtils2.getString(R.string.day6Number), ResourceUtils2.getString(R.string.day7Number),
            ResourceUtils2.getString(R.string.day8Number), ResourceUtils2.getString(R.string.day9Number),
            ResourceUtils2.getString(R.string.day10Number), ResourceUtils2.getString(R.string.day11Number),
            ResourceUtils2.getString(R.string.day12Number), ResourceUtils2.getString(R.string.day13Number),
            ResourceUtils2.getString(R.string.day14Number), ResourceUtils2.getString(R.string.day15Number),
            ResourceUtils2.getString(R.string.day16Number), ResourceUtils2.getString(R.string.day17Number),
            ResourceUtils2.getString(R.string.day18Number), ResourceUtils2.getString(R.string.day19Number),
            ResourceUtils2.getString(R.string.day20Number), ResourceUtils2.getString(R.string.day21Number),
            ResourceUtils2.getString(R.string.day22Number), ResourceUtils2.getString(R.string.day23Number),
            ResourceUtils2.getString(R.string.day24Number), ResourceUtils2.getString(R.string.day25Number),
            ResourceUtils2.getString(R.string.day26Number), ResourceUtils2.getString(R.string.day27Number),
            ResourceUtils2.getString(R.string.day28Number), ResourceUtils2.getString(R.string.day29Number),
            ResourceUtils2.getString(R.string.day30Number), ResourceUtils2.getString(R.string.day31Number)};

    /**
     * Indexed by DAY_OF_WEEK - 1, so Sunday (DAY_OF_WEEK 1) is index 0 and Saturday (7) is index
     * 6. The array is public and mutable, so writes from outside change every label built here.
     */
    public static String[] weekdayNames = {
            ResourceUtils2.getString(R.string.calendarSunday),
            ResourceUtils2.getString(R.string.calendarMonday),
            ResourceUtils2.getString(R.string.calendarTuesday),
            ResourceUtils2.getString(R.string.calendarWednesday),
            ResourceUtils2.getString(R.string.calendarThursday),
            ResourceUtils2.getString(R.string.calendarFriday),
            ResourceUtils2.getString(R.string.calendarSaturday)
    };

    /**
     * Adds the minutes through Calendar, so crossing midnight or a month end rolls the larger
     * fields, and a negative value moves backwards.
     */
    public static Date dateByAddingMinute(Date date, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MINUTE, minute);
        return calendar.getTime();
    }

    /**
     * Replaces hour and minute with those in an "H:mm" string and keeps the date, seconds and
     * milliseconds of the input; for example "8:30" yields 08:30 on the same day.
     */
    public static Date dateSetTimeString(Date date, String timeString) {
        // A null string, or one that does not split into exactly two parts (such as "8:30:00"),
        // returns the input Date unchanged.
        if(null != timeString) {
            String[] times = TextUtils.split(timeString,":");
            if(times.length == 2) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Integer.valueOf throws NumberFormatException for non-numeric parts, and the
                // exception is not caught here.
                calendar.set(Calendar.HOUR_OF_DAY,Integer.valueOf(times[0]));
                calendar.set(Calendar.MINUTE,Integer.valueOf(times[1]));
                return calendar.getTime();
            }
        }
        return date;
    }

    /**
     * Parses with the caller's format. Any failure, including a null string, yields the current
     * time instead of null, so callers cannot tell a failed parse from "now".
     */
    public static Date formateStringDate(String string, SimpleDateFormat format) {
        Date date = null;
        try {
            date = format.parse(string);
        } catch (Exception e) {
            // Fallback value: the moment of the failure, not midnight.
            date = new Date();
            e.printStackTrace();
        }
        return date;

    }

    /**
     * Returns one entry per day after start, up to and including end. The calendar is advanced
     * before each entry is added, so for start X and end X+3 the list holds X+1, X+2 and X+3. An
     * equal or reversed range gives an empty list.
     */
    @SuppressLint("SimpleDateFormat")
    public static List<EventDateTime> getBetweenDates(String start, String end) {
        List<EventDateTime> result = new ArrayList<>();
        try {
            Date startDate = TimeUtils.string2Date(start, "yyyy-MM-dd");
            Date endDate = TimeUtils.string2Date(end, "yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            // With an unparsable start, the walk begins from the current moment, including its
            // time of day.
            if (startDate != null) {
                calendar.setTime(startDate);
            }
            // A null endDate makes Date.before throw; the catch below absorbs it, and the list
            // built so far is returned.
            while (calendar.getTime().before(endDate)) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                EventDateTime dailyTimeline = new EventDateTime();

                dailyTimeline.setToday(TimeUtils.isToday(calendar.getTime()));
                dailyTimeline.setDate(calendar.getTime());
                dailyTimeline.setWeekday(TimeUtils.getChineseWeek(calendar.getTime()));

                dailyTimeline.setLunarDate(LunarCalendarUtils.getLunarDateWithoutYear(calendar.getTime()));

                result.add(dailyTimeline);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Logs the whole list as JSON on every call, which can be large for long ranges.
        LogUtils.json(result);
        return result;
    }

    /**
     * Builds a new format on each call; EEE uses the default locale, so the weekday text follows
     * the device language.
     */
    public static String getCalendarStringWithWeek(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy 年 M 月 d 日，EEE");
        return format.format(date);
    }

    /**
     * Today's date in the shared "yyyy-MM-dd" form.
     */
    public static String getCurrentDateStr() {
        Date d = new Date();
        SimpleDateFormat defaultFormat = getDateFormat();
        String currentDateStr = defaultFormat.format(d);
        return currentDateStr;
    }

    // 2017-11-3 月内第三天
    public static int getCurrentDayInMonthIndex() {
        // Returns 1..31 for the current moment in the default time zone.
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        calendar.setTime(date);
        int result = calendar.get(Calendar.DAY_OF_MONTH);
        return result
        ;
    }

    // 周内第几天，周日为 1
    public static int getCurrentDayInWeekIndex() {
        // Result ranges over 1..7, matching the Calendar constants.
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        calendar.setTime(date);
        int result = calendar.get(Calendar.DAY_OF_WEEK);
        return result
                ;
    }

    /**
     * Returns the index of the first entry whose event date is today. Returns 0 both when that
     * entry is first and when none matches, so 0 alone does not prove today is present.
     */
    public static int getCurrentDayIndex(List<DailyTimeline> dailyTimelines) {
        int todayIndex = 0;
        for (int index = 0; index < dailyTimelines.size(); index++) {
            // Uses the single-argument overload, which parses with the shared "yyyy-MM-dd" format;
            // an unparsable event date counts as not today.
            if (EventDateUtils.isToday(dailyTimelines.get(index).getEventDate())) {
                todayIndex = index;
                break;
            }
        }
        return todayIndex;
    }

    /**
     * Zero-based: January gives 0, so the value can index monthNames directly.
     */
    public static int getCurrentMonthInYearIndex() {
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        calendar.setTime(date);
        int result = calendar.get(Calendar.MONTH);
        return result
                ;
    }

    public static int getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        calendar.setTime(date);
        int result = calendar.get(Calendar.YEAR);
        return result;
    }

    /**
     * Picks a relative label for a "yyyy-MM-dd" string. Checks run in this order: a different
     * year, then today, tomorrow, yesterday, next Monday, then a coming day in the same week, and
     * finally a plain month-day.
     */
    public static String getDateDescriptoinChinese(String dateString) {
        try {
            final Calendar today = Calendar.getInstance();
            today.setTime(new Date());

            final Calendar date = Calendar.getInstance();
            // The target is parsed to midnight while today keeps the current time, so the
            // millisecond comparisons below treat any later day as coming.
            date.setTime(getDateFormat().parse(dateString));

            // A date in another year gets a numeric year prefix, whether it is earlier or later.
            if (isSameYear(today, date)) {
                if (isToday(today, date)) {
                    return ResourceUtils2.getString(R.string.today);
                } else if (isTomorrow(today, date)) {
                    return ResourceUtils2.getString(R.string.tomorrow);
                } else if (isYesterday(today, date)) {
                    return ResourceUtils2.getString(R.string.yesterday);
                } if (isNextMonday(today, date)) {
                    return monthNumberNames[date.get(Calendar.MONTH)] + dayNumberNames[date.get(Calendar.DAY_OF_MONTH) - 1] + ResourceUtils2.getString(R.string.comma) + ResourceUtils2.getString(R.string.nextMonday);
                } else {
                    // Only future dates in the same week collapse to a bare weekday name; past
                    // dates in the same week fall through to month-day.
                    if (isComming(today, date) && isSameWeek(today, date)) {
                        return weekdayNames[date.get(Calendar.DAY_OF_WEEK) - 1];
                    } else {
                        return monthNumberNames[date.get(Calendar.MONTH)] + dayNumberNames[date.get(Calendar.DAY_OF_MONTH) - 1];
                    }
                }

            } else {
                // Concatenation order: year digits, space, year label, space, month name, then day
                // name.
                return date.get(Calendar.YEAR) + " " + ResourceUtils2.getString(R.string.frequencyYear) + " " + monthNumberNames[date.get(Calendar.MONTH)] + dayNumberNames[date.get(Calendar.DAY_OF_MONTH) - 1];
            }
        } catch (ParseException e) {
            LogUtils.i(e, e.getMessage());
        }
        // Reached only when parsing fails; the raw input is then returned as its own label.
        return dateString;

    }

    /**
     * Builds the header detail for a "yyyy-MM-dd" string. ParseException is passed to the caller
     * instead of being caught, unlike most string parsers here.
     */
    public static String getDateDetail(String dateString) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        Date date = getDateFormat().parse(dateString);
        calendar.setTime(date);
        // Chinese system language gives weekday, lunar label and lunar date. Otherwise the result
        // is month name, day name and weekday.
        if(CalendarHelper.isSystemChinese()) {
            String result = EventDateUtils.weekdayNames[
                    calendar.get(Calendar.DAY_OF_WEEK) - 1]
                    + "  ·  "
                    + ResourceUtils2.getString(R.string.lunar)
                    + LunarCalendarUtils.getLunarDateWithoutYear(date);

            // The festival map is keyed by the caller's string as given, so the same day written
            // in another form will not match.
            String festivalName = ChineseFestival.festivalsByDate.get(dateString);
            if (!TextUtils.isEmpty(festivalName)) {
                result += "  ·  " + festivalName;
            }
            return result;
        } else {
            String result = monthNames[calendar.get(Calendar.MONTH)]
                    + dayNames[calendar.get(Calendar.DAY_OF_MONTH) - 1]
                    + "  ·  "
                    + weekdayNames[calendar.get(Calendar.DAY_OF_WEEK) - 1];
            return result;
        }
    }

    public static SimpleDateFormat getDateFormat() {
        // Lazily creates this thread's instance on first use; later calls on the same thread reuse
        // it.
        if (dateFormatCache.get() == null) {
            dateFormatCache.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));  //日期转换，字符串转时间格式
        }
        return dateFormatCache.get();
    }

    // from d1 to d2
    public static int getDayDiffer(Date d1, Date d2) throws ParseException {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy");
        // Compares formatted year strings; within one year the answer is a plain day-of-year
        // difference, e.g. day 10 to day 45 gives 35.
        if (fmt.format(d1).equals(fmt.format(d2))) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(d1);
            int day1 = cal.get(Calendar.DAY_OF_YEAR);
            cal.setTime(d2);
            int day2 = cal.get(Calendar.DAY_OF_YEAR);
            return day2 - day1;
        } else {
            // Across years, both dates are truncated to local midnight by formatting and
            // re-parsing. The millisecond gap is then divided by 86,400,000.
            SimpleDateFormat fmt2 = new SimpleDateFormat("yyyy-MM-dd");
            long t1 = fmt2.parse(fmt2.format(d1)).getTime();
            long t2 = fmt2.parse(fmt2.format(d2)).getTime();
            // Integer division truncates toward zero. The product 1000*60*60*24 fits in an int.
            int days = (int) ((t2 - t1) / (1000 * 60 * 60 * 24));
            return days;
        }
    }

    // to - from
    public static long getDayIntervalFromDate(String dateStringFrom, String dateStringTo) {
        // Returns whole days from the from-date to the to-date. The remainder is truncated toward
        // zero, so 36 hours gives 1 and -36 hours gives -1.
        try {
            Date dateTo;
            // An empty or null to-string means now, with its time of day. Because of that, a
            // from-date of today yields 0 until a full day has passed.
            if(TextUtils.isEmpty(dateStringTo)) {
                dateTo = new Date();
            } else {
                dateTo = getDateFormat().parse(dateStringTo);
            }
            Date dateFrom = getDateFormat().parse(dateStringFrom);
            long interval = (dateTo.getTime() - dateFrom.getTime()) / (1000 * 60 * 60 * 24);
            return interval;
        } catch (ParseException e) {
            LogUtils.i(e, e.getMessage());
        }
        // Parse failure returns 0, which cannot be told apart from a same-day result.
        return 0;
    }

    // now - from
    public static long getDayIntervalFromNow(String dateStringFrom) {
        // Same as the from/to version with the target fixed to now; for example, 63 hours after
        // the from-date's midnight gives 2.
        try {
            Date dateTo = new Date();
            Date dateFrom = getDateFormat().parse(dateStringFrom);
            long interval = (dateTo.getTime() - dateFrom.getTime()) / (1000 * 60 * 60 * 24);
            return interval;
        } catch (ParseException e) {
            LogUtils.i(e, e.getMessage());
        }
        return 0;
    }

    /**
     * Returns a fresh instance each time, so callers may use it across threads without sharing.
     */
    public static SimpleDateFormat getDisplayDateFormate() {
        return new SimpleDateFormat("yyyy 年 M 月 dd 日");
    }

    /**
     * Day of month is zero-padded by the dd pattern, e.g. 5 becomes 05.
     */
    public static String getDisplayDateString(Date date) {
        return getDisplayDateFormate().format(date);
    }

    /**
     * Weekday text comes from the default locale; month and day are not padded.
     */
    public static String getDisplayDateStringWithWeek(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("EEE yyyy-M-d");
        return format.format(date);
    }

    // 2017年5月 形式
    public static String getDisplayMonth(Date date) {
        // Returns only the month name for the current year; other years get a numeric year prefix.
        Calendar todayCalendar = Calendar.getInstance();
        Date today = new Date();
        todayCalendar.setTime(today);

        Calendar dateCalendar = Calendar.getInstance();
        dateCalendar.setTime(date);

        if (isSameYear(todayCalendar, dateCalendar)) {
            return monthNumberNames[dateCalendar.get(Calendar.MONTH)];
        } else {
            return dateCalendar.get(Calendar.YEAR) + " 年 " + monthNumberNames[dateCalendar.get(Calendar.MONTH)];
        }
    }

    // 小时(24小时形式):分钟
    public static String getFormatTime(Date date) {
        // HH pads the hour, so 8:05 becomes 08:05.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINA);
        return format.format(date);
    }

    // 小时:分钟
    public static String getFormatTimeShort(Date date) {
        // H does not pad, so 8:05 stays 8:05; this matches the pattern joinEventDateAndTime
        // parses.
        SimpleDateFormat format = new SimpleDateFormat("H:mm", Locale.CHINA);
        return format.format(date);
    }

    // 格式2017-01-01
    public static String getFormateDate(Date date) {
        // Goes through the per-thread cached format, so it is cheap to call repeatedly.
        SimpleDateFormat defaultFormat = getDateFormat();
        return defaultFormat.format(date);
    }

    /**
     * Parses "yyyy-MM-dd HH:mm". On failure it returns the current time, as formateStringDate
     * does.
     */
    public static Date getFullDateFromString(String dateString) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Date date = null;
        try {
            date = format.parse(dateString);
        } catch (ParseException e) {
            date = new Date();
            e.printStackTrace();
        }
        return date;
    }

    // 格式2017-01-01 08:00
    public static String getFullDateString(Date date) {
        // Inverse of getFullDateFromString for the same pattern.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        return format.format(date);
    }

    /**
     * Adds whole calendar days and keeps the time of day; negative values go back, and month and
     * year roll over as needed.
     */
    public static Date getIntervalDay(Date today, int intervalDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(today);
        calendar.add(Calendar.DATE, intervalDay);
        return calendar.getTime();
    }

    /**
     * Same shift as getIntervalDay, returned as a "yyyy-MM-dd" string.
     */
    public static String getIntervalDayStr(Date today, int intervalDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(today);
        calendar.add(Calendar.DATE, intervalDay);
        return getDateFormat().format(calendar.getTime());
    }

    /**
     * Parses the string with the shared format, shifts it by the given days, and formats it back.
     */
    public static String getIntervalDayStr(String dateString, int intervalDay) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(getDateFormat().parse(dateString));
            calendar.add(Calendar.DATE, intervalDay);
            return getDateFormat().format(calendar.getTime());
        } catch (ParseException e) {
            LogUtils.i(e, e.getMessage());
            // Callers must handle null here, unlike the Date-based overload.
            return null;
        }
    }

    /**
     * Starts from the current moment and zeroes hour, minute and second on today's date.
     */
    public static Date getTodayStartDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTime();
    }

    /**
     * Like getDateDetail but takes a Date. Its Chinese branch has no weekday and gives only the
     * lunar date plus any festival.
     */
    public static String getWidgetDateDetail(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        if(CalendarHelper.isSystemChinese()) {
            String result = ResourceUtils2.getString(R.string.lunar)
                    + LunarCalendarUtils.getLunarDateWithoutYear(date);

            // The festival key is rebuilt from the Date with the shared format, so it always has
            // the "yyyy-MM-dd" shape.
            String festivalName = ChineseFestival.festivalsByDate.get(getDateFormat().format(date));
            if (!TextUtils.isEmpty(festivalName)) {
                result += "  ·  " + festivalName;
            }
            return result;
        } else {
            String result = monthNames[calendar.get(Calendar.MONTH)]
                    + dayNames[calendar.get(Calendar.DAY_OF_MONTH) - 1]
                    + "  ·  "
                    + weekdayNames[calendar.get(Calendar.DAY_OF_WEEK) - 1];
            return result;
        }
    }

    /**
     * New instance per call; month and day are not padded.
     */
    public static SimpleDateFormat getWidgetDisplayDateFormate() {
        return new SimpleDateFormat("M 月 d 日");
    }

    /**
     * Current moment minus one day, formatted; month and year boundaries are handled by Calendar.
     */
    public static String getYesterDayDateStr() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return getDateFormat().format(calendar.getTime());
    }

    public static boolean isAbsolutePast(Date target) {
        // Strict comparison at millisecond precision, so a target equal to now is not past.
        return new Date().getTime() > target.getTime();
    }

    /**
     * The cutoff is parsed as local midnight. The result is true while now is earlier, and false
     * if parsing fails.
     */
    public static boolean isBefore1111() {
        try {
            Date compareDate = getDateFormat().parse("2020-11-11");
            Date today = new Date();
            return compareDate.getTime() > today.getTime();
        } catch (ParseException e) {
            LogUtils.i(e.getMessage(), e);
            return false;
        }
    }

    /**
     * Same scheme as isBefore1111 with its own cutoff literal.
     */
    public static boolean isBefore1212() {
        try {
            Date compareDate = getDateFormat().parse("2020-12-13");
            Date today = new Date();
            return compareDate.getTime() > today.getTime();
        } catch (ParseException e) {
            LogUtils.i(e.getMessage(), e);
            return false;
        }
    }

    /**
     * True only when the target instant is strictly later than the today instant.
     */
    public static boolean isComming(Calendar today, Calendar target) throws ParseException {
        return today.getTimeInMillis() - target.getTimeInMillis() < 0;
    }

    /**
     * Returns false both for days other than the 1st and for unparsable input.
     */
    public static boolean isMonthFirstDay(String dateString) {
        try {
            Calendar calendar = Calendar.getInstance();
            Date currentDate = getDateFormat().parse(dateString);
            calendar.setTime(currentDate);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            return day == 1;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Wraps the Calendar overload, with now as today; unparsable input gives false.
     */
    public static boolean isNextMonday(String dateString) {
        try {
            Calendar today = Calendar.getInstance();
            today.setTime(new Date(System.currentTimeMillis()));
            Calendar date = Calendar.getInstance();
            date.setTime(getDateFormat().parse(dateString));
            return isNextMonday(today,date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True when the target is a Monday 1..7 days ahead in the same calendar year. With today at
     * day-of-year 100, a Monday at 105 is true and one at 108 is false.
     */
    public static boolean isNextMonday(Calendar today, Calendar target) throws ParseException {
        // Dates in the following year never match, even if they are only a few days ahead.
        if (target.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            int dayGap = target.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR);
            if(dayGap > 0 && dayGap <= 7) {
                if(target.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY ) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when the target is before the start of today, so any time earlier today counts as not
     * past.
     */
    public static boolean isPast(Date target) {
        // Formatting now and parsing it back drops the time, which leaves today's local midnight.
        Date compareDate = formateStringDate(EventDateUtils.getDateFormat().format(new Date()), EventDateUtils.getDateFormat());
        return compareDate.getTime() > target.getTime();
    }

    /**
     * Requires the same WEEK_OF_MONTH number and a gap under seven days in either direction.
     */
    public static boolean isSameWeek(Calendar today, Calendar target) {
        int todayWeek = today.get(Calendar.WEEK_OF_MONTH);
        int targetWeek = target.get(Calendar.WEEK_OF_MONTH);
        if(todayWeek != targetWeek) {
            return false;
        }
        // The product 604,800,000 fits in an int, so the limit does not overflow.
        return Math.abs(today.getTimeInMillis() - target.getTimeInMillis()) < 1000 * 60 * 60 * 24 * 7;
    }

    /**
     * Compares only Calendar.YEAR; month and day are ignored.
     */
    public static boolean isSameYear(Calendar today, Calendar target) {
        if (target.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return true;
        }
        return false;
    }

    /**
     * Unparsable input gives false rather than an exception.
     */
    public static boolean isToday(String dateString) {
        try {
            Calendar today = Calendar.getInstance();
            today.setTime(new Date(System.currentTimeMillis()));
            Calendar date = Calendar.getInstance();
            date.setTime(getDateFormat().parse(dateString));
            return isToday(today,date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same year and same day-of-year; the time of day is ignored.
     */
    public static boolean isToday(Calendar today, Calendar target) throws ParseException {
        if (target.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return target.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR) == 0 ;
        }
        return false;
    }

    /**
     * Unlike isToday and isYesterday, this overload passes ParseException to the caller.
     */
    public static boolean isTomorrow(String dateString) throws ParseException {
        Calendar today = Calendar.getInstance();
        today.setTime(new Date(System.currentTimeMillis()));
        Calendar date = Calendar.getInstance();
        date.setTime(getDateFormat().parse(dateString));
        return isTomorrow(today,date);
    }

    /**
     * Exactly one day ahead within the same calendar year; a following day in the next year does
     * not count.
     */
    public static boolean isTomorrow(Calendar today, Calendar target) throws ParseException {
        if (target.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return target.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR) == 1 ;
        }
        return false;
    }

    /**
     * Takes a Date despite its parameter name and skips parsing.
     */
    public static boolean isYesterday(Date dateString) {
        Calendar today = Calendar.getInstance();
        today.setTime(new Date(System.currentTimeMillis()));
        Calendar date = Calendar.getInstance();
        date.setTime(dateString);
        return isYesterday(today,date);
    }

    /**
     * Unparsable input gives false.
     */
    public static boolean isYesterday(String dateString) {
        try {
            Calendar today = Calendar.getInstance();
            today.setTime(new Date(System.currentTimeMillis()));
            Calendar date = Calendar.getInstance();
            date.setTime(getDateFormat().parse(dateString));
            return isYesterday(today,date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Exactly one day behind within the same calendar year, by day-of-year.
     */
    public static boolean isYesterday(Calendar today, Calendar target) {
        if (target.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return target.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR) == -1 ;
        }
        return false;
    }

    public static Date joinEventDateAndTime(Date date, String stringDate) {
        // Joins the date part with an "H:mm" time, so both "8:30" and "08:30" parse to 08:30 on
        // that day.
        return TimeUtils.string2Date(TimeUtils.date2String(date,"yyyy-MM-dd") + " " + stringDate + "", "yyyy-MM-dd H:mm");
    }

    /**
     * Parses "yyyy-MM-dd HH:mm" and reports whether that minute is strictly before now.
     */
    public static boolean isPast(String s) {
        Date now = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Date date = null;
        try {
            // A null or malformed string throws here and is caught below.
            date = format.parse(s);
        } catch (Exception e) {
            // This fallback is created after now, so its time is never earlier, and the comparison
            // below returns false on failure.
            date = new Date();
            LogUtils.i(e, e.getMessage());
        }
        // The parsed value carries no seconds, so a time equal to the current minute counts as
        // past once any second of it has passed.
        return now.getTime() >  date.getTime();
    }
}

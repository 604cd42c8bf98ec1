/*
 * Value object for one day of the month grid, holding year, a 1-based month, the day of the month
 * and the schemes drawn on it. `of` builds one from a `java.util.Calendar`, and `toString` gives
 * the yyyyMMdd key that `CalendarView` uses to find a day's schemes. `getTimeInMillis` converts
 * back to local midnight, and `sameDay` compares dates while ignoring schemes.
 */
package com.zenreren.calendarview;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A day of the month view (month 1-based) and the marks (schemes) drawn on it. */
public class Calendar {
    private int year;
    private int month;
    private int day;
    /**
     * Starts empty, and `setSchemes` turns null into a fresh empty list, so `CalendarView.bindDay`
     * can loop over it without a null check.
     */
    private List<Scheme> schemes = new ArrayList<>();

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public List<Scheme> getSchemes() {
        return schemes;
    }

    public void setSchemes(List<Scheme> schemes) {
        this.schemes = schemes == null ? new ArrayList<Scheme>() : schemes;
    }

    /** Local midnight of the day. */
    public long getTimeInMillis() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        // `clear()` zeroes the hour, minute, second and millisecond left over from
        // `getInstance()`'s current time, so the result is midnight; the month is shifted down
        // because `java.util.Calendar` counts months from 0, e.g. month 3 is set as 2.
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis();
    }

    static Calendar of(java.util.Calendar date) {
        Calendar calendar = new Calendar();
        calendar.setYear(date.get(java.util.Calendar.YEAR));
        // Adds 1 to the 0-based `MONTH` field to get this class's 1-based month.
        calendar.setMonth(date.get(java.util.Calendar.MONTH) + 1);
        calendar.setDay(date.get(java.util.Calendar.DAY_OF_MONTH));
        return calendar;
    }

    boolean sameDay(Calendar other) {
        // Only the date fields are compared, so two days with different schemes still match, and a
        // null argument gives false.
        return other != null && other.year == year && other.month == month && other.day == day;
    }

    /** The key of the day in {@link CalendarView#setSchemeDate}: yyyyMMdd. */
    @Override
    public String toString() {
        // Each part is zero-padded to a fixed width, e.g. month 3 becomes 03, so the keys built
        // for the grid's cells match keys built the same way by the caller.
        return String.format(java.util.Locale.ROOT, "%04d%02d%02d", year, month, day);
    }

    /** A mark on a day: type, colour, text and the extras the caller attaches (e.g. "leadColor"). */
    public static class Scheme {
        private final int type;
        private final int schemeColor;
        private final String scheme;
        /**
         * Null when the three-argument constructor is used, so readers must check it, as `bindDay`
         * does before looking up "leadColor".
         */
        private final Map<String, Object> extras;

        public Scheme(int type, int schemeColor, String scheme) {
            this(type, schemeColor, scheme, null);
        }

        public Scheme(int type, int schemeColor, String scheme, Map<String, Object> extras) {
            this.type = type;
            this.schemeColor = schemeColor;
            this.scheme = scheme;
            this.extras = extras;
        }

        public int getType() {
            return type;
        }

        public int getSchemeColor() {
            return schemeColor;
        }

        public String getScheme() {
            return scheme;
        }

        public Map<String, Object> getExtras() {
            return extras;
        }
    }
}

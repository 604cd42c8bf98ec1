package com.zenreren.dislike.view.timessquare;

import java.util.Date;

import unnamed.LunarCalendarUtils;

/** The lunar day of a solar date: day in the lunar month and the month's name (正月, 闰四月, 腊月 …). */
public class LunarEntity {
    private final int dayInMonth;
    private final String monthString;

    public LunarEntity(Date date) {
        dayInMonth = LunarCalendarUtils.getFormatedLunarDate(date)[2];
        String text = LunarCalendarUtils.getLunarDateWithoutYear(date);
        // the day's name (初一 … 三十) is always the last two characters
        monthString = text.substring(0, text.length() - 2);
    }

    public int getDayInMonth() {
        return dayInMonth;
    }

    public String getMonthString() {
        return monthString;
    }
}

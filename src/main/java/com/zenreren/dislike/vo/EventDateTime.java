package com.zenreren.dislike.vo;

import java.util.Date;

/**
 * One day of a date strip: the date, whether it is today, its weekday and its lunar date.
 */
public class EventDateTime {
    private Date date;
    private boolean today;
    private String weekday;
    private String lunarDate;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public boolean isToday() {
        return today;
    }

    public void setToday(boolean today) {
        this.today = today;
    }

    public String getWeekday() {
        return weekday;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    public String getLunarDate() {
        return lunarDate;
    }

    public void setLunarDate(String lunarDate) {
        this.lunarDate = lunarDate;
    }
}

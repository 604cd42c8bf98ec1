/*
 * Holds one calendar day: the day as a string and as a Date, holiday and festival flags with a
 * festival name, the day's UserTimeline entries, and three counters. The counters are plain fields
 * written through setters and are never derived from the entry list. Whoever fills the object must
 * keep the counters consistent with the list.
 */
package com.zenreren.dislike.db.models;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 每日时间线
 */
public class DailyTimeline {
    //日期
    private String eventDate;
    //是否公众节日
    private int nationalHoliday;
    //是否农历节日
    private int isChineseFestival;
    //节日名称
    private String festivalName;
    /**
     * Starts as an empty ArrayList, so getDailyEvents can be appended to without a null check. The
     * getter returns this same list, so changes made through it change this object. setDailyEvents
     * replaces the reference, and a null passed there is stored as is.
     */
    private List<UserTimeline> dailyEvents = new ArrayList<>();
    //该日期事件总数
    private int eventCount;
    //未完成事件数量
    private int notCompleteEventCount;
    // 该日期上的节日数量
    private int festivalEventCount;
    /**
     * Kept beside the string eventDate, but the class never converts one into the other. The two
     * can disagree if they are set separately.
     */
    private Date selectEventDate;

    public List<UserTimeline> getDailyEvents() {
        return dailyEvents;
    }

    /**
     * Returns the stored count, not dailyEvents.size(). Adding three entries to the returned list
     * leaves eventCount at its old value until setEventCount is called.
     */
    public int getEventCount() {
        return eventCount;
    }

    public String getEventDate() {
        return eventDate;
    }

    public int getFestivalEventCount() {
        return festivalEventCount;
    }

    public String getFestivalName() {
        return festivalName;
    }

    public int getIsChineseFestival() {
        return isChineseFestival;
    }

    public int getNationalHoliday() {
        return nationalHoliday;
    }

    public int getNotCompleteEventCount() {
        return notCompleteEventCount;
    }

    public Date getSelectEventDate() {
        return selectEventDate;
    }

    public void setDailyEvents(List<UserTimeline> dailyEvents) {
        this.dailyEvents = dailyEvents;
    }

    public void setEventCount(int eventCount) {
        this.eventCount = eventCount;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public void setFestivalEventCount(int festivalEventCount) {
        this.festivalEventCount = festivalEventCount;
    }

    public void setFestivalName(String festivalName) {
        this.festivalName = festivalName;
    }

    public void setIsChineseFestival(int isChineseFestival) {
        this.isChineseFestival = isChineseFestival;
    }

    public void setNationalHoliday(int nationalHoliday) {
        this.nationalHoliday = nationalHoliday;
    }

    public void setNotCompleteEventCount(int notCompleteEventCount) {
        this.notCompleteEventCount = notCompleteEventCount;
    }

    public void setSelectEventDate(Date selectEventDate) {
        this.selectEventDate = selectEventDate;
    }

    @Override
    public String toString() {
        // Prints only the date, the two flags, the festival name and eventCount. The entry list,
        // the other two counters and selectEventDate do not show up in log output.
        return "DailyTimeline{" +
                "eventDate='" + eventDate + '\'' +
                ", nationalHoliday=" + nationalHoliday +
                ", isChineseFestival=" + isChineseFestival +
                ", festivalName='" + festivalName + '\'' +
                ", eventCount=" + eventCount +
                '}';
    }
}

/*
 * Holds one in-month day for the picker's cell. The date, day number, today flag and selected flag
 * are fixed at construction, and the lunar day is computed from the date. The timeline values are
 * copied once from the DailyTimeline; without one, the counts and flags stay 0 and the festival
 * name stays null.
 */
package com.zenreren.dislike.view.timessquare;

import com.zenreren.dislike.db.models.DailyTimeline;

import java.util.Date;

/** A day of the picker's month with what its cell draws: the day's counts, holiday, festival and lunar day. */
public class CellDescriptor {
    private final Date date;
    /**
     * The day of the month, 1 to 31, shown as the cell's number.
     */
    private final int value;
    private final boolean today;
    private final boolean selected;
    private final LunarEntity lunarEntity;
    private int eventCount;
    private int festivalEventCount;
    private int nationalHoliday;
    private int isChineseFestival;
    private String festivalName;

    public CellDescriptor(Date date, int value, boolean today, boolean selected, DailyTimeline day) {
        this.date = date;
        this.value = value;
        this.today = today;
        this.selected = selected;
        // The lunar date is computed for every descriptor, so each rebind of a month computes it
        // for every one of its days.
        this.lunarEntity = new LunarEntity(date);
        // The values are copied rather than kept, so later changes to the DailyTimeline reach the
        // cell only when the month is rebound.
        if (day != null) {
            eventCount = day.getEventCount();
            festivalEventCount = day.getFestivalEventCount();
            nationalHoliday = day.getNationalHoliday();
            isChineseFestival = day.getIsChineseFestival();
            festivalName = day.getFestivalName();
        }
    }

    public Date getDate() {
        return date;
    }

    public int getValue() {
        return value;
    }

    public boolean isToday() {
        return today;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getEventCount() {
        return eventCount;
    }

    public int getFestivalEventCount() {
        return festivalEventCount;
    }

    public int getNationalHoliday() {
        return nationalHoliday;
    }

    public int getIsChineseFestival() {
        return isChineseFestival;
    }

    public String getFestivalName() {
        return festivalName;
    }

    public LunarEntity getLunarEntity() {
        return lunarEntity;
    }
}

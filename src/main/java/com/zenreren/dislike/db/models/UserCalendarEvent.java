/*
 * Carries one calendar event record as a mutable bean: the ids tying it to a calendar, title and
 * notes, start and end instants each with its own time-zone string, a duration string, an all-day
 * flag, recurrence rule and date strings, and the event's reminders. Each field is read and
 * written through a plain accessor, with no checks and no defaults beyond Java's zero and null.
 * toString renders all of them, reminders included, for logging.
 */
package com.zenreren.dislike.db.models;

import java.util.Date;
import java.util.List;

public class UserCalendarEvent {

    /**
     * Numeric row id; 0 until setId is called.
     */
    private long id;

    private long userCalendarId;

    /**
     * Kept as a String, whereas UserCalendarReminder stores a long under the same name, so the two
     * values cannot be compared without converting one of them.
     */
    private String userCalendarEventId;

    private String title;

    private String notes;

    /**
     * A Date holds only an instant, so the zone it belongs to travels separately in
     * eventStartTimeZone; dtEnd and eventEndTimeZone pair up the same way.
     */
    private Date dtStart;

    private Date dtEnd;

    private String eventStartTimeZone;

    private String eventEndTimeZone;

    private String duration;

    /**
     * An int rather than a boolean; no range is enforced here.
     */
    private int allDay;

    /**
     * The recurrence fields are raw strings; nothing in this class parses them or checks them
     * against each other or against duration.
     */
    private String rRule;

    private String rDate;

    /**
     * Null until setReminderList is called; the setter stores the caller's list reference, so
     * later edits to that list show through this object.
     */
    private List<UserCalendarReminder> reminderList;

    private int selfAttendee;

    public int getAllDay() {
        return allDay;
    }

    public Date getDtEnd() {
        return dtEnd;
    }

    public Date getDtStart() {
        return dtStart;
    }

    public String getDuration() {
        return duration;
    }

    public String getEventEndTimeZone() {
        return eventEndTimeZone;
    }

    public String getEventStartTimeZone() {
        return eventStartTimeZone;
    }

    public long getId() {
        return id;
    }

    public String getNotes() {
        return notes;
    }

    public List<UserCalendarReminder> getReminderList() {
        return reminderList;
    }

    public int getSelfAttendee() {
        return selfAttendee;
    }

    public String getTitle() {
        return title;
    }

    public long getUserCalendarId() {
        return userCalendarId;
    }

    public String getUserCalendarEventId() {
        return userCalendarEventId;
    }

    public String getrDate() {
        return rDate;
    }

    public String getrRule() {
        return rRule;
    }

    public void setAllDay(int allDay) {
        this.allDay = allDay;
    }

    public void setDtEnd(Date dtEnd) {
        this.dtEnd = dtEnd;
    }

    public void setDtStart(Date dtStart) {
        this.dtStart = dtStart;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setEventEndTimeZone(String eventEndTimeZone) {
        this.eventEndTimeZone = eventEndTimeZone;
    }

    public void setEventStartTimeZone(String eventStartTimeZone) {
        this.eventStartTimeZone = eventStartTimeZone;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setReminderList(List<UserCalendarReminder> reminderList) {
        this.reminderList = reminderList;
    }

    public void setSelfAttendee(int selfAttendee) {
        this.selfAttendee = selfAttendee;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserCalendarId(long userCalendarId) {
        this.userCalendarId = userCalendarId;
    }

    public void setUserCalendarEventId(String userCalendarEventId) {
        this.userCalendarEventId = userCalendarEventId;
    }

    public void setrDate(String rDate) {
        this.rDate = rDate;
    }

    public void setrRule(String rRule) {
        this.rRule = rRule;
    }

    @Override
    public String toString() {
        // Builds one line for logging: strings are single-quoted, null fields print as null, Dates
        // print via Date.toString in the JVM's default zone, and the reminder list prints through
        // each UserCalendarReminder's own toString.
        return "UserCalendarEvent{" +
                "id=" + id +
                ", userCalendarId=" + userCalendarId +
                ", userCalendarEventId='" + userCalendarEventId + '\'' +
                ", title='" + title + '\'' +
                ", notes='" + notes + '\'' +
                ", dtStart=" + dtStart +
                ", dtEnd=" + dtEnd +
                ", eventStartTimeZone='" + eventStartTimeZone + '\'' +
                ", eventEndTimeZone='" + eventEndTimeZone + '\'' +
                ", duration='" + duration + '\'' +
                ", allDay=" + allDay +
                ", rRule='" + rRule + '\'' +
                ", rDate='" + rDate + '\'' +
                ", reminderList=" + reminderList +
                ", selfAttendee=" + selfAttendee +
                '}';
    }
}

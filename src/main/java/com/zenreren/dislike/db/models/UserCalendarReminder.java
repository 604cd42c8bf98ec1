/*
 * Holds one reminder for a calendar event as a mutable bean: its own id, the id of the event it
 * belongs to, a minute count and a method string, with plain accessors and a toString for logging.
 */
package com.zenreren.dislike.db.models;

public class UserCalendarReminder {

    private int id;

    private long userCalendarEventId;

    /**
     * Stored as given; no sign or range check is made.
     */
    private int minutes;

    private String method;

    public int getId() {
        return id;
    }

    public String getMethod() {
        return method;
    }

    public int getMinutes() {
        return minutes;
    }

    public long getUserCalendarEventId() {
        return userCalendarEventId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public void setUserCalendarEventId(long userCalendarEventId) {
        this.userCalendarEventId = userCalendarEventId;
    }

    @Override
    public String toString() {
        return "UserCalendarReminder{" +
                "id=" + id +
                ", userCalendarEventId=" + userCalendarEventId +
                ", minutes=" + minutes +
                ", method='" + method + '\'' +
                '}';
    }
}

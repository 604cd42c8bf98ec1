/*
 * Describes one calendar on a device: a record id, a user id, the calendar's numeric id, its name
 * and display name, the device name and identifier, an int visibility flag, and its events.
 * toString includes the event list, so its output grows with the number of events.
 */
package com.zenreren.dislike.db.models;

import java.util.List;

/**
 * 用户日历
 */
public class UserCalendar {
    /**
     * id is an int while calendarId is a long; they are distinct values, and calendarId can hold
     * numbers beyond int range.
     */
    private int id;
    private String userId;
    private long calendarId;
    /**
     * calendarName and calendarDisplayName are set separately; neither falls back to the other
     * when null.
     */
    private String calendarName;
    private String calendarDisplayName;
    private String deviceName;
    /**
     * A plain String, not checked for UUID format here.
     */
    private String deviceUUID;
    /**
     * An int flag, 0 when never set.
     */
    private int visible;
    /**
     * Null until set. getCalendarEventList returns the stored list itself, so callers must check
     * for null, and any changes they make affect this object.
     */
    private List<UserCalendarEvent> calendarEventList;

    public String getCalendarDisplayName() {
        return calendarDisplayName;
    }

    public List<UserCalendarEvent> getCalendarEventList() {
        return calendarEventList;
    }

    public long getCalendarId() {
        return calendarId;
    }

    public String getCalendarName() {
        return calendarName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceUUID() {
        return deviceUUID;
    }

    public int getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public int getVisible() {
        return visible;
    }

    public void setCalendarDisplayName(String calendarDisplayName) {
        this.calendarDisplayName = calendarDisplayName;
    }

    public void setCalendarEventList(List<UserCalendarEvent> calendarEventList) {
        this.calendarEventList = calendarEventList;
    }

    public void setCalendarId(long calendarId) {
        this.calendarId = calendarId;
    }

    public void setCalendarName(String calendarName) {
        this.calendarName = calendarName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceUUID(String deviceUUID) {
        this.deviceUUID = deviceUUID;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    @Override
    public String toString() {
        // Prints every field. calendarEventList is rendered through List.toString, which calls
        // each UserCalendarEvent's own toString, and a null list prints as "null".
        return "UserCalendar{" +
                "id=" + id +
                ", userId='" + userId + '\'' +
                ", calendarId=" + calendarId +
                ", calendarName='" + calendarName + '\'' +
                ", calendarDisplayName='" + calendarDisplayName + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceUUID='" + deviceUUID + '\'' +
                ", visible=" + visible +
                ", calendarEventList=" + calendarEventList +
                '}';
    }
}

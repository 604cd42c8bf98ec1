/*
 * Stores one event as a mutable bean: its title, type and source codes, its date as a Date plus
 * lunar date, rule and time strings, reminder settings, subscription links, postponement settings,
 * display flags, calculation bounds, an archive date and a noteId link. Each field has a plain
 * getter and setter with no validation or cross-field checks, and int codes are stored exactly as
 * given. repeatType starts at 1 while the other int fields start at 0, so a repeat type that was
 * never set reads as 1.
 */
package com.zenreren.dislike.db.models;

import java.util.Date;

public class UserEvent {

    /**
     * String id of the event, the same type as userEventId in UserTimeline and UserEventNote.
     */
    private String userEventId;
    /**
     * A long here, while UserTimeline and UserEventNote hold userId as a String, so values need
     * converting when copied between them.
     */
    private long userId;

    private String eventTitle;

    /**
     * eventType, eventSource and status are bare int codes; this class defines no set of allowed
     * values.
     */
    private int eventType;

    private int eventSource;

    // 重复类型
    private int repeatType = 1;

    /**
     * Stored as a Date, whereas UserTimeline keeps its eventDate as a String, so copying between
     * the two requires formatting or parsing.
     */
    private Date eventDate;

    /**
     * Kept as a raw string next to eventDate; this class does nothing to keep the two consistent.
     */
    private String lunarDate;

    private String eventDateRule;

    private String eventTime;

    // 提醒类型
    private int reminderType;

    /**
     * A String here, unlike UserTimeline.reminderTime, which is a Date serialized with a fixed
     * minute-precision pattern.
     */
    private String reminderTime;

    private String subscriptionId;

    /**
     * An int, while subscriptionId and subscriptionCaseId are Strings.
     */
    private int subscriptionEventId;

    private String subscriptionCaseTitle;

    private String subscriptionCaseId;

    private String imageUrl;

    /**
     * Both DataSourceStr fields are opaque strings; nothing in this class parses them, so their
     * format is set by whatever writes them.
     */
    private String customRepeatDataSourceStr;

    private String reminderTimeDataSourceStr;

    private int status;

    /**
     * The postpone fields are stored independently; nothing ties postponeDeadline or the step and
     * reschedule types to postponeType.
     */
    private int postponeType;

    private String postponeDeadline;

    // 延期步长类型
    private int postponeStepType;

    // 延期重新计算日期类型
    private int postponeRescheduleType;

    // 触发事件类型
    private int eventDealType;

    /**
     * An int flag; reads 0 until set.
     */
    private int onlyShowToday;

    // 事件分类
    private int classOfEvent;

    private int tagId;

    /**
     * The calculation bounds are strings while archiveDate is a Date; no ordering between start
     * and end is enforced.
     */
    private String calcStartDate;

    private String calcEndDate;

    private Date archiveDate;

    /**
     * An int with no unit or range enforced here.
     */
    private int importantReminderInterval;

    private int clocking;

    /**
     * Same int type as UserEventNote.noteId; 0 until set.
     */
    private int noteId;

    public Date getArchiveDate() {
        return archiveDate;
    }

    public String getCalcEndDate() {
        return calcEndDate;
    }

    public String getCalcStartDate() {
        return calcStartDate;
    }

    public int getClassOfEvent() {
        return classOfEvent;
    }

    public int getClocking() {
        return clocking;
    }

    public String getCustomRepeatDataSourceStr() {
        return customRepeatDataSourceStr;
    }

    public Date getEventDate() {
        return eventDate;
    }

    public String getEventDateRule() {
        return eventDateRule;
    }

    public int getEventDealType() {
        return eventDealType;
    }

    public int getEventSource() {
        return eventSource;
    }

    public String getEventTime() {
        return eventTime;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public int getEventType() {
        return eventType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getImportantReminderInterval() {
        return importantReminderInterval;
    }

    public String getLunarDate() {
        return lunarDate;
    }

    public int getNoteId() {
        return noteId;
    }

    public int getOnlyShowToday() {
        return onlyShowToday;
    }

    public String getPostponeDeadline() {
        return postponeDeadline;
    }

    public int getPostponeRescheduleType() {
        return postponeRescheduleType;
    }

    public int getPostponeStepType() {
        return postponeStepType;
    }

    public int getPostponeType() {
        return postponeType;
    }

    public String getReminderTime() {
        return reminderTime;
    }

    public String getReminderTimeDataSourceStr() {
        return reminderTimeDataSourceStr;
    }

    public int getReminderType() {
        return reminderType;
    }

    /**
     * Returns 1 for a fresh instance because of the field initializer, unlike the other int fields
     * here, which start at 0.
     */
    public int getRepeatType() {
        return repeatType;
    }

    public int getStatus() {
        return status;
    }

    public String getSubscriptionCaseId() {
        return subscriptionCaseId;
    }

    public String getSubscriptionCaseTitle() {
        return subscriptionCaseTitle;
    }

    public int getSubscriptionEventId() {
        return subscriptionEventId;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public int getTagId() {
        return tagId;
    }

    public String getUserEventId() {
        return userEventId;
    }

    public long getUserId() {
        return userId;
    }

    public void setArchiveDate(Date archiveDate) {
        this.archiveDate = archiveDate;
    }

    public void setCalcEndDate(String calcEndDate) {
        this.calcEndDate = calcEndDate;
    }

    public void setCalcStartDate(String calcStartDate) {
        this.calcStartDate = calcStartDate;
    }

    public void setClassOfEvent(int classOfEvent) {
        this.classOfEvent = classOfEvent;
    }

    public void setClocking(int clocking) {
        this.clocking = clocking;
    }

    public void setCustomRepeatDataSourceStr(String customRepeatDataSourceStr) {
        this.customRepeatDataSourceStr = customRepeatDataSourceStr;
    }

    public void setEventDate(Date eventDate) {
        this.eventDate = eventDate;
    }

    public void setEventDateRule(String eventDateRule) {
        this.eventDateRule = eventDateRule;
    }

    public void setEventDealType(int eventDealType) {
        this.eventDealType = eventDealType;
    }

    public void setEventSource(int eventSource) {
        this.eventSource = eventSource;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImportantReminderInterval(int importantReminderInterval) {
        this.importantReminderInterval = importantReminderInterval;
    }

    public void setLunarDate(String lunarDate) {
        this.lunarDate = lunarDate;
    }

    public void setNoteId(int noteId) {
        this.noteId = noteId;
    }

    public void setOnlyShowToday(int onlyShowToday) {
        this.onlyShowToday = onlyShowToday;
    }

    public void setPostponeDeadline(String postponeDeadline) {
        this.postponeDeadline = postponeDeadline;
    }

    public void setPostponeRescheduleType(int postponeRescheduleType) {
        this.postponeRescheduleType = postponeRescheduleType;
    }

    public void setPostponeStepType(int postponeStepType) {
        this.postponeStepType = postponeStepType;
    }

    public void setPostponeType(int postponeType) {
        this.postponeType = postponeType;
    }

    public void setReminderTime(String reminderTime) {
        this.reminderTime = reminderTime;
    }

    public void setReminderTimeDataSourceStr(String reminderTimeDataSourceStr) {
        this.reminderTimeDataSourceStr = reminderTimeDataSourceStr;
    }

    public void setReminderType(int reminderType) {
        this.reminderType = reminderType;
    }

    public void setRepeatType(int repeatType) {
        this.repeatType = repeatType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubscriptionCaseId(String subscriptionCaseId) {
        this.subscriptionCaseId = subscriptionCaseId;
    }

    public void setSubscriptionCaseTitle(String subscriptionCaseTitle) {
        this.subscriptionCaseTitle = subscriptionCaseTitle;
    }

    public void setSubscriptionEventId(int subscriptionEventId) {
        this.subscriptionEventId = subscriptionEventId;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public void setUserEventId(String userEventId) {
        this.userEventId = userEventId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Builds one line for logging; null fields print as null, and Date fields print via
        // Date.toString in the JVM's default zone.
        return "UserEvent{" +
                "userEventId='" + userEventId + '\'' +
                ", userId=" + userId +
                ", eventTitle='" + eventTitle + '\'' +
                ", eventType=" + eventType +
                ", eventSource=" + eventSource +
                ", repeatType=" + repeatType +
                ", eventDate=" + eventDate +
                ", lunarDate=" + lunarDate +
                ", eventDateRule='" + eventDateRule + '\'' +
                ", eventTime='" + eventTime + '\'' +
                ", reminderType=" + reminderType +
                ", reminderTime='" + reminderTime + '\'' +
                ", subscriptionId='" + subscriptionId + '\'' +
                ", subscriptionEventId=" + subscriptionEventId +
                ", subscriptionCaseTitle='" + subscriptionCaseTitle + '\'' +
                ", subscriptionCaseId='" + subscriptionCaseId + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", customRepeatDataSourceStr='" + customRepeatDataSourceStr + '\'' +
                ", reminderTimeDataSourceStr='" + reminderTimeDataSourceStr + '\'' +
                ", status=" + status +
                ", postponeType=" + postponeType +
                ", postponeDeadline='" + postponeDeadline + '\'' +
                ", postponeStepType=" + postponeStepType +
                ", postponeRescheduleType=" + postponeRescheduleType +
                ", eventDealType=" + eventDealType +
                ", onlyShowToday=" + onlyShowToday +
                ", classOfEvent=" + classOfEvent +
                ", calcStartDate='" + calcStartDate + '\'' +
                ", archiveDate='" + archiveDate + '\'' +
                '}';
    }
}

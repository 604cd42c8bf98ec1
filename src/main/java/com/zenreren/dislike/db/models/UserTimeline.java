/*
 * Represents one user timeline entry as a mutable bean and supplies a DiffUtil.ItemCallback for
 * comparing lists of entries. Equality rests only on the eventDate string and userEventId. Two
 * getters derive display values from stored fields: the edit type falls back to 1 for certain deal
 * or event types, and a status of 1 is reported as 4 when the eventDate interval from now is
 * positive. The callback treats no two entries as the same item, so a list diff replaces rows
 * rather than matching them. fastjson handles reminderTime with a minute-precision pattern.
 */
package com.zenreren.dislike.db.models;

import androidx.recyclerview.widget.DiffUtil;

import com.alibaba.fastjson.annotation.JSONField;
import com.blankj.utilcode.util.LogUtils;

import java.util.Date;

import unnamed.EventDateUtils;

public class UserTimeline {

    /**
     * Handed to DiffUtil to compare two list snapshots; each call logs both items through their
     * toString, which can produce a lot of output for long lists.
     */
    public static DiffUtil.ItemCallback<UserTimeline> DIFF_CALLBACK = new DiffUtil.ItemCallback<UserTimeline>() {
        // DiffUtil calls this only for pairs that areItemsTheSame accepted; it delegates to
        // equals, which compares only eventDate and userEventId.
        @Override
        public boolean areContentsTheSame(UserTimeline oldItem, UserTimeline newItem) {
            // NOTE: if you use equals, your object must properly override Object#equals()
            // Incorrectly returning false here will result in too many animations.
            LogUtils.i("areContentsTheSame oldItem: %s\n newItem %s", oldItem, newItem);
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areItemsTheSame(UserTimeline oldItem, UserTimeline newItem) {
            LogUtils.i("areItemsTheSame oldItem: %s\n newItem %s", oldItem, newItem);
            // Returning false for every pair makes DiffUtil treat each old entry as removed and
            // each new one as inserted, so no row is matched, moved or updated in place, and
            // areContentsTheSame is never reached.
            return false;
        }
    };

    /**
     * Two timelines are equal when both eventDate strings and both userEventIds match, and every
     * other field is ignored. For example, an entry with userEventId a and eventDate d equals
     * another with the same pair even if one has status 1 and the other status 2.
     */
    @Override
    public boolean equals(Object obj) {
        // The argument's getters are dereferenced first: a null eventDate on the argument, or a
        // null userEventId once the dates match, throws NullPointerException, while nulls only on
        // this side make the result false.
        return obj instanceof  UserTimeline && ((UserTimeline) obj).getEventDate().equals(getEventDate()) && ((UserTimeline) obj).getUserEventId().equals(getUserEventId());
    }

    public int getCellViewType() {
        return cellViewType;
    }

    public int getClassOfEvent() {
        return classOfEvent;
    }

    public int getClocking() {
        return clocking;
    }

    public int getContinuous() {
        return continuous;
    }

    /**
     * Returns 1 whenever eventDealType is 1 or eventType is 5, and the stored eventEditType
     * otherwise. For example, eventDealType 2, eventType 3 and eventEditType 4 give 4, while
     * eventDealType 0 with eventType 5 gives 1 whatever eventEditType holds.
     */
    public int getEditTypeForDisplay() {
        if (eventDealType != 1 && eventType != 5) {
            return eventEditType;
        }
        return 1;
    }

    public String getEventDate() {
        return eventDate;
    }

    public int getEventDealType() {
        return eventDealType;
    }

    public int getEventEditType() {
        return eventEditType;
    }

    public int getEventSource() {
        return eventSource;
    }

    /**
     * Reports 4 in place of status 1 when EventDateUtils.getDayIntervalFromNow(eventDate) is
     * positive, and the stored status in every other case: status 1 with interval 3 gives 4,
     * status 1 with interval 0 gives 1, and status 2 gives 2. The interval is computed before
     * status is checked, so the utility runs on every call.
     */
    public int getEventStatusForDisplay() {
        // 用于显示的状态
        if (EventDateUtils.getDayIntervalFromNow(eventDate) > 0 && status==1) {
            return 4;
        }
        return status;
    }

    public String getEventTime() {
        return eventTime;
    }

    /**
     * 获取事件标题，会去除前后的空格符
     */
    public String getEventTitle() {
        // Trimming happens only on read; the field keeps the raw value, so toString shows the
        // untrimmed title.
        return eventTitle != null ? eventTitle.trim() : eventTitle;
    }

    public int getEventType() {
        return eventType;
    }

    public String getIconName() {
        return iconName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getLocalTimelineId() {
        return localTimelineId;
    }

    public String getLunarDate() {
        return lunarDate;
    }

    public Date getNextEventDate() {
        return nextEventDate;
    }

    public int getNoteId() {
        return noteId;
    }

    public int getOnlyShowToday() {
        return onlyShowToday;
    }

    public Date getOriginalEventDate() {
        return originalEventDate;
    }

    public Date getOriginalEventDateShift() {
        return originalEventDateShift;
    }

    public String getPostponeDeadline() {
        return postponeDeadline;
    }

    public int getPostponeRescheduleType() {
        return postponeRescheduleType;
    }

    public int getPostponeStep() {
        return postponeStep;
    }

    public int getPostponeStepType() {
        return postponeStepType;
    }

    public int getPostponeType() {
        return postponeType;
    }

    public Date getReminderTime() {
        return reminderTime;
    }

    public int getReminderType() {
        return reminderType;
    }

    public int getRepeatType() {
        return repeatType;
    }

    public String getSchemeUrl() {
        return schemeUrl;
    }

    public int getSkipType() {
        return skipType;
    }

    public int getStatus() {
        return status;
    }

    public String getSubscriptionCaseId() {
        return subscriptionCaseId;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public int getTagId() {
        return tagId;
    }

    public int getTimelineId() {
        return timelineId;
    }

    public String getUserEventId() {
        return userEventId;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCellViewType(int cellViewType) {
        this.cellViewType = cellViewType;
    }

    public void setClassOfEvent(int classOfEvent) {
        this.classOfEvent = classOfEvent;
    }

    public void setClocking(int clocking) {
        this.clocking = clocking;
    }

    public void setContinuous(int continuous) {
        this.continuous = continuous;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public void setEventDealType(int eventDealType) {
        this.eventDealType = eventDealType;
    }

    public void setEventEditType(int eventEditType) {
        this.eventEditType = eventEditType;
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

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setLocalTimelineId(int localTimelineId) {
        this.localTimelineId = localTimelineId;
    }

    public void setLunarDate(String lunarDate) {
        this.lunarDate = lunarDate;
    }

    public void setNextEventDate(Date nextEventDate) {
        this.nextEventDate = nextEventDate;
    }

    public void setNoteId(int noteId) {
        this.noteId = noteId;
    }

    public void setOnlyShowToday(int onlyShowToday) {
        this.onlyShowToday = onlyShowToday;
    }

    public void setOriginalEventDate(Date originalEventDate) {
        this.originalEventDate = originalEventDate;
    }

    public void setOriginalEventDateShift(Date originalEventDateShift) {
        this.originalEventDateShift = originalEventDateShift;
    }

    public void setPostponeDeadline(String postponeDeadline) {
        this.postponeDeadline = postponeDeadline;
    }

    public void setPostponeRescheduleType(int postponeRescheduleType) {
        this.postponeRescheduleType = postponeRescheduleType;
    }

    public void setPostponeStep(int postponeStep) {
        this.postponeStep = postponeStep;
    }

    public void setPostponeStepType(int postponeStepType) {
        this.postponeStepType = postponeStepType;
    }

    public void setPostponeType(int postponeType) {
        this.postponeType = postponeType;
    }

    public void setReminderTime(Date reminderTime) {
        this.reminderTime = reminderTime;
    }

    public void setReminderType(int reminderType) {
        this.reminderType = reminderType;
    }

    public void setRepeatType(int repeatType) {
        this.repeatType = repeatType;
    }

    public void setSchemeUrl(String schemeUrl) {
        this.schemeUrl = schemeUrl;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSkipType(int skipType) {
        this.skipType = skipType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubscriptionCaseId(String subscriptionCaseId) {
        this.subscriptionCaseId = subscriptionCaseId;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public void setTimelineId(int timelineId) {
        this.timelineId = timelineId;
    }

    public void setUserEventId(String userEventId) {
        this.userEventId = userEventId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Used by the LogUtils calls in DIFF_CALLBACK; null references print as null, and Dates
        // print via Date.toString in the JVM's default zone.
        return "UserTimeline{" +
                "userId=" + userId +
                ", userEventId='" + userEventId + '\'' +
                ", timelineId=" + timelineId +
                ", status=" + status +
                ", eventTitle='" + eventTitle + '\'' +
                ", repeatType=" + repeatType +
                ", skipType=" + skipType +
                ", eventType=" + eventType +
                ", eventDate='" + eventDate + '\'' +
                ", originalEventDate=" + originalEventDate +
                ", originalEventDateShift=" + originalEventDateShift +
                ", eventTime='" + eventTime + '\'' +
                ", nextEventDate=" + nextEventDate +
                ", reminderType=" + reminderType +
                ", reminderTime=" + reminderTime +
                ", postponeType=" + postponeType +
                ", postponeDeadline='" + postponeDeadline + '\'' +
                ", postponeStepType=" + postponeStepType +
                ", postponeRescheduleType=" + postponeRescheduleType +
                ", subscriptionId='" + subscriptionId + '\'' +
                ", subscriptionCaseId='" + subscriptionCaseId + '\'' +
                ", eventDealType=" + eventDealType +
                ", onlyShowToday=" + onlyShowToday +
                ", classOfEvent=" + classOfEvent +
                ", lunarDate='" + lunarDate + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", eventEditType=" + eventEditType +
                ", schemeUrl='" + schemeUrl + '\'' +
                ", eventSource=" + eventSource +
                ", postponeStep=" + postponeStep +
                ", cellViewType=" + cellViewType +
                ", selected=" + selected +
                '}';
    }

    /**
     * timelineId and localTimelineId are separate ints, and equals uses neither.
     */
    private int timelineId;

    //userId
    private String userId;

    private String userEventId;

    private String eventTitle;

    // 重复类型
    private int repeatType;

    private int skipType;

    private int eventType;

    /**
     * A String, so equals compares its text exactly: the same day written in two formats counts as
     * different.
     */
    private String eventDate;

    private Date originalEventDate;

    private Date originalEventDateShift;

    private String eventTime;

    private Date nextEventDate;

    private int reminderType;

    /**
     * fastjson reads and writes this field with the yyyy-MM-dd HH:mm pattern, so seconds and
     * milliseconds are not written when it is serialized.
     */
    @JSONField(format = "yyyy-MM-dd HH:mm")
    private Date reminderTime;

    private int postponeType;

    private String postponeDeadline;

    private int postponeStepType;

    private int postponeRescheduleType;

    private String subscriptionId;

    private String subscriptionCaseId;

    private int eventDealType;

    private int onlyShowToday;

    private int classOfEvent;

    private String lunarDate;

    private String iconUrl;

    private String iconName;

    /**
     * Raw value behind getEditTypeForDisplay, which replaces it with 1 for some deal and event
     * types.
     */
    private int eventEditType;

    private String schemeUrl;

    private int eventSource;

    private int tagId;

    private int continuous;

    private int clocking;

    private int noteId;

    // 延期的步长
    private int postponeStep;

    /**
     * Raw value behind getEventStatusForDisplay, which may report 4 instead of 1.
     */
    private int status;

    private int localTimelineId;

    private int cellViewType;

    /**
     * Mutable selection flag; equals ignores it.
     */
    private boolean selected;
}

/*
 * Describes one scheduled event: identifiers, display texts and links, dates and times kept as
 * strings, and int codes for repetition, skipping, handling, postponing, reminders, source and
 * triggering. The class has only getters and setters with no validation, so date formats and the
 * meaning of each code are left to whoever fills it. Instances appear both in Subscription.events
 * and in SubscriptionCase.eventCases. No toString is defined, so printing one yields only the
 * class name and hash code.
 */
package com.zenreren.dislike.db.models;

/**
 * 方案事件
 */
public class SubscriptionEvent {
    /**
     * subscriptionEventId, subscriptionId and eventId are all ints, while subscriptionCaseId
     * further down is a String.
     */
    private int subscriptionEventId;
    private int subscriptionId;
    private int eventId;
    /**
     * eventDate, eventTime, calcStartDate, postponeDeadline and reminderTime are plain Strings.
     * Nothing here parses them, so a malformed value only surfaces in code that parses it later.
     */
    private String eventDate;
    private String iconUrl;
    private String eventTime;
    private String eventTitle;
    private String timelineTitle;
    /**
     * Each code is an int that defaults to 0 when its setter is never called, so an unset field
     * cannot be told apart from an explicit 0.
     */
    private int eventType;
    private int repeatType;
    private int skipType;
    private int eventDealType;
    /**
     * Postponement is spread over three int codes and the String postponeDeadline. Nothing ties
     * them together, so changing one leaves the others as they were.
     */
    private int postponeType;
    private int postponeRescheduleType;
    private int postponeStepType;
    private String postponeDeadline;
    /**
     * reminderType, reminderDescription and reminderTime are set separately; the description is
     * not generated from the type or the time.
     */
    private int reminderType;
    private String reminderDescription;
    private int eventSource;
    /**
     * subsEventType, eventTriggerType and classOfEvent are further int codes distinct from
     * eventType; none is derived from another.
     */
    private int subsEventType;
    private int eventTriggerType;
    /**
     * eventDateRule and the three description strings are independent. This class computes no date
     * from the rule and builds no description from it.
     */
    private String eventDateRuleDescription;
    private String calculationRuleDescription;
    private int classOfEvent;
    /**
     * Same names as SubscriptionCase's fields, but each event holds its own String. Retitling a
     * case later does not change events that already hold the old title.
     */
    private String subscriptionCaseId;
    private String subscriptionCaseTitle;
    private String calcStartDate;
    private String eventDateRule;
    private int status;
    /**
     * A String, the same type as SubscriptionCase.userId and UserCalendar.userId.
     */
    private String userId;
    private String eventDateDescription;
    /**
     * schemeUrl and iconUrl are stored without any check that they are well-formed links.
     */
    private String schemeUrl;
    private String reminderTime;
    /**
     * An int flag rather than a boolean, 0 when never set.
     */
    private int onlyShowToday;

    public String getCalcStartDate() {
        return calcStartDate;
    }

    public String getCalculationRuleDescription() {
        return calculationRuleDescription;
    }

    public int getClassOfEvent() {
        return classOfEvent;
    }

    public String getEventDate() {
        return eventDate;
    }

    public String getEventDateDescription() {
        return eventDateDescription;
    }

    public String getEventDateRule() {
        return eventDateRule;
    }

    public String getEventDateRuleDescription() {
        return eventDateRuleDescription;
    }

    public int getEventDealType() {
        return eventDealType;
    }

    public int getEventId() {
        return eventId;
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

    public int getEventTriggerType() {
        return eventTriggerType;
    }

    public int getEventType() {
        return eventType;
    }

    public String getIconUrl() {
        return iconUrl;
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

    public String getReminderDescription() {
        return reminderDescription;
    }

    public String getReminderTime() {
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

    public int getSubsEventType() {
        return subsEventType;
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

    public int getSubscriptionId() {
        return subscriptionId;
    }

    public String getTimelineTitle() {
        return timelineTitle;
    }

    public String getUserId() {
        return userId;
    }

    public void setCalcStartDate(String calcStartDate) {
        this.calcStartDate = calcStartDate;
    }

    public void setCalculationRuleDescription(String calculationRuleDescription) {
        this.calculationRuleDescription = calculationRuleDescription;
    }

    public void setClassOfEvent(int classOfEvent) {
        this.classOfEvent = classOfEvent;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public void setEventDateDescription(String eventDateDescription) {
        this.eventDateDescription = eventDateDescription;
    }

    public void setEventDateRule(String eventDateRule) {
        this.eventDateRule = eventDateRule;
    }

    public void setEventDateRuleDescription(String eventDateRuleDescription) {
        this.eventDateRuleDescription = eventDateRuleDescription;
    }

    public void setEventDealType(int eventDealType) {
        this.eventDealType = eventDealType;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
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

    public void setEventTriggerType(int eventTriggerType) {
        this.eventTriggerType = eventTriggerType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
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

    public void setReminderDescription(String reminderDescription) {
        this.reminderDescription = reminderDescription;
    }

    public void setReminderTime(String reminderTime) {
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

    public void setSkipType(int skipType) {
        this.skipType = skipType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubsEventType(int subsEventType) {
        this.subsEventType = subsEventType;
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

    public void setSubscriptionId(int subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public void setTimelineTitle(String timelineTitle) {
        this.timelineTitle = timelineTitle;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}

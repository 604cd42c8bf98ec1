/*
 * Records one case built from a subscription: identifiers, title, version, compatible app version
 * and an int status. It also holds the events attached to the case (eventCases) and the entered
 * field values (userInputInfo). All ids here are Strings, unlike the int ids on Subscription, and
 * both lists stay null until set.
 */
package com.zenreren.dislike.db.models;

import java.util.List;

/**
 * 用户订阅方案
 */
public class SubscriptionCase {
    private String compatibleAppVersion;
    private List<SubscriptionEvent> eventCases;
    private int status;
    /**
     * The same String-typed field name appears on SubscriptionCaseInput and SubscriptionEvent, so
     * inputs and events can be grouped under a case by comparing these strings with equals.
     */
    private String subscriptionCaseId;
    private String subscriptionCaseTitle;
    private String subscriptionCaseVersion;
    /**
     * A String here, while Subscription.subscriptionId and SubscriptionEvent.subscriptionId are
     * int. Comparing them needs Integer.parseInt, which throws NumberFormatException on
     * non-numeric text, or String.valueOf on the int side.
     */
    private String subscriptionId;
    private String userId;
    /**
     * Each SubscriptionCaseInput shares the int inputId with a SubscriptionInput, which pairs an
     * entered value with its field definition. The list is returned by reference, not copied.
     */
    private List<SubscriptionCaseInput> userInputInfo;

    public String getCompatibleAppVersion() {
        return compatibleAppVersion;
    }

    public List<SubscriptionEvent> getEventCases() {
        return eventCases;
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

    public String getSubscriptionCaseVersion() {
        return subscriptionCaseVersion;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public String getUserId() {
        return userId;
    }

    public List<SubscriptionCaseInput> getUserInputInfo() {
        return userInputInfo;
    }

    public void setCompatibleAppVersion(String compatibleAppVersion) {
        this.compatibleAppVersion = compatibleAppVersion;
    }

    public void setEventCases(List<SubscriptionEvent> eventCases) {
        this.eventCases = eventCases;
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

    public void setSubscriptionCaseVersion(String subscriptionCaseVersion) {
        this.subscriptionCaseVersion = subscriptionCaseVersion;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserInputInfo(List<SubscriptionCaseInput> userInputInfo) {
        this.userInputInfo = userInputInfo;
    }
}

/*
 * Carries one search hit as a plain bean. resultType tells whether userEventId or subscriptionId
 * identifies the hit, and status and title come with it. Every field starts at 0 or null until it
 * is set.
 */
package com.zenreren.dislike.vo;

/** One search hit: an event (resultType 1) or a subscription. */
public class SearchResult {
    private int resultType;
    private int status;
    /**
     * A string id used for event hits; subscription hits use the int id below.
     */
    private String userEventId;
    private int subscriptionId;
    /** The event's or subscription's title (shown in the search lists). */
    private String title;

    public int getResultType() {
        return resultType;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUserEventId() {
        return userEventId;
    }

    public void setUserEventId(String userEventId) {
        this.userEventId = userEventId;
    }

    public int getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(int subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

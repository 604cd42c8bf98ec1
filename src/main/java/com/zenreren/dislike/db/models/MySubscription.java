/*
 * Flat record of one subscription entry: a record id, a subscription id, a title and a subscribed
 * count, read and written only through getters and setters.
 */
package com.zenreren.dislike.db.models;

/**
 * 我的订阅
 */
public class MySubscription {
    /**
     * id and subscriptionId are two separate ints. subscriptionId has the same int type as
     * Subscription.subscriptionId.
     */
    private int id;
    private int subscriptionId;
    private String subscriptionTitle;
    private int subscribedCount;

    public int getId() {
        return id;
    }

    public int getSubscribedCount() {
        return subscribedCount;
    }

    public int getSubscriptionId() {
        return subscriptionId;
    }

    public String getSubscriptionTitle() {
        return subscriptionTitle;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSubscribedCount(int subscribedCount) {
        this.subscribedCount = subscribedCount;
    }

    public void setSubscriptionId(int subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public void setSubscriptionTitle(String subscriptionTitle) {
        this.subscriptionTitle = subscriptionTitle;
    }
}

/*
 * Groups three lists for the subscription list screen in one bean. Each setter stores the caller's
 * list reference as given, so later changes to that list show through the getter, and every getter
 * returns null until its setter is called.
 */
package com.zenreren.dislike.vo;

import com.zenreren.dislike.db.models.Subscription;
import com.zenreren.dislike.db.models.SubscriptionType;

import java.util.List;

/** The subscription list screen: top panel, categories and the category's subscriptions. */
public class SubscriptionWrapper {
    private List<Subscription> top;
    private List<SubscriptionType> categories;
    private List<Subscription> subscriptions;

    public List<Subscription> getTop() {
        return top;
    }

    public void setTop(List<Subscription> top) {
        this.top = top;
    }

    public List<SubscriptionType> getCategories() {
        return categories;
    }

    public void setCategories(List<SubscriptionType> categories) {
        this.categories = categories;
    }

    public List<Subscription> getSubscriptions() {
        return subscriptions;
    }

    public void setSubscriptions(List<Subscription> subscriptions) {
        this.subscriptions = subscriptions;
    }
}

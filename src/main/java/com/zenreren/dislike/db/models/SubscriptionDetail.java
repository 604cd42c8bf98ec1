package com.zenreren.dislike.db.models;

/**
 * 订阅详情
 */
public class SubscriptionDetail extends Subscription {
}

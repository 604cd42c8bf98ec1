/*
 * Carries one subscription together with its nested data: input field definitions, events, and
 * saved cases, each held as a List that stays null until set. Several yes/no style fields are ints
 * rather than booleans, so their meaning depends on the values callers store. The class is also
 * the base of SubscriptionDetail, which adds no members.
 */
package com.zenreren.dislike.db.models;

import java.util.List;

/**
 * 订阅的主要内容
 */
public class Subscription {
    /**
     * 确认订阅成功
     */
    public static final int SUBSCRIBED_STATUS = 1;

    /**
     * id and subscriptionId are distinct ints. SubscriptionCase stores its subscriptionId as a
     * String, so matching a case against this object needs a conversion, for example
     * String.valueOf(getSubscriptionId()).
     */
    private int id; //主键
    private int subscriptionId; // 预定义订阅ID
    private String subscriptionTitle; // 订阅标题
    private String subscribedTitle; // 已订阅标题
    private String subscriptionImageUrl; // 订阅图片
    private String subscriptionDescription; //订阅介绍
    private int subscribedCount; //订阅数字
    /**
     * Both version fields are free text. Nothing here parses or compares them, so "1.10" versus
     * "1.9" ordering is left to the caller.
     */
    private String subscriptionTemplateVersion; // 订阅模板版本号
    private int subscriptionOrder; // 订阅排序号
    private int status; // 订阅状态
    private String compatibleAppVersion; // 兼容APP版本号
    /**
     * isSubscription and userSubscribed are set independently. Nothing in this class keeps them
     * equal.
     */
    private int isSubscription; //是否已订阅
    /**
     * multi, tagNew and the other int flags default to 0 when never set, so an unset flag cannot
     * be told apart from an explicit 0.
     */
    private int multi; //是否可以多次订阅
    private int subscriptionTypeId; //类别ID
    /**
     * The three lists start null, unlike DailyTimeline.dailyEvents. Their getters hand back the
     * stored reference, so callers must check for null, and any change to a returned list changes
     * this object.
     */
    private List<SubscriptionInput> subscriptionInputs;
    private List<SubscriptionEvent> events;
    /**
     * article and htmlArticle are separate strings; neither is produced from the other in this
     * class.
     */
    private String article;
    private String htmlArticle;
    private int tagNew; //是否显示新标签
    private String displayId; // 显示ID
    private int userSubscribed; // 是否是已经订阅
    /**
     * Each SubscriptionCase carries its own eventCases and user inputs. One Subscription can
     * therefore hold its own events list plus one further event list per case.
     */
    private List<SubscriptionCase> subscriptionCaseList; //订阅方案列表

    public String getArticle() {
        return article;
    }

    public String getCompatibleAppVersion() {
        return compatibleAppVersion;
    }

    public String getDisplayId() {
        return displayId;
    }

    public List<SubscriptionEvent> getEvents() {
        return events;
    }

    public String getHtmlArticle() {
        return htmlArticle;
    }

    public int getId() {
        return id;
    }

    public int getIsSubscription() {
        return isSubscription;
    }

    public int getMulti() {
        return multi;
    }

    public int getStatus() {
        return status;
    }

    public int getSubscribedCount() {
        return subscribedCount;
    }

    public String getSubscribedTitle() {
        return subscribedTitle;
    }

    public List<SubscriptionCase> getSubscriptionCaseList() {
        return subscriptionCaseList;
    }

    public String getSubscriptionDescription() {
        return subscriptionDescription;
    }

    public int getSubscriptionId() {
        return subscriptionId;
    }

    public String getSubscriptionImageUrl() {
        return subscriptionImageUrl;
    }

    public List<SubscriptionInput> getSubscriptionInputs() {
        return subscriptionInputs;
    }

    public int getSubscriptionOrder() {
        return subscriptionOrder;
    }

    public String getSubscriptionTemplateVersion() {
        return subscriptionTemplateVersion;
    }

    public String getSubscriptionTitle() {
        return subscriptionTitle;
    }

    public int getSubscriptionTypeId() {
        return subscriptionTypeId;
    }

    public int getTagNew() {
        return tagNew;
    }

    public int getUserSubscribed() {
        return userSubscribed;
    }

    public void setArticle(String article) {
        this.article = article;
    }

    public void setCompatibleAppVersion(String compatibleAppVersion) {
        this.compatibleAppVersion = compatibleAppVersion;
    }

    public void setDisplayId(String displayId) {
        this.displayId = displayId;
    }

    public void setEvents(List<SubscriptionEvent> events) {
        this.events = events;
    }

    public void setHtmlArticle(String htmlArticle) {
        this.htmlArticle = htmlArticle;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsSubscription(int isSubscription) {
        this.isSubscription = isSubscription;
    }

    public void setMulti(int multi) {
        this.multi = multi;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubscribedCount(int subscribedCount) {
        this.subscribedCount = subscribedCount;
    }

    public void setSubscribedTitle(String subscribedTitle) {
        this.subscribedTitle = subscribedTitle;
    }

    public void setSubscriptionCaseList(List<SubscriptionCase> subscriptionCaseList) {
        this.subscriptionCaseList = subscriptionCaseList;
    }

    public void setSubscriptionDescription(String subscriptionDescription) {
        this.subscriptionDescription = subscriptionDescription;
    }

    public void setSubscriptionId(int subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public void setSubscriptionImageUrl(String subscriptionImageUrl) {
        this.subscriptionImageUrl = subscriptionImageUrl;
    }

    public void setSubscriptionInputs(List<SubscriptionInput> subscriptionInputs) {
        this.subscriptionInputs = subscriptionInputs;
    }

    public void setSubscriptionOrder(int subscriptionOrder) {
        this.subscriptionOrder = subscriptionOrder;
    }

    public void setSubscriptionTemplateVersion(String subscriptionTemplateVersion) {
        this.subscriptionTemplateVersion = subscriptionTemplateVersion;
    }

    public void setSubscriptionTitle(String subscriptionTitle) {
        this.subscriptionTitle = subscriptionTitle;
    }

    public void setSubscriptionTypeId(int subscriptionTypeId) {
        this.subscriptionTypeId = subscriptionTypeId;
    }

    public void setTagNew(int tagNew) {
        this.tagNew = tagNew;
    }

    public void setUserSubscribed(int userSubscribed) {
        this.userSubscribed = userSubscribed;
    }

    @Override
    public String toString() {
        // Covers scalar fields only. It omits the three lists, subscriptionTemplateVersion,
        // compatibleAppVersion, subscriptionTypeId, tagNew, displayId and userSubscribed. It
        // prints article and htmlArticle in full, which can make a single log line very long.
        return "Subscription{" +
                "id=" + id +
                ", subscriptionId=" + subscriptionId +
                ", subscriptionTitle='" + subscriptionTitle + '\'' +
                ", subscribedTitle='" + subscribedTitle + '\'' +
                ", subscriptionImageUrl='" + subscriptionImageUrl + '\'' +
                ", subscriptionDescription='" + subscriptionDescription + '\'' +
                ", subscribedCount=" + subscribedCount +
                ", subscriptionOrder=" + subscriptionOrder +
                ", status=" + status +
                ", multi=" + multi +
                ", article='" + article + '\'' +
                ", htmlArticle='" + htmlArticle + '\'' +
                ", isSubscription=" + isSubscription +
                '}';
    }
}

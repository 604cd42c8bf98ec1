/*
 * Represents one feedback entry, and a parent entry can carry its replies, themselves UserFeedBack
 * objects, in feedbackReplyList, so entries can nest. The class is a plain mutable bean that
 * stores values as given. It implements Serializable, so an entry can go through Java object
 * serialization together with its Date and its reply list.
 */
package com.zenreren.dislike.vo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class UserFeedBack implements Serializable {
    private int feedBackId;//id
    private String uin;
    private String feedBackTxt;//意见内容
    private String logs;//用户日志
    private String imgs;//用户上传的图片
    private int parentId;//父级id 主要用于做回复
    private int hasRead;//已读标示符
    /**
     * Java serialization writes this list along with the entry, so the list implementation must
     * itself be serializable; a null list stays null.
     */
    private List<UserFeedBack> feedbackReplyList;//父级反馈的回复列表
    private String appVersion;
    private Date createTime;

    public String getAppVersion() {
        return appVersion;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public int getFeedBackId() {
        return feedBackId;
    }

    public String getFeedBackTxt() {
        return feedBackTxt;
    }

    public List<UserFeedBack> getFeedbackReplyList() {
        return feedbackReplyList;
    }

    public int getHasRead() {
        return hasRead;
    }

    public String getImgs() {
        return imgs;
    }

    public String getLogs() {
        return logs;
    }

    public int getParentId() {
        return parentId;
    }

    public String getUin() {
        return uin;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setFeedBackId(int feedBackId) {
        this.feedBackId = feedBackId;
    }

    public void setFeedBackTxt(String feedBackTxt) {
        this.feedBackTxt = feedBackTxt;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list are visible through
     * getFeedbackReplyList.
     */
    public void setFeedbackReplyList(List<UserFeedBack> feedbackReplyList) {
        this.feedbackReplyList = feedbackReplyList;
    }

    public void setHasRead(int hasRead) {
        this.hasRead = hasRead;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public void setLogs(String logs) {
        this.logs = logs;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    @Override
    public String toString() {
        // The reply list is printed through its own toString, which calls toString on each reply,
        // so nested replies appear inline in the output.
        return "UserFeedBack{" +
                "feedBackId=" + feedBackId +
                ", uin='" + uin + '\'' +
                ", feedBackTxt='" + feedBackTxt + '\'' +
                ", logs='" + logs + '\'' +
                ", imgs='" + imgs + '\'' +
                ", parentId=" + parentId +
                ", hasRead=" + hasRead +
                ", feedbackReplyList=" + feedbackReplyList +
                ", appVersion='" + appVersion + '\'' +
                ", createTime=" + createTime +
                '}';
    }
}

/*
 * Holds one account's identifiers, login tokens and ticket times, per-platform device tokens,
 * reminder times, profile values and membership values as a plain mutable bean with a getter and
 * setter for every field. Nothing is checked or derived: each setter stores its argument as given
 * and each getter returns it, so unset strings read as null, unset ints as 0 and the one boolean
 * as false. Three fields carry fastjson name annotations, so their JSON keys differ from their
 * Java names. toString gives a one-line text form of the fields declared up to and including
 * sexType.
 */
package com.zenreren.dislike.vo;

import com.alibaba.fastjson.annotation.JSONField;

public class User {

    /**
     * A primitive int, so an object that was never given an id, or a JSON payload without this
     * key, leaves it at 0 rather than null.
     */
    private int userId;//主键id
    private String uin;
    private String openId;
    private String unionId;//用户全局id

    /**
     * The contact and credential strings from here to loginTicket are stored exactly as passed;
     * the setters do no trimming or format checking.
     */
    private String phone;
    private String accessToken;
    private String refreshToken;
    private String loginTicket;//登陆的ticket


    private String sessionKey;
    private String deviceUUID;
    /**
     * This and the two ticket times below are plain Strings, so no time format or ordering between
     * them is enforced here; toString prints all three without the quotes it puts around most
     * other strings.
     */
    private String expiredTime;
    private String ticketCreateTime;
    private String ticketLastUseTime;

    private String avatarUrl;
    private String nickName;
    /**
     * Device tokens are kept side by side here, plus deviceTokenAli further down; each is set
     * independently, so any number of them may be filled at once.
     */
    private String deviceToken;
    private String deviceTokenAndroid;
    private String deviceTokenFcm;
    /**
     * fastjson reads and writes this field under the key morningReminder instead of the Java field
     * name; eveningReminderTime below is mapped the same way to eveningReminder.
     */
    @JSONField(name = "morningReminder")
    private String morningReminderTime;
    @JSONField(name = "eveningReminder")
    private String eveningReminderTime;
    private String weixinInfo;
    /**
     * Defaults to false. Its accessors are isWeixinInfoGet and setWeixinInfoGet, so under
     * JavaBeans naming the property is weixinInfoGet rather than the field name.
     */
    private boolean isWeixinInfoGet;
    private String birthday;
    private String name;
    /**
     * An unconstrained int; this class attaches no meaning to its values, and it reads 0 until
     * set.
     */
    private int status;
    private String appVersion;
    /**
     * Sent and read in JSON under the key sex; being an int, it stays 0 when never set.
     */
    @JSONField(name = "sex")
    private int sexType;
    private String androidVersion;
    private String deviceInfo;

    /**
     * These accessors come before their field, which is declared right after them; Java allows
     * this order, and the field holds null until set.
     */
    public String getDeviceTokenAli() {
        return deviceTokenAli;
    }

    public void setDeviceTokenAli(String deviceTokenAli) {
        this.deviceTokenAli = deviceTokenAli;
    }

    private String deviceTokenAli;


    private String userInviteCode;//用户邀请码
    private String email;
    private int membershipType;//会员状态

    private int useAlias;
    /**
     * A free-form String; nothing here checks that it names a real time zone.
     */
    private String userTimeZoneId;
    /**
     * Kept as a String like expiredTime and not parsed here; it is one of the later fields that
     * toString leaves out.
     */
    private String expirationDate;//vip到期时间
    private int invitedUserCount;//用户成功邀请的人数


    public String getAccessToken() {
        return accessToken;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getDeviceTokenAndroid() {
        return deviceTokenAndroid;
    }

    public String getDeviceTokenFcm() {
        return deviceTokenFcm;
    }

    public String getDeviceUUID() {
        return deviceUUID;
    }

    public String getEmail() {
        return email;
    }

    public String getEveningReminderTime() {
        return eveningReminderTime;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public String getExpiredTime() {
        return expiredTime;
    }

    public int getInvitedUserCount() {
        return invitedUserCount;
    }

    public String getLoginTicket() {
        return loginTicket;
    }

    public int getMembershipType() {
        return membershipType;
    }

    public String getMorningReminderTime() {
        return morningReminderTime;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOpenId() {
        return openId;
    }

    public String getPhone() {
        return phone;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public int getSexType() {
        return sexType;
    }

    public int getStatus() {
        return status;
    }

    public String getTicketCreateTime() {
        return ticketCreateTime;
    }

    public String getTicketLastUseTime() {
        return ticketLastUseTime;
    }

    public String getUin() {
        return uin;
    }

    public String getUnionId() {
        return unionId;
    }

    public int getUseAlias() {
        return useAlias;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserInviteCode() {
        return userInviteCode;
    }

    public String getUserTimeZoneId() {
        return userTimeZoneId;
    }

    public String getWeixinInfo() {
        return weixinInfo;
    }

    /**
     * Returns the boolean field directly. In the matching setWeixinInfoGet, the parameter name
     * differs from the field, so that assignment needs no this qualifier.
     */
    public boolean isWeixinInfoGet() {
        return isWeixinInfoGet;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setDeviceTokenAndroid(String deviceTokenAndroid) {
        this.deviceTokenAndroid = deviceTokenAndroid;
    }

    public void setDeviceTokenFcm(String deviceTokenFcm) {
        this.deviceTokenFcm = deviceTokenFcm;
    }

    public void setDeviceUUID(String deviceUUID) {
        this.deviceUUID = deviceUUID;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEveningReminderTime(String eveningReminderTime) {
        this.eveningReminderTime = eveningReminderTime;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setExpiredTime(String expiredTime) {
        this.expiredTime = expiredTime;
    }

    public void setInvitedUserCount(int invitedUserCount) {
        this.invitedUserCount = invitedUserCount;
    }

    public void setLoginTicket(String loginTicket) {
        this.loginTicket = loginTicket;
    }

    public void setMembershipType(int membershipType) {
        this.membershipType = membershipType;
    }

    public void setMorningReminderTime(String morningReminderTime) {
        this.morningReminderTime = morningReminderTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setSexType(int sexType) {
        this.sexType = sexType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTicketCreateTime(String ticketCreateTime) {
        this.ticketCreateTime = ticketCreateTime;
    }

    public void setTicketLastUseTime(String ticketLastUseTime) {
        this.ticketLastUseTime = ticketLastUseTime;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setUseAlias(int useAlias) {
        this.useAlias = useAlias;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserInviteCode(String userInviteCode) {
        this.userInviteCode = userInviteCode;
    }

    public void setUserTimeZoneId(String userTimeZoneId) {
        this.userTimeZoneId = userTimeZoneId;
    }

    public void setWeixinInfo(String weixinInfo) {
        this.weixinInfo = weixinInfo;
    }

    public void setWeixinInfoGet(boolean weixinInfoGet) {
        isWeixinInfoGet = weixinInfoGet;
    }

    @Override
    public String toString() {
        // Joins the fields by string concatenation. A null quoted field shows as the text null
        // inside quotes, for example nickName='null'. androidVersion, deviceInfo, deviceTokenAli,
        // userInviteCode, email, membershipType, useAlias, userTimeZoneId, expirationDate and
        // invitedUserCount do not appear at all.
        return "User{" +
                "userId=" + userId +
                ", uin='" + uin + '\'' +
                ", openId='" + openId + '\'' +
                ", unionId='" + unionId + '\'' +
                ", phone='" + phone + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", refreshToken='" + refreshToken + '\'' +
                ", loginTicket='" + loginTicket + '\'' +
                ", sessionKey='" + sessionKey + '\'' +
                ", deviceUUID='" + deviceUUID + '\'' +
                ", expiredTime=" + expiredTime +
                ", ticketCreateTime=" + ticketCreateTime +
                ", ticketLastUseTime=" + ticketLastUseTime +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", nickName='" + nickName + '\'' +
                ", deviceToken='" + deviceToken + '\'' +
                ", deviceTokenAndroid='" + deviceTokenAndroid + '\'' +
                ", deviceTokenFcm='" + deviceTokenFcm + '\'' +
                ", morningReminderTime='" + morningReminderTime + '\'' +
                ", eveningReminderTime='" + eveningReminderTime + '\'' +
                ", weixinInfo='" + weixinInfo + '\'' +
                ", isWeixinInfoGet=" + isWeixinInfoGet +
                ", birthday='" + birthday + '\'' +
                ", name='" + name + '\'' +
                ", status=" + status +
                ", appVersion='" + appVersion + '\'' +
                ", sexType=" + sexType +
                '}';
    }
}

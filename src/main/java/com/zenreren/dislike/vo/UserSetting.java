/*
 * Holds display options and lock state as a mutable bean that can travel between Android
 * components as a Parcelable. writeToParcel writes the three booleans, then the two strings, then
 * lockTryTime, and the Parcel constructor reads them back in exactly that order. That order
 * differs from the field declaration order, so any new field must be placed identically in both
 * methods.
 */
package com.zenreren.dislike.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class UserSetting implements Parcelable {
    private boolean hideSubscription;//是否隐藏过期订阅事件
    private boolean showCalendarOnTab;//是否在首页显示日历
    private String themeDrawableId;//app主题

    private boolean userSetPatternLock;//是否设置了手势密码
    private String lockValue;//存储当前的手势密码
    /**
     * Only stored here; nothing in this class counts, caps or resets it, and it starts at 0.
     */
    private int lockTryTime;//记录试探次数


    public String getLockValue() {
        return lockValue;
    }

    public boolean isHideSubscription() {
        return hideSubscription;
    }

    public boolean isShowCalendarOnTab() {
        return showCalendarOnTab;
    }

    public void setHideSubscription(boolean hideSubscription) {
        this.hideSubscription = hideSubscription;
    }

    public void setLockValue(String lockValue) {
        this.lockValue = lockValue;
    }

    public void setShowCalendarOnTab(boolean showCalendarOnTab) {
        this.showCalendarOnTab = showCalendarOnTab;
    }

    public int getLockTryTime() {
        return lockTryTime;
    }

    public void setLockTryTime(int lockTryTime) {
        this.lockTryTime = lockTryTime;
    }


    public String getThemeDrawableId() {
        return themeDrawableId;
    }

    public void setThemeDrawableId(String themeDrawableId) {
        this.themeDrawableId = themeDrawableId;
    }

    public boolean isUserSetPatternLock() {
        return userSetPatternLock;
    }

    public void setUserSetPatternLock(boolean userSetPatternLock) {
        this.userSetPatternLock = userSetPatternLock;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel gets each boolean as one byte, 1 for true and 0 for false.
        dest.writeByte(this.hideSubscription ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showCalendarOnTab ? (byte) 1 : (byte) 0);
        dest.writeByte(this.userSetPatternLock ? (byte) 1 : (byte) 0);
        dest.writeString(this.themeDrawableId);
        dest.writeString(this.lockValue);
        dest.writeInt(this.lockTryTime);
    }

    /**
     * Booleans start false, strings null and lockTryTime 0 until set.
     */
    public UserSetting() {
    }

    protected UserSetting(Parcel in) {
        // Any nonzero byte reads back as true, so a written 1 gives true and a 0 gives false.
        this.hideSubscription = in.readByte() != 0;
        this.showCalendarOnTab = in.readByte() != 0;
        this.userSetPatternLock = in.readByte() != 0;
        this.themeDrawableId = in.readString();
        this.lockValue = in.readString();
        this.lockTryTime = in.readInt();
    }

    public static final Creator<UserSetting> CREATOR = new Creator<UserSetting>() {
        @Override
        public UserSetting createFromParcel(Parcel source) {return new UserSetting(source);}

        @Override
        public UserSetting[] newArray(int size) {return new UserSetting[size];}
    };
}

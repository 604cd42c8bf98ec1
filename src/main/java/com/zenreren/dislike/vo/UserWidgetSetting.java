/*
 * Holds one user's home-screen widget display preferences (opacity, theme, whether completed items
 * and the create input are shown, and a background color) as a mutable value object that can cross
 * Android component boundaries as a Parcel. The no-arg constructor keeps the field defaults. The
 * Parcel constructor overwrites every field in the same order that writeToParcel wrote them, so
 * those two methods must always change together. CREATOR is what the platform calls to rebuild
 * single instances and arrays.
 */
package com.zenreren.dislike.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class UserWidgetSetting implements Parcelable {

    /**
     * widget 透明度
     */
    private int widgetAlpha = 60;

    /**
     * widget 主题
     */
    private int widgetTheme = 1;

    /**
     * 是否显示 显示已完成
     */
    private boolean shouldShowComplete = true;

    /**
     * 是否 显示输入框
     */
    private boolean shouldShowCreateInput = true;

    /**
     * widget 背景颜色
     */
    private int widgetBackgroundColor;

    public UserWidgetSetting() {
    }

    public int getWidgetAlpha() {
        return widgetAlpha;
    }

    public int getWidgetBackgroundColor() {
        return widgetBackgroundColor;
    }

    public int getWidgetTheme() {
        return widgetTheme;
    }

    public boolean isShouldShowComplete() {
        return shouldShowComplete;
    }

    public boolean isShouldShowCreateInput() {
        return shouldShowCreateInput;
    }

    public void setShouldShowComplete(boolean shouldShowComplete) {
        this.shouldShowComplete = shouldShowComplete;
    }

    public void setShouldShowCreateInput(boolean shouldShowCreateInput) {
        this.shouldShowCreateInput = shouldShowCreateInput;
    }

    public void setWidgetAlpha(int widgetAlpha) {
        this.widgetAlpha = widgetAlpha;
    }

    public void setWidgetBackgroundColor(int widgetBackgroundColor) {
        this.widgetBackgroundColor = widgetBackgroundColor;
    }

    public void setWidgetTheme(int widgetTheme) {
        this.widgetTheme = widgetTheme;
    }

    @Override
    public String toString() {
        return "UserWidgetSetting{" +
                "widgetAlpha=" + widgetAlpha +
                ", widgetTheme=" + widgetTheme +
                ", shouldShowComplete=" + shouldShowComplete +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.widgetAlpha);
        dest.writeInt(this.widgetTheme);
        // Each boolean is written as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte((byte) (this.shouldShowComplete ? 1 : 0));
        dest.writeByte((byte) (this.shouldShowCreateInput ? 1 : 0));
        dest.writeInt(this.widgetBackgroundColor);
    }

    /**
     * Reads int, int, byte, byte, int in exactly the write order; any mismatch would shift every
     * later read onto the wrong field.
     */
    protected UserWidgetSetting(Parcel in) {
        this.widgetAlpha = in.readInt();
        this.widgetTheme = in.readInt();
        this.shouldShowComplete = in.readByte() != 0;
        this.shouldShowCreateInput = in.readByte() != 0;
        this.widgetBackgroundColor = in.readInt();
    }

    public static final Parcelable.Creator<UserWidgetSetting> CREATOR = new Parcelable.Creator<UserWidgetSetting>() {
        @Override
        public UserWidgetSetting createFromParcel(Parcel source) {
            return new UserWidgetSetting(source);
        }

        @Override
        public UserWidgetSetting[] newArray(int size) {
            // Returns an array of the requested size with every slot null, as the Creator contract
            // expects.
            return new UserWidgetSetting[size];
        }
    };
}

/*
 * Carries a user's unionId and email between Android components as a Parcelable. writeToParcel
 * writes unionId and then email, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same order. Any new field must be added at the same position in both.
 */
package com.zenreren.dislike.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class UserLoginInfo implements Parcelable {
    private String unionId;
    private String email;

    /**
     * Used for normal creation; both fields stay null until set.
     */
    public UserLoginInfo() {
    }

    public String getEmail() {
        return email;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    @Override
    public String toString() {
        return "UserLoginInfo{" +
                "unionId='" + unionId + '\'' +
                ", email='" + email + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.unionId);
        dest.writeString(this.email);
    }

    protected UserLoginInfo(Parcel in) {
        this.unionId = in.readString();
        this.email = in.readString();
    }

    public static final Creator<UserLoginInfo> CREATOR = new Creator<UserLoginInfo>() {
        @Override
        public UserLoginInfo createFromParcel(Parcel source) {return new UserLoginInfo(source);}

        @Override
        public UserLoginInfo[] newArray(int size) {return new UserLoginInfo[size];}
    };
}

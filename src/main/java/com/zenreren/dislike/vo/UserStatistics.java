/*
 * Carries five leading ints, four lists of nested records and three rank ints as public mutable
 * fields that travel between Android components as a Parcelable. Each list holds one of the four
 * nested Parcelable record types. The outer writeToParcel hands each list to writeTypedList, and
 * the readers rebuild it with createTypedArrayList and that type's CREATOR. Every class here keeps
 * the same field order in writeToParcel, the Parcel constructor and readFromParcel; that order
 * must stay identical in all three, because Parcel values carry no names.
 */
package com.zenreren.dislike.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UserStatistics implements Parcelable {
    /**
     * Public fields with no accessors: callers read and write them directly, and ints left unset
     * are 0.
     */
    public int activeEventCount;
    public int averageActiveEventCount;
    public int averageCompleteEventCount;
    public int averageEventCost;
    public int latestCompleteEventCount;
    /**
     * Null until assigned or read from a Parcel. writeTypedList writes a null list as a length of
     * -1, and createTypedArrayList turns that back into null, so null survives the round trip.
     */
    public List<ClockingCompleteBean> clockingComplete;
    public List<EventTagCountBean> eventTagCount;
    public List<LatestDayEventCostBean> latestDayEventCost;
    public List<LatestDayEventCountBean> latestDayEventCount;
    public int latestCompleteEventCountRank;
    public int eventCostRank;
    public int activeEventCountRank;

    public UserStatistics() {
    }


    /**
     * Refills this existing instance from a Parcel in the same order as the Parcel constructor,
     * replacing all twelve fields. The Parcel must have been written by writeToParcel; otherwise
     * the reads shift and fields get the wrong values.
     */
    public void readFromParcel(Parcel source) {
        this.activeEventCount = source.readInt();
        this.averageActiveEventCount = source.readInt();
        this.averageCompleteEventCount = source.readInt();
        this.averageEventCost = source.readInt();
        this.latestCompleteEventCount = source.readInt();
        this.clockingComplete = source.createTypedArrayList(ClockingCompleteBean.CREATOR);
        this.eventTagCount = source.createTypedArrayList(EventTagCountBean.CREATOR);
        this.latestDayEventCost = source.createTypedArrayList(LatestDayEventCostBean.CREATOR);
        this.latestDayEventCount = source.createTypedArrayList(LatestDayEventCountBean.CREATOR);
        this.latestCompleteEventCountRank = source.readInt();
        this.eventCostRank = source.readInt();
        this.activeEventCountRank = source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.activeEventCount);
        dest.writeInt(this.averageActiveEventCount);
        dest.writeInt(this.averageCompleteEventCount);
        dest.writeInt(this.averageEventCost);
        dest.writeInt(this.latestCompleteEventCount);
        // Each list is written as its length followed by its elements through their own
        // writeToParcel, so each element type's write and read order must match too.
        dest.writeTypedList(this.clockingComplete);
        dest.writeTypedList(this.eventTagCount);
        dest.writeTypedList(this.latestDayEventCost);
        dest.writeTypedList(this.latestDayEventCount);
        dest.writeInt(this.latestCompleteEventCountRank);
        dest.writeInt(this.eventCostRank);
        dest.writeInt(this.activeEventCountRank);
    }

    /**
     * Used by CREATOR; reads exactly what writeToParcel wrote, in the same order.
     */
    protected UserStatistics(Parcel in) {
        this.activeEventCount = in.readInt();
        this.averageActiveEventCount = in.readInt();
        this.averageCompleteEventCount = in.readInt();
        this.averageEventCost = in.readInt();
        this.latestCompleteEventCount = in.readInt();
        this.clockingComplete = in.createTypedArrayList(ClockingCompleteBean.CREATOR);
        this.eventTagCount = in.createTypedArrayList(EventTagCountBean.CREATOR);
        this.latestDayEventCost = in.createTypedArrayList(LatestDayEventCostBean.CREATOR);
        this.latestDayEventCount = in.createTypedArrayList(LatestDayEventCountBean.CREATOR);
        this.latestCompleteEventCountRank = in.readInt();
        this.eventCostRank = in.readInt();
        this.activeEventCountRank = in.readInt();
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel and to size arrays of them.
     */
    public static final Creator<UserStatistics> CREATOR = new Creator<UserStatistics>() {
        @Override
        public UserStatistics createFromParcel(Parcel source) {return new UserStatistics(source);}

        @Override
        public UserStatistics[] newArray(int size) {return new UserStatistics[size];}
    };


    /**
     * One record per entry of clockingComplete: two ints, written and read as completePercent then
     * weekOfYear, with no range checks.
     */
    public static class ClockingCompleteBean implements Parcelable {
        public int completePercent;
        public int weekOfYear;


        public ClockingCompleteBean() {
        }

        /**
         * Fills an existing instance in the same order that the constructor uses.
         */
        public void readFromParcel(Parcel source) {
            this.completePercent = source.readInt();
            this.weekOfYear = source.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.completePercent);
            dest.writeInt(this.weekOfYear);
        }

        protected ClockingCompleteBean(Parcel in) {
            this.completePercent = in.readInt();
            this.weekOfYear = in.readInt();
        }

        public static final Creator<ClockingCompleteBean> CREATOR = new Creator<ClockingCompleteBean>() {
            @Override
            public ClockingCompleteBean createFromParcel(Parcel source) {return new ClockingCompleteBean(source);}

            @Override
            public ClockingCompleteBean[] newArray(int size) {return new ClockingCompleteBean[size];}
        };
    }

    /**
     * A record for eventTagCount: two ints and then the eventTag string, in that order on every
     * read and write path.
     */
    public static class EventTagCountBean implements Parcelable {
        public int eventCount;
        public int eventTagId;
        public String eventTag;


        public EventTagCountBean() {
        }

        public void readFromParcel(Parcel source) {
            this.eventCount = source.readInt();
            this.eventTagId = source.readInt();
            // The string is read last because it was written last; eventTag may be null, which
            // Parcel writes and reads back as null.
            this.eventTag = source.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.eventCount);
            dest.writeInt(this.eventTagId);
            dest.writeString(this.eventTag);
        }

        protected EventTagCountBean(Parcel in) {
            this.eventCount = in.readInt();
            this.eventTagId = in.readInt();
            this.eventTag = in.readString();
        }

        public static final Creator<EventTagCountBean> CREATOR = new Creator<EventTagCountBean>() {
            @Override
            public EventTagCountBean createFromParcel(Parcel source) {return new EventTagCountBean(source);}

            @Override
            public EventTagCountBean[] newArray(int size) {return new EventTagCountBean[size];}
        };
    }

    /**
     * A record for latestDayEventCost, written and read as cost then day.
     */
    public static class LatestDayEventCostBean implements Parcelable {
        public int cost;
        public int day;

        public LatestDayEventCostBean() {
        }

        public void readFromParcel(Parcel source) {
            this.cost = source.readInt();
            this.day = source.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.cost);
            dest.writeInt(this.day);
        }

        protected LatestDayEventCostBean(Parcel in) {
            this.cost = in.readInt();
            this.day = in.readInt();
        }

        public static final Creator<LatestDayEventCostBean> CREATOR = new Creator<LatestDayEventCostBean>() {
            @Override
            public LatestDayEventCostBean createFromParcel(Parcel source) {return new LatestDayEventCostBean(source);}

            @Override
            public LatestDayEventCostBean[] newArray(int size) {return new LatestDayEventCostBean[size];}
        };
    }

    /**
     * A record for latestDayEventCount. Unlike LatestDayEventCostBean, it is written and read as
     * day then count, the reverse of its field declaration order.
     */
    public static class LatestDayEventCountBean implements Parcelable {
        public int count;
        public int day;

        public LatestDayEventCountBean() {
        }

        public void readFromParcel(Parcel source) {
            // Day comes first, matching writeToParcel; reading count first would swap the two
            // values.
            this.day = source.readInt();
            this.count = source.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.day);
            dest.writeInt(this.count);
        }

        protected LatestDayEventCountBean(Parcel in) {
            this.day = in.readInt();
            this.count = in.readInt();
        }

        public static final Creator<LatestDayEventCountBean> CREATOR = new Creator<LatestDayEventCountBean>() {
            @Override
            public LatestDayEventCountBean createFromParcel(Parcel source) {return new LatestDayEventCountBean(source);}

            @Override
            public LatestDayEventCountBean[] newArray(int size) {return new LatestDayEventCountBean[size];}
        };
    }
}

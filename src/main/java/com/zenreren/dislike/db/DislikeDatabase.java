/*
 * Abstract Room database exposing two DAO accessors, one for user events and one for the timeline;
 * DislikeDatabase_Impl implements both.
 */
package com.zenreren.dislike.db;

import androidx.room.RoomDatabase;

import unnamed.TimelineDao;
import unnamed.UserEventDao;

public abstract class DislikeDatabase extends RoomDatabase {
    public abstract UserEventDao getUserEventDao();

    public abstract TimelineDao getUserTimelineDao();
}

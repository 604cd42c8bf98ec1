/*
 * Runs the Room database in memory and checks that the timeline and event DAOs store rows and read
 * them back through LiveData.
 */
package com.zenreren.dislike.db;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.room.Room;
import org.robolectric.RuntimeEnvironment;

import com.zenreren.dislike.db.models.UserEvent;
import com.zenreren.dislike.db.models.UserTimeline;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DislikeDatabaseTest {
    private DislikeDatabase db;

    @Before
    public void open() {
        // allowMainThreadQueries is needed because the tests insert and query on the test thread,
        // which Robolectric treats as the main thread.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), DislikeDatabase.class)
                .allowMainThreadQueries().build();
    }

    @After
    public void close() {
        db.close();
    }

    /**
     * Observes forever and pumps the main looper up to 50 times, 20 ms apart, until a value
     * arrives. It returns null if none came, so a null emission cannot be told apart from no
     * emission.
     */
    private static <T> T value(LiveData<T> live) {
        final Object[] box = new Object[1];
        live.observeForever(v -> box[0] = v);
        for (int i = 0; i < 50 && box[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        @SuppressWarnings("unchecked") T t = (T) box[0];
        return t;
    }

    private static UserTimeline timeline(String user, String eventId, String date, int status) {
        UserTimeline t = new UserTimeline();
        t.setUserId(user);
        t.setUserEventId(eventId);
        t.setEventDate(date);
        t.setEventTitle("title " + eventId);
        t.setStatus(status);
        // The same fixed timestamp is compared after the read, which checks that the date comes
        // back unchanged from storage.
        t.setOriginalEventDate(new Date(1765756800000L));
        return t;
    }

    @Test
    public void timelineReadsBackAndDayQueryKeepsOnlyThatUsersVisibleRowsOfThatDay() {
        db.getUserTimelineDao().insertData(timeline("100", "e1", "2026-12-15", 0));
        db.getUserTimelineDao().insertData(timeline("100", "e2", "2026-12-16", 0));
        db.getUserTimelineDao().insertData(timeline("200", "e3", "2026-12-15", 0));
        db.getUserTimelineDao().insertData(timeline("100", "e4", "2026-12-15", -1));

        List<UserTimeline> day = value(db.getUserTimelineDao().queryData("100", "2026-12-15"));
        assertEquals(1, day.size());
        UserTimeline read = day.get(0);
        assertEquals("e1", read.getUserEventId());
        assertEquals("title e1", read.getEventTitle());
        assertEquals(new Date(1765756800000L), read.getOriginalEventDate());
    }

    @Test
    public void userEventReadsBack() {
        UserEvent event = new UserEvent();
        // The user id is an int here, while the timeline stores it as a string.
        event.setUserId(100);
        event.setUserEventId("42");
        event.setEventTitle("开会");
        event.setStatus(1);
        event.setEventDate(new Date(1765756800000L));
        db.getUserEventDao().insertData(event);

        List<UserEvent> events = value(db.getUserEventDao().queryData());
        assertEquals(1, events.size());
        assertEquals("开会", events.get(0).getEventTitle());
        assertEquals(new Date(1765756800000L), events.get(0).getEventDate());
        assertEquals(100, events.get(0).getUserId());
    }
}

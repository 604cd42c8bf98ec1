package unnamed;

import static org.junit.Assert.assertEquals;

import com.zenreren.dislike.db.models.DailyTimeline;
import com.zenreren.dislike.db.models.UserTimeline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The cells the Today list is built from, as convertToTimelineList lays out the server's days. */
@RunWith(RobolectricTestRunner.class)
public class TimelinePagedDataSourceTest {
    /** A day with one event of this type and status, or with none when the type is null. */
    private static DailyTimeline day(String date, Integer eventType, int status) {
        DailyTimeline day = new DailyTimeline();
        day.setEventDate(date);
        List<UserTimeline> events = new ArrayList<>();
        if (eventType != null) {
            UserTimeline event = new UserTimeline();
            event.setEventDate(date);
            event.setEventType(eventType);
            event.setStatus(status);
            events.add(event);
        }
        day.setDailyEvents(events);
        return day;
    }

    private static List<String> cells(DailyTimeline... days) {
        List<String> cells = new ArrayList<>();
        for (UserTimeline cell : TimelinePagedDataSource.convertToTimelineList(Arrays.asList(days))) {
            cells.add(cell.getCellViewType() + " " + cell.getEventDate());
        }
        return cells;
    }

    @Test
    public void placeholdersBeforeATypeFiveDayAndALandmarkDayAfterASkippedOne() {
        // a day whose first event has type 5 gets a placeholder for each of the five days before it
        assertEquals(Arrays.asList("3 2030-04-05", "3 2030-04-06", "3 2030-04-07", "3 2030-04-08", "3 2030-04-09",
                "1 2030-04-10", "0 2030-04-10"), cells(day("2030-04-10", 5, 0)));
        // a month's first day without events, followed by a day with events, is only a placeholder,
        // also when a day before it was skipped for its status
        assertEquals(Collections.singletonList("3 2030-05-01"),
                cells(day("2030-04-30", 0, 5), day("2030-05-01", null, 0), day("2030-05-02", 0, 0)).subList(0, 1));
    }
}

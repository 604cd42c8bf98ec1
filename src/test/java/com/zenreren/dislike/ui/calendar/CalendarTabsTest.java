/*
 * Opens the week and month calendar tabs in a Robolectric host against a StandInServer seeded in
 * setUp with one event that repeats daily from today. Loading is asynchronous, so each test starts
 * its tab through the host and polls with StandIn.until until the cells carry the data. Views are
 * found by walking the whole view tree and matching tags or ids, not by holding references. The
 * week tests check the today mark, lunar and festival labels, and the stored day record for the
 * month widget. The month tests check the header, day marks, the day dialog's timeline and its
 * status change, a dialog for a day whose data never loads, and the creator reached by long press.
 * The server is stopped after each test.
 */
package com.zenreren.dislike.ui.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.calendarview.Calendar;
import com.zenreren.dislike.StandIn;
import com.zenreren.dislike.db.models.UserEvent;
import com.zenreren.dislike.db.models.UserTimeline;
import com.zenreren.dislike.ui.event.CreateEventNewFragment;
import com.zenreren.dislike.view.timessquare.CalendarCellView;
import com.zenreren.dislike.view.timessquare.CellDescriptor;
import com.zenreren.dislike.view.timessquare.LunarEntity;
import com.zenreren.dislikecn.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.FutureTask;

import stubserver.StandInServer;
import unnamed.AppExecutors;
import unnamed.AppRepository;
import unnamed.RepositoryProvider;
import unnamed.TimelineViewModel;
import unnamed.UserEventViewModel;

/** The week and month calendar tabs, opened as the home screen's pages, on the stand-in server's data. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTabsTest {
    /**
     * Taken once per instance, and JUnit makes one instance per test, so every check in a test
     * compares against the same date.
     */
    private final LocalDate today = LocalDate.now();
    private StandInServer server;
    private StandIn.Host host;

    @Before
    public void startWithADailyEvent() throws Exception {
        server = StandIn.start();
        StandIn.register();
        host = Robolectric.buildActivity(StandIn.Host.class).setup().get();
        UserEvent event = new UserEvent();
        event.setEventTitle("游泳");
        event.setEventTime("07:30");
        // Read as a seven-field Quartz-style cron expression (seconds, minutes, hours, day of
        // month every 1, month, day of week unset, year), it fires every day, so today holds
        // exactly one occurrence.
        event.setEventDateRule("0 0 0 */1 * ? *");
        // Starting the calculation today puts the first occurrence on today's cell, which both
        // openers wait for.
        event.setCalcStartDate(today.toString());
        // The view model is scoped to the host activity; setting the event starts the save, and
        // await blocks until its result is published so tabs opened later find the event.
        UserEventViewModel events = ViewModelProviders.of(host, AppRepository.getInstance(host.getApplication())).get(UserEventViewModel.class);
        events.setUserEventLiveData(event);
        StandIn.await(events.getResult());
    }

    @After
    public void stop() {
        server.stop();
    }

    private CalendarViewFragment openWeekTab() {
        CalendarViewFragment tab = new CalendarViewFragment();
        host.startFragment(tab);
        // Waits for both the cell and its event count, since the grid can be laid out before the
        // event data reaches the cell.
        StandIn.until(() -> cells(tab).containsKey(today.toString()) && descriptor(tab, today).getEventCount() == 1);
        return tab;
    }

    /** The week tab's day cells on screen, by yyyy-MM-dd. */
    private static Map<String, CalendarCellView> cells(CalendarViewFragment tab) {
        // Keys use yyyy-MM-dd, the same form as LocalDate.toString(), so lookups by
        // today.toString() match; Locale.ROOT keeps the digits ASCII whatever the default locale.
        Map<String, CalendarCellView> cells = new HashMap<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        for (View view : allViews(tab.calendarView)) {
            // Only shown cells with a descriptor tag count, so cells of rows scrolled away are
            // left out; if one date appears twice, the later in tree order wins.
            if (view instanceof CalendarCellView && view.isShown() && view.getTag() != null) {
                cells.put(format.format(((CellDescriptor) view.getTag()).getDate()), (CalendarCellView) view);
            }
        }
        return cells;
    }

    /** What the cell draws. */
    private static CellDescriptor descriptor(CalendarViewFragment tab, LocalDate day) {
        // Reads the descriptor held by the day-of-month text view, not the cell tag; a day that is
        // not shown throws NullPointerException, so the wait conditions check containsKey first
        // and rely on && to skip this.
        return cells(tab).get(day.toString()).getDayOfMonthTextView().getCellDescriptor();
    }

    private static List<View> allViews(View view) {
        // Pre-order depth-first walk that includes the starting view itself.
        List<View> out = new ArrayList<>();
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(allViews(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    @Test
    public void weekTabShowsTheDaysWithEventsLunarDaysAndFestivals() throws Exception {
        CalendarViewFragment tab = openWeekTab();
        assertTrue(cells(tab).get(today.toString()).isToday());
        // Today is checked on both the cell and the text view's descriptor, as the two are read
        // separately.
        assertTrue(descriptor(tab, today).isToday());
        // every month shown holds a lunar first day, labelled with its lunar month
        boolean lunarMonthShown = false;
        for (CalendarCellView cell : cells(tab).values()) {
            LunarEntity lunar = ((CellDescriptor) cell.getTag()).getLunarEntity();
            // The |= makes one matching cell enough; any shown cell must have a lunar entity or
            // this throws.
            lunarMonthShown |= lunar.getDayInMonth() == 1 && lunar.getMonthString().endsWith("月");
        }
        assertTrue(lunarMonthShown);

        // January 1 of next year lies after today, so scrolling there moves the shown range; the
        // later check that today's cell is gone rests on this scroll.
        LocalDate newYear = LocalDate.of(today.getYear() + 1, 1, 1);
        // java.sql.Date.valueOf turns the LocalDate into a java.util.Date at local midnight of
        // that day.
        tab.calendarView.scrollToDate(java.sql.Date.valueOf(newYear));
        // The festival flag is filled in when that day's data arrives, so the wait keys on it
        // rather than on the cell alone.
        StandIn.until(() -> cells(tab).containsKey(newYear.toString()) && descriptor(tab, newYear).getIsChineseFestival() == 1);
        assertEquals("元旦", descriptor(tab, newYear).getFestivalName());
        assertEquals(1, descriptor(tab, newYear).getNationalHoliday());
        // the days are stored for the month widget (read after the write, on the same disk thread)
        FutureTask<Integer> holiday = new FutureTask<>(() -> RepositoryProvider
                .provideTimelineRepository(host.getApplication()).getDailyTimelineFromDB(newYear.toString()).getNationalHoliday());
        // get() blocks the test thread until the query has run on the disk executor; a failing
        // query surfaces as an ExecutionException.
        AppExecutors.getInstance().diskIO().execute(holiday);
        assertEquals(1, (int) holiday.get());

        assertFalse(cells(tab).containsKey(today.toString()));
        tab.scrollToToday();
        StandIn.until(() -> cells(tab).containsKey(today.toString()));
    }

    @Test
    public void weekTabFabOpensCreateEvent() {
        CalendarViewFragment tab = openWeekTab();
        tab.floatingActionButton.performClick();
        StandIn.until(() -> host.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof CreateEventNewFragment);
    }

    // ------------------------------------------------------------------ month tab

    private CalendarMonthViewFragment openMonthTab() {
        CalendarMonthViewFragment tab = new CalendarMonthViewFragment();
        host.startFragment(tab);
        // calendarView is null until the tab's view exists; it is checked first because
        // allViews(null) would hand a null view to dayView.
        StandIn.until(() -> tab.calendarView != null && events(dayView(tab, today)).size() == 1);
        return tab;
    }

    private static View dayView(CalendarMonthViewFragment tab, LocalDate day) {
        for (View view : allViews(tab.calendarView)) {
            // A day matches when its tag is a Calendar whose text equals the date without dashes,
            // so 2025-03-07 is looked up as 20250307; the first match in tree order is returned.
            if (view.getTag() instanceof Calendar && view.getTag().toString().equals(day.toString().replace("-", ""))) {
                return view;
            }
        }
        throw new AssertionError("not shown: " + day);
    }

    private static List<String> events(View day) {
        List<String> titles = new ArrayList<>();
        // Titles come in child order; every child of month_day_events must be a TextView.
        ViewGroup events = day.findViewById(R.id.month_day_events);
        for (int i = 0; i < events.getChildCount(); i++) {
            titles.add(((TextView) events.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    /** The newest dialog's view with the id. */
    private View dialogView(int id) {
        // Keeps the last shown view with the id in the host decor view's tree order, or null if
        // none is shown.
        View found = null;
        for (View view : allViews(host.getWindow().getDecorView())) {
            if (view.getId() == id && view.isShown()) {
                found = view;
            }
        }
        return found;
    }

    @Test
    public void monthTabShowsMarksAndChangesMonth() {
        CalendarMonthViewFragment tab = openMonthTab();
        // The toolbar's last view in pre-order is taken as its title text; the list is built once
        // and its TextView is read again after the scroll, so it must be updated in place.
        List<View> bar = allViews(tab.toolbar);
        // Month is unpadded, so March of 2025 reads 2025 年 3 月.
        assertEquals(today.getYear() + " 年 " + today.getMonthValue() + " 月", ((TextView) bar.get(bar.size() - 1)).getText().toString());
        assertEquals(java.util.Collections.singletonList("游泳"), events(dayView(tab, today)));

        LocalDate newYear = LocalDate.of(today.getYear() + 1, 1, 1);
        // Runs 13 minus the current month times; from March that is ten scrolls, landing on
        // January of next year.
        for (int m = today.getMonthValue(); m <= 12; m++) {
            tab.calendarView.scrollToNext();
        }
        StandIn.until(() -> dayView(tab, newYear).findViewById(R.id.month_day_flag).isShown());
        // 假 is the day-off mark that the month cell shows for the holiday.
        assertEquals("假", ((TextView) dayView(tab, newYear).findViewById(R.id.month_day_flag)).getText().toString());
        assertEquals(newYear.getYear() + " 年 1 月", ((TextView) bar.get(bar.size() - 1)).getText().toString());
    }

    @Test
    public void monthDayDialogListsTheDaysEventsAndMarksOneDone() throws Exception {
        CalendarMonthViewFragment tab = openMonthTab();
        // Tapping a day cell opens its dialog, whose header reads month and day unpadded, for
        // example 3 月 7 日.
        dayView(tab, today).performClick();
        StandIn.until(() -> dialogView(R.id.month_day_tv) != null);
        assertEquals(today.getMonthValue() + " 月 " + today.getDayOfMonth() + " 日", ((TextView) dialogView(R.id.month_day_tv)).getText().toString());
        RecyclerView list = (RecyclerView) dialogView(R.id.timeline_list);
        // One row is expected: the single daily event.
        StandIn.until(() -> list.getChildCount() == 1);
        // Clicking the row's icon changes the event's status, which is checked through a fresh
        // request rather than the list.
        list.getChildAt(0).findViewById(R.id.timeline_icon).performClick();

        TimelineViewModel timeline = ViewModelProviders.of(host, AppRepository.getInstance(host.getApplication())).get(TimelineViewModel.class);
        StandIn.until(() -> {
            // execute() runs the call synchronously on each poll, so every check sees the stored
            // state at that moment.
            UserTimeline row = timeline.getTimelinePaged(today.toString(), today.toString()).execute().body().get(0).getDailyEvents().get(0);
            return row.getStatus() == 2;
        });
    }

    @Test
    public void dayWithoutDataShowsNoEvents() {
        CalendarMonthViewFragment tab = openMonthTab();
        dayView(tab, today).performClick();
        // Waiting for today's single row first makes sure the month's data has loaded before the
        // server is stopped.
        StandIn.until(() -> dialogView(R.id.timeline_list) != null && ((RecyclerView) dialogView(R.id.timeline_list)).getChildCount() == 1);
        dialogView(R.id.cancel_button).performClick();
        // the next month's days never arrive
        server.stop();
        tab.calendarView.scrollToNext();
        // Day 15 of the next month always exists and is inside that month's grid; from January 31
        // this gives January 15 and then February 15.
        LocalDate later = today.withDayOfMonth(15).plusMonths(1);
        dayView(tab, later).performClick();
        // The text is matched because an earlier dialog's header view may still be found first.
        StandIn.until(() -> dialogView(R.id.month_day_tv) != null
                && ((TextView) dialogView(R.id.month_day_tv)).getText().toString().equals(later.getMonthValue() + " 月 15 日"));
        // With the server stopped, the list for that day stays empty instead of failing the
        // dialog.
        assertEquals(0, ((RecyclerView) dialogView(R.id.timeline_list)).getAdapter().getItemCount());
    }

    @Test
    public void longPressOnADayOpensCreateEventWithTheDate() {
        CalendarMonthViewFragment tab = openMonthTab();
        dayView(tab, today).performLongClick();
        StandIn.until(() -> host.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof CreateEventNewFragment);
        CreateEventNewFragment create = (CreateEventNewFragment) host.getSupportFragmentManager().findFragmentById(R.id.main_frame);
        // The date argument is unpadded, so March 7 2025 is passed as 2025-3-7, unlike ISO form.
        assertEquals(today.getYear() + "-" + today.getMonthValue() + "-" + today.getDayOfMonth(), create.getArguments().getString("CREATE_EVENT_EVENTDATE"));
    }
}

/*
 * Robolectric tests for the recent ("normal") and month home-screen widgets, against a server
 * started for each test. Widgets are created through ShadowAppWidgetManager. Their list and grid
 * factories are built from the services with the widget id extra, and onDataSetChanged runs on a
 * separate thread, as it would on a binder thread. reload waits for the preference that marks the
 * month's data as stored before it reads titles. Results are checked in the applied RemoteViews,
 * in the activities that the widgets start, and on the server through the timeline repository.
 */
package com.zenreren.dislike.widget;

import static com.zenreren.dislike.StandIn.await;
import static com.zenreren.dislike.StandIn.until;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService.RemoteViewsFactory;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenreren.dislike.StandIn;
import com.zenreren.dislike.activity.NormalWidgetMangerActivity;
import com.zenreren.dislike.arch.grouplist.DislikeCommonListItemView;
import com.zenreren.dislike.db.models.DailyTimeline;
import com.zenreren.dislike.db.models.UserEvent;
import com.zenreren.dislike.db.models.UserTimeline;
import com.zenreren.dislike.ui.event.WidgetCreateEventActivity;
import com.zenreren.dislike.widget.month.MonthWidgetTimelineListViewService;
import com.zenreren.dislike.widget.month.WidgetMonthGridViewService;
import com.zenreren.dislikecn.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import stubserver.StandInServer;
import unnamed.CalendarHelper;
import unnamed.EventDateUtils;
import unnamed.RepositoryProvider;

/** The recent and month timeline widgets as the launcher drives them, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TimelineWidgetsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
    /**
     * The day of the month at test start. otherDay is 2 when today is the 1st and 1 otherwise, so
     * it is in this month and never today.
     */
    private final int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    private final int otherDay = today == 1 ? 2 : 1;
    /**
     * Started in setUp and stopped in tearDown, so each test begins with an empty account.
     */
    private StandInServer server;
    private String uin;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        uin = StandIn.register();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void recentWidgetListsTodayAndTheComingDaysOnceTheMonthIsFetched() {
        event("晨跑", 0);
        event("交报告", 1);
        event("远行", 10);
        RemoteViewsFactory list = list(normal());
        // Events 0, 1 and 10 days ahead are created; only the first two are listed, so the event
        // ten days out falls outside the recent range.
        assertEquals(asList("晨跑", "交报告"), reload(list));
        // The second row belongs to tomorrow, so its date cell shows a relative label instead of a
        // date.
        assertEquals("明天", text(list.getViewAt(1), R.id.timeline_date));
    }

    @Test
    public void checkingAnItemMarksItDoneOnTheServerAndRefreshes() {
        event("晨跑", 0);
        int id = normal();
        RemoteViewsFactory list = list(id);
        reload(list);
        // The row is applied inside a list that carries the collection's click template, so
        // clicking the complete button fires the row's fill-in intent.
        click(inCollection(view(id, R.id.widget_timeline_list_recent), list.getViewAt(0)).findViewById(R.id.timeline_complete_btn));
        onBinder(list::onDataSetChanged);
        ImageView check = apply(list.getViewAt(0)).findViewById(R.id.timeline_complete_btn);
        // After the click, the list already shows the done icon from local state, before the
        // server has been updated.
        assertEquals(R.drawable.timeline_icon_done, shadowOf(check.getDrawable()).getCreatedFromResId());

        Intent start = shadowOf(app).getNextStartedService();
        // Skips any other queued services until UpdateWidgetService is found. If none is queued,
        // the loop fails on a null intent.
        while (!UpdateWidgetService.class.getName().equals(start.getComponent().getClassName())) {
            start = shadowOf(app).getNextStartedService();
        }
        Robolectric.buildService(UpdateWidgetService.class, start).create().startCommand(0, 1);
        // The pending-completion preference is cleared once the service has finished, and at that
        // point the server holds status 2.
        until(() -> !prefs.contains("timeline_complete"));
        assertEquals(2, serverDay(0).get(0).getStatus());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The last broadcast carries the refresh-today action.
        assertEquals("com.zenreren.dislike.refreshtoday", sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void monthWidgetMarksEventsAndHolidaysAndADayTapListsThatDay() {
        event("缴费", otherDay - today);
        event("晨跑", 0);
        DailyTimeline holiday = new DailyTimeline();
        // A holiday record for otherDay is written to the local database on a separate thread; it
        // is never sent to the server.
        holiday.setEventDate(EventDateUtils.getIntervalDayStr(new Date(), otherDay - today));
        holiday.setNationalHoliday(1);
        onBinder(() -> RepositoryProvider.provideTimelineRepository(app).saveDailyTimelineToDB(Collections.singletonList(holiday)));
        int id = widgets.createWidget(WeekTimelineWidgetProvider.class, R.layout.widget_month_timeline);
        RemoteViewsFactory list = factory(MonthWidgetTimelineListViewService.class, id);
        // The month widget's list shows today's events until another day is selected.
        assertEquals(asList("晨跑"), reload(list));

        View cell = tapDay(id, otherDay);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.event_count_icon).getVisibility());
        // otherDay's cell shows both the event marker and the holiday flag.
        assertEquals(View.VISIBLE, cell.findViewById(R.id.vacation_flag_on).getVisibility());
        // Day 3, or day 4 when today is the 3rd, is never otherDay or today, so it has no events.
        // Tapping it also changes the selection, which is why otherDay is tapped again.
        assertEquals(View.INVISIBLE, tapDay(id, today == 3 ? 4 : 3).findViewById(R.id.event_count_icon).getVisibility());
        tapDay(id, otherDay);
        assertEquals(asList("缴费"), reload(list));
    }

    @Test
    public void createButtonOpensQuickCreateForTheSelectedDay() {
        int id = widgets.createWidget(WeekTimelineWidgetProvider.class, R.layout.widget_month_timeline);
        tapDay(id, otherDay);
        // The create button opens quick-create for the day that is currently selected on the grid.
        view(id, R.id.event_create_night).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        WidgetCreateEventActivity screen = Robolectric.buildActivity(WidgetCreateEventActivity.class, started).setup().get();
        ((EditText) screen.findViewById(R.id.widget_edit_text)).setText("取快递");
        screen.findViewById(R.id.widget_event_confirm).performClick();
        // The screen finishes only after the server has answered, and the event is then on
        // otherDay.
        until(screen::isFinishing);
        assertEquals("取快递", serverDay(otherDay - today).get(0).getEventTitle());
    }

    @Test
    public void syncButtonFetchesAgain() {
        event("晨跑", 0);
        int id = normal();
        RemoteViewsFactory list = list(id);
        reload(list);
        // This event reaches only the server. The widget shows it only after the sync button
        // fetches again.
        event("午睡", 0);
        click(view(id, R.id.widget_sync));
        assertEquals(asList("晨跑", "午睡"), reload(list));
    }

    @Test
    public void normalWidgetSettingsChangeItsLookAndListAndAreLockedForNonMembers() {
        event("晨跑", 0);
        event("读书", 0);
        // The second event is marked as status 2 on the server, yet both events are listed, so
        // completed events are shown by default.
        UserTimeline done = serverDay(0).get(1);
        done.setStatus(2);
        await(RepositoryProvider.provideTimelineRepository(app).updateUserTimeline(done));
        int id = normal();
        RemoteViewsFactory list = list(id);
        assertEquals(asList("晨跑", "读书"), reload(list));

        ActivityController<NormalWidgetMangerActivity> screen = settings(id);
        // A real touch, unlike performClick, passes through the switch's touch listener. For a
        // non-member the tap is refused and the switch stays on.
        touch(showCompleted(screen));
        assertTrue(showCompleted(screen).isChecked());
        screen.pause().stop().destroy();

        server.setMembership(uin, 5, "2099-01-01");
        CalendarHelper.setMembershipType(await(RepositoryProvider.provideUserRepository().getUserInfo()).data.getMembershipType());
        // After membership is granted, the same tap turns the switch off, and the light theme and
        // an alpha progress of 20 are chosen.
        screen = settings(id);
        touch(showCompleted(screen));
        screen.get().findViewById(R.id.widget_light).performClick();
        ((SeekBar) screen.get().findViewById(R.id.widgetAlpha)).setProgress(20);
        screen.pause().stop().destroy();
        // Reopening the settings shows a right-hand compound drawable on the light option, so the
        // choice was saved.
        assertNotNull(((TextView) settings(id).get().findViewById(R.id.widget_light)).getCompoundDrawables()[2]);

        click(view(id, R.id.widget_sync));
        // After sync, the background is white with alpha 0x33, which is 51, that is 20 percent of
        // 255, matching the progress of 20.
        assertEquals(0x33FFFFFF, ((ColorDrawable) view(id, R.id.widget_background).getBackground()).getColor());
        assertEquals(View.VISIBLE, view(id, R.id.event_create).getVisibility());
        // With completed events hidden, only the open event remains in the list.
        assertEquals(asList("晨跑"), reload(list));
    }

    private int normal() {
        return widgets.createWidget(NormalTimelineWidgetProvider.class, R.layout.widget_normal_timeline);
    }

    private RemoteViewsFactory list(int id) {
        return factory(WidgetRecentTimelineListViewService.class, id);
    }

    private RemoteViewsFactory factory(Class<? extends android.widget.RemoteViewsService> service, int id) {
        Intent intent = new Intent(app, service).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        // The factory comes from the service built with the same intent. onCreate is called before
        // use, as the host would call it.
        RemoteViewsFactory factory = Robolectric.buildService(service, intent).create().get().onGetViewFactory(intent);
        factory.onCreate();
        return factory;
    }

    private View view(int widgetId, int id) {
        // The widget's view as the shadow last inflated it; this reflects later updates only after
        // they are applied.
        return widgets.getViewFor(widgetId).findViewById(id);
    }

    /** What the host does when the list is notified (on a binder thread); the first time it waits for the month's fetch. */
    private List<String> reload(RemoteViewsFactory list) {
        // The first call may start the month's fetch. The second call, made once the preference
        // exists, reads the stored data.
        onBinder(list::onDataSetChanged);
        until(() -> prefs.contains("this_month_data_in_db"));
        onBinder(list::onDataSetChanged);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            titles.add(text(list.getViewAt(i), R.id.timeline_title));
        }
        return titles;
    }

    private static void onBinder(Runnable work) {
        // Runs the work on its own thread and joins it, so the work has finished before the method
        // returns. An interruption fails the test.
        Thread binder = new Thread(work);
        binder.start();
        try {
            binder.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** A collection row applied as the host applies it, inside a list holding the collection's click template. */
    private View inCollection(View collection, RemoteViews row) {
        // The flag marks the row as a collection child, so its clicks use fill-in intents.
        row.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
        ListView host = new ListView(app);
        // The row is applied with the collection view's tag, which is where the click template is
        // looked for.
        host.setTag(collection.getTag());
        View item = row.apply(app, host);
        // Added as a header with an empty adapter, the item becomes a child of the list. Measuring
        // and laying out at 480 by 800 puts it in place so that its clicks work.
        host.addHeaderView(item);
        host.setAdapter(new ArrayAdapter<String>(app, 0));
        host.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        host.layout(0, 0, 480, 800);
        return item;
    }

    /** Taps the day's cell of the month grid as the host does; returns the cell. */
    private View tapDay(int id, int day) {
        RemoteViewsFactory grid = factory(WidgetMonthGridViewService.class, id);
        onBinder(grid::onDataSetChanged);
        AdapterView<?> panel = (AdapterView<?>) view(id, R.id.month_panel);
        // Scans the cells from position 0 until the day's label matches; the loop has no bound of
        // its own and depends on the day being in the grid.
        for (int i = 0; ; i++) {
            View cell = inCollection(panel, grid.getViewAt(i));
            if (String.valueOf(day).equals(((TextView) cell.findViewById(R.id.month_day)).getText().toString())) {
                // The item click uses the cell's index as both its position and its id, and idling
                // lets the provider's handling run.
                panel.performItemClick(cell, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return cell;
            }
        }
    }

    private ActivityController<NormalWidgetMangerActivity> settings(int id) {
        view(id, R.id.widget_config).performClick();
        // The config button starts the settings activity, which is then built from that intent and
        // brought to resumed.
        return Robolectric.buildActivity(NormalWidgetMangerActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    private static CompoundButton showCompleted(ActivityController<NormalWidgetMangerActivity> screen) {
        ArrayList<View> found = new ArrayList<>();
        screen.get().getWindow().getDecorView().findViewsWithText(found, "小组件显示已完成事件", View.FIND_VIEWS_WITH_TEXT);
        View v = found.get(0);
        // Climbs from the matched label to its list item, which owns the switch. If the text is
        // not shown, found.get(0) throws.
        while (!(v instanceof DislikeCommonListItemView)) {
            v = (View) v.getParent();
        }
        return ((DislikeCommonListItemView) v).getSwitch();
    }

    /** A finger's tap (press and release), which a touch listener can refuse. */
    private static void touch(View v) {
        long t = SystemClock.uptimeMillis();
        // The press and release are 50 ms apart at (1,1). They go through dispatchTouchEvent so
        // that a touch listener can refuse them.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View apply(RemoteViews views) {
        // A throwaway FrameLayout serves as the parent the RemoteViews are applied into.
        return views.apply(app, new android.widget.FrameLayout(app));
    }

    private String text(RemoteViews views, int id) {
        return ((TextView) apply(views).findViewById(id)).getText().toString();
    }

    private void event(String title, int days) {
        UserEvent e = new UserEvent();
        e.setEventTitle(title);
        e.setEventType(0);
        // The event's date is today shifted by the given number of days. The assertion fails if
        // the server returns no data.
        e.setEventDate(EventDateUtils.getIntervalDay(new Date(), days));
        assertNotNull(await(RepositoryProvider.provideUserEventRepository().createUserEvent(e)).data);
    }

    private List<UserTimeline> serverDay(int days) {
        // Reads the events of a single day, offset from today, and returns the first day in that
        // range.
        String day = EventDateUtils.getIntervalDayStr(new Date(), days);
        return await(RepositoryProvider.provideTimelineRepository(app).getUserTimeline(day, day)).data.get(0).getDailyEvents();
    }
}

package com.zenreren.dislike.widget;

import static com.zenreren.dislike.StandIn.await;
import static com.zenreren.dislike.StandIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenreren.dislike.StandIn;
import com.zenreren.dislike.activity.NormalWidgetMangerActivity;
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
import java.util.Arrays;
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
    private ShadowAppWidgetManager widgets;
    private StandInServer server;
    private String uin;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        uin = StandIn.register();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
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
        int id = widgets.createWidget(NormalTimelineWidgetProvider.class, R.layout.widget_normal_timeline);
        assertEquals(EventDateUtils.weekdayNames[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1],
                ((TextView) widgets.getViewFor(id).findViewById(R.id.today_week)).getText().toString());
        RemoteViewsService.RemoteViewsFactory list = factory(WidgetRecentTimelineListViewService.class, id);
        assertEquals(Arrays.asList("晨跑", "交报告"), reload(list));
        assertEquals("今天", text(list.getViewAt(0), R.id.timeline_date));
        assertEquals("明天", text(list.getViewAt(1), R.id.timeline_date));
    }

    @Test
    public void checkingAnItemMarksItDoneOnTheServerAndRefreshes() {
        event("晨跑", 0);
        int id = widgets.createWidget(NormalTimelineWidgetProvider.class, R.layout.widget_normal_timeline);
        RemoteViewsService.RemoteViewsFactory list = factory(WidgetRecentTimelineListViewService.class, id);
        reload(list);
        tapItem(id, R.id.widget_timeline_list_recent, list.getViewAt(0), R.id.timeline_complete_btn);
        changed(list);
        assertEquals(R.drawable.timeline_icon_done, shadowOf(((android.widget.ImageView) apply(list.getViewAt(0))
                .findViewById(R.id.timeline_complete_btn)).getDrawable()).getCreatedFromResId());

        Intent start = started(UpdateWidgetService.class);
        Robolectric.buildService(UpdateWidgetService.class, start).create().startCommand(0, 1);
        until(() -> !prefs.contains("timeline_complete"));
        assertEquals(2, serverDay(0).get(0).getStatus());
        boolean told = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            told |= "com.zenreren.dislike.refreshtoday".equals(sent.getAction());
        }
        assertTrue(told);
    }

    @Test
    public void monthWidgetMarksEventsAndHolidaysAndADayTapListsThatDay() {
        int day = otherDay();
        String date = dateOf(day);
        event("缴费", day - today());
        event("晨跑", 0);
        DailyTimeline holiday = new DailyTimeline();
        holiday.setEventDate(date);
        holiday.setNationalHoliday(1);
        onBinder(() -> RepositoryProvider.provideTimelineRepository(app).saveDailyTimelineToDB(Collections.singletonList(holiday)));
        int id = widgets.createWidget(WeekTimelineWidgetProvider.class, R.layout.widget_month_timeline);
        RemoteViewsService.RemoteViewsFactory list = factory(MonthWidgetTimelineListViewService.class, id);
        assertEquals(Arrays.asList("晨跑"), reload(list));

        View cell = tapDay(id, day);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.event_count_icon).getVisibility());
        assertEquals(View.VISIBLE, cell.findViewById(R.id.vacation_flag_on).getVisibility());
        assertEquals(View.INVISIBLE, cell(factory(WidgetMonthGridViewService.class, id), day == 1 ? 3 : day - 1).findViewById(R.id.event_count_icon).getVisibility());
        assertEquals(date, prefs.getString("select_date", ""));
        assertEquals(Arrays.asList("缴费"), reload(list));
    }

    @Test
    public void createButtonOpensQuickCreateForTheSelectedDay() {
        int day = otherDay();
        int id = widgets.createWidget(WeekTimelineWidgetProvider.class, R.layout.widget_month_timeline);
        tapDay(id, day);
        View widget = widgets.getViewFor(id);
        View create = widget.findViewById(R.id.event_create).getVisibility() == View.VISIBLE
                ? widget.findViewById(R.id.event_create) : widget.findViewById(R.id.event_create_night);
        create.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WidgetCreateEventActivity.class.getName(), started.getComponent().getClassName());
        WidgetCreateEventActivity screen = Robolectric.buildActivity(WidgetCreateEventActivity.class, started).setup().get();
        ((EditText) screen.findViewById(R.id.widget_edit_text)).setText("取快递");
        screen.findViewById(R.id.widget_event_confirm).performClick();
        until(screen::isFinishing);
        assertEquals("取快递", serverDay(day - today()).get(0).getEventTitle());
    }

    @Test
    public void syncButtonFetchesAgain() {
        event("晨跑", 0);
        int id = widgets.createWidget(NormalTimelineWidgetProvider.class, R.layout.widget_normal_timeline);
        RemoteViewsService.RemoteViewsFactory list = factory(WidgetRecentTimelineListViewService.class, id);
        reload(list);
        event("午睡", 0);
        assertEquals(1, list.getCount());
        widgets.getViewFor(id).findViewById(R.id.widget_sync).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("晨跑", "午睡"), reload(list));
    }

    @Test
    public void normalWidgetSettingsChangeItsLookAndListAndAreLockedForNonMembers() {
        event("晨跑", 0);
        event("读书", 0);
        UserTimeline done = serverDay(0).get(1);
        done.setStatus(2);
        await(RepositoryProvider.provideTimelineRepository(app).updateUserTimeline(done));
        int id = widgets.createWidget(NormalTimelineWidgetProvider.class, R.layout.widget_normal_timeline);
        RemoteViewsService.RemoteViewsFactory list = factory(WidgetRecentTimelineListViewService.class, id);
        assertEquals(Arrays.asList("晨跑", "读书"), reload(list));

        ActivityController<NormalWidgetMangerActivity> screen = settings(id);
        touch(switches(screen.get()).get(0));
        assertTrue(switches(screen.get()).get(0).isChecked());
        screen.pause().stop().destroy();

        server.setMembership(uin, 5, "2099-01-01");
        CalendarHelper.setMembershipType(await(RepositoryProvider.provideUserRepository().getUserInfo()).data.getMembershipType());
        screen = settings(id);
        touch(switches(screen.get()).get(0));
        screen.get().findViewById(R.id.widget_light).performClick();
        ((SeekBar) screen.get().findViewById(R.id.widgetAlpha)).setProgress(20);
        screen.pause().stop().destroy();
        TextView light = settings(id).get().findViewById(R.id.widget_light);
        assertNotNull(light.getCompoundDrawables()[2]);

        widgets.getViewFor(id).findViewById(R.id.widget_sync).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View widget = widgets.getViewFor(id);
        assertEquals(0x33FFFFFF, ((ColorDrawable) widget.findViewById(R.id.widget_background).getBackground()).getColor());
        assertEquals(View.VISIBLE, widget.findViewById(R.id.event_create).getVisibility());
        assertEquals(Arrays.asList("晨跑"), reload(list));
    }

    private ActivityController<NormalWidgetMangerActivity> settings(int id) {
        widgets.getViewFor(id).findViewById(R.id.widget_config).performClick();
        return Robolectric.buildActivity(NormalWidgetMangerActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    private static List<CompoundButton> switches(Activity screen) {
        List<CompoundButton> found = new ArrayList<>();
        List<View> queue = new ArrayList<>();
        queue.add(screen.findViewById(R.id.more_setting_item));
        while (!queue.isEmpty()) {
            View v = queue.remove(0);
            if (v instanceof CompoundButton) {
                found.add((CompoundButton) v);
            } else if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    queue.add(((ViewGroup) v).getChildAt(i));
                }
            }
        }
        return found;
    }

    /** A finger's tap (press and release), which a touch listener can refuse. */
    private static void touch(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the day's cell in the month grid as the host does (the grid's template with the cell's fill-in); returns the cell. */
    private View tapDay(int id, int day) {
        RemoteViewsService.RemoteViewsFactory grid = factory(WidgetMonthGridViewService.class, id);
        changed(grid);
        AdapterView<?> panel = widgets.getViewFor(id).findViewById(R.id.month_panel);
        for (int i = 0; i < grid.getCount(); i++) {
            View view = inCollection(panel, grid.getViewAt(i));
            if (String.valueOf(day).equals(((TextView) view.findViewById(R.id.month_day)).getText().toString())) {
                panel.performItemClick(view, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return view;
            }
        }
        throw new AssertionError("no day " + day);
    }

    private View cell(RemoteViewsService.RemoteViewsFactory grid, int day) {
        changed(grid);
        for (int i = 0; i < grid.getCount(); i++) {
            View view = apply(grid.getViewAt(i));
            if (String.valueOf(day).equals(((TextView) view.findViewById(R.id.month_day)).getText().toString())) {
                return view;
            }
        }
        throw new AssertionError("no day " + day);
    }

    private static int today() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /** A day of this month other than today. */
    private static int otherDay() {
        return today() == 1 ? 2 : 1;
    }

    private static String dateOf(int day) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, day);
        return EventDateUtils.getDateFormat().format(c.getTime());
    }

    private RemoteViewsService.RemoteViewsFactory factory(Class<? extends RemoteViewsService> service, int id) {
        Intent intent = new Intent(app, service).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.buildService(service, intent).create().get().onGetViewFactory(intent);
        factory.onCreate();
        return factory;
    }

    /** What the host does when the list is notified: the factory reloads; the first time it waits for the month's fetch. */
    private List<String> reload(RemoteViewsService.RemoteViewsFactory list) {
        changed(list);
        until(() -> prefs.contains("this_month_data_in_db"));
        changed(list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            titles.add(text(list.getViewAt(i), R.id.timeline_title));
        }
        return titles;
    }

    /** The host calls the factory on a binder thread. */
    private static void changed(RemoteViewsService.RemoteViewsFactory factory) {
        onBinder(factory::onDataSetChanged);
    }

    private static void onBinder(Runnable work) {
        Thread binder = new Thread(work);
        binder.start();
        try {
            binder.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** A tap on a view in a row of the widget's list, as the host's collection handles it (template + the row's fill-in). */
    private void tapItem(int widgetId, int collection, RemoteViews row, int viewId) {
        inCollection(widgets.getViewFor(widgetId).findViewById(collection), row).findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row applied as the host applies collection rows, inside a list holding the collection's click template. */
    private View inCollection(View collection, RemoteViews row) {
        row.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
        ListView host = new ListView(app);
        host.setTag(collection.getTag());
        View item = row.apply(app, host);
        host.addHeaderView(item);
        host.setAdapter(new ArrayAdapter<String>(app, 0));
        host.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        host.layout(0, 0, 480, 800);
        return item;
    }

    private Intent started(Class<?> service) {
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            if (service.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        throw new AssertionError(service + " not started");
    }

    private View apply(RemoteViews views) {
        return views.apply(app, new FrameLayout(app));
    }

    private String text(RemoteViews views, int id) {
        return ((TextView) apply(views).findViewById(id)).getText().toString();
    }

    private void event(String title, int days) {
        UserEvent e = new UserEvent();
        e.setEventTitle(title);
        e.setEventType(0);
        e.setEventDate(EventDateUtils.getIntervalDay(new Date(), days));
        assertNotNull(await(RepositoryProvider.provideUserEventRepository().createUserEvent(e)).data);
    }

    private List<UserTimeline> serverDay(int days) {
        String day = EventDateUtils.getIntervalDayStr(new Date(), days);
        return await(RepositoryProvider.provideTimelineRepository(app).getUserTimeline(day, day)).data.get(0).getDailyEvents();
    }
}

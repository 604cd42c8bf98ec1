package com.zenreren.dislike.widget;

import static com.zenreren.dislike.StandIn.await;
import static com.zenreren.dislike.StandIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.zenreren.dislike.StandIn;
import com.zenreren.dislike.db.models.UserEvent;
import com.zenreren.dislike.db.models.UserTimeline;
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
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import stubserver.StandInServer;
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
        assertEquals(EventDateUtils.weekdayNames[java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_WEEK) - 1],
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
        Thread binder = new Thread(factory::onDataSetChanged);
        binder.start();
        try {
            binder.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** A tap on a view in a row of the widget's list, as the host's collection handles it (template + the row's fill-in). */
    private void tapItem(int widgetId, int collection, RemoteViews row, int viewId) {
        row.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
        ListView host = new ListView(app);
        host.setTag(widgets.getViewFor(widgetId).findViewById(collection).getTag());
        View item = row.apply(app, host);
        host.addHeaderView(item);
        host.setAdapter(new ArrayAdapter<String>(app, 0));
        host.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        host.layout(0, 0, 480, 800);
        item.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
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

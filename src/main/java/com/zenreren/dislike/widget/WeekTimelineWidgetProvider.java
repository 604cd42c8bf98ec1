/*
 * Runs a home-screen widget that shows a month grid and a timeline list, each fed by a
 * RemoteViewsService, along with header date text and several buttons. drawWidget builds the
 * RemoteViews and wires the clicks; item clicks in both collections come back to this provider as
 * broadcasts whose fill-in extras say what was tapped. onReceive turns those broadcasts into
 * entries in the default SharedPreferences (selected date and day, selected timeline, completion
 * toggles) and then calls callUpdateService. callUpdateService tells both collections to reload
 * and redraws the rest. onUpdate does the same refresh for every instance of this provider.
 */
package com.zenreren.dislike.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import com.blankj.utilcode.util.LogUtils;
import com.zenreren.dislike.activity.MainActivity;
import com.zenreren.dislike.ui.event.WidgetCreateEventActivity;
import com.zenreren.dislike.ui.setting.membership.MembershipActivity;
import com.zenreren.dislike.widget.month.MonthWidgetTimelineListViewService;
import com.zenreren.dislike.widget.month.WidgetMonthGridViewService;
import com.zenreren.dislikecn.R;

import java.util.Calendar;
import java.util.Date;

import unnamed.CalendarHelper;
import unnamed.EventDateUtils;
import unnamed.WidgetAppearanceUtils;

public class WeekTimelineWidgetProvider extends AppWidgetProvider {

    /**
     * Marking both collections' data as changed makes their factories reload; after that, the rest
     * of the layout is rebuilt and pushed.
     */
    private void callUpdateService(Context context, int appWidgetId) {
        AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(appWidgetId, R.id.month_panel);
        AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(appWidgetId, R.id.widget_timeline_list);

        drawWidget(context, appWidgetId);
    }

    private void drawWidget(Context context, int appWidgetId) {
        LogUtils.i("======================= 开始重绘Monthwidget       ================ %s", appWidgetId);
        try {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // Every instance's id is passed to both adapters as an extra, alongside this
            // instance's own id.
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, WeekTimelineWidgetProvider.class));

            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_month_timeline);
            Calendar calendar = Calendar.getInstance();
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            // The header date comes from a stored time in milliseconds, falling back to now when
            // the key is absent; weeks start on Monday.
            calendar.setTimeInMillis(sp.getLong("current_time_mills", calendar.getTimeInMillis()));
            calendar.setFirstDayOfWeek(Calendar.MONDAY);

            LogUtils.i("1");

            Intent listAdapter = new Intent(context, MonthWidgetTimelineListViewService.class);
            listAdapter.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            listAdapter.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
            listAdapter.putExtra("WeekTimelineWidget", "WeekTimelineWidget");
            // A per-widget data URI makes each list intent distinct under Intent equality, which
            // ignores extras, so each widget gets its own factory instead of a shared one.
            listAdapter.setData(Uri.fromParts("content", String.valueOf(appWidgetId), null));
            listAdapter.setAction("WeekTimelineWidget");
            views.setRemoteAdapter(R.id.widget_timeline_list, listAdapter);

            LogUtils.i("2");

            Intent gridAdapter = new Intent(context, WidgetMonthGridViewService.class);
            gridAdapter.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            gridAdapter.putExtra(AppWidgetManager.EXTRA_HOST_ID, appWidgetId);
            gridAdapter.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
            // Next, the intent with all its extras is turned into its own data URI, which gives
            // the grid the same per-widget distinctness as the list.
            gridAdapter.putExtra("weekDayAdapterIntent", "weekDayAdapterIntent");
            // 以 Intent 自身的 URI 作为 data
            gridAdapter.setData(Uri.parse(gridAdapter.toUri(Intent.URI_INTENT_SCHEME)));

            views.setRemoteAdapter(R.id.month_panel, gridAdapter);
            views.setOnClickPendingIntent(R.id.widget_sync, getPendingIntent(context, appWidgetId));
            LogUtils.i("3");

            Intent startActivityIntent = new Intent(context, WeekTimelineWidgetProvider.class)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            startActivityIntent.setAction("select_month_day_action");
            // Both templates use the widget id as request code and differ only by action, which keeps them
            // separate PendingIntents; each clicked item's fill-in intent merges its extras into
            // them.
            views.setPendingIntentTemplate(R.id.month_panel, PendingIntent.getBroadcast(context, appWidgetId,
                    startActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));

            Intent selectTimeline = new Intent(context, WeekTimelineWidgetProvider.class)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            selectTimeline.setAction("select_timeline_action");
            // FLAG_MUTABLE is what lets the system merge item fill-in extras into these templates;
            // onReceive reads the merged extras by action.
            views.setPendingIntentTemplate(R.id.widget_timeline_list, PendingIntent.getBroadcast(context, appWidgetId,
                    selectTimeline, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));

            // Request codes 0 and 1 keep the two create-event PendingIntents apart, since their
            // intents differ only in extras. The night variant carries the select_date saved by a
            // grid click, and FLAG_UPDATE_CURRENT refreshes it on every draw.
            Intent createEventIntent = new Intent(context, WidgetCreateEventActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            views.setOnClickPendingIntent(R.id.event_create, PendingIntent.getActivity(context, 0, createEventIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            Intent nightCreateEventIntent = new Intent(context, WidgetCreateEventActivity.class).
                    putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId).
                    putExtra("select_date", sp.getString("select_date", ""));
            views.setOnClickPendingIntent(R.id.event_create_night, PendingIntent.getActivity(context, 1, nightCreateEventIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));


            //点击打开VIP
            Intent configIntent = new Intent(context, MembershipActivity.class)
                    .setFlags(PendingIntent.FLAG_UPDATE_CURRENT).setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                    .putExtra("config_action", "config_action");
            // The second setFlags call replaces the first, so the activity intent keeps only
            // FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET.
            views.setOnClickPendingIntent(R.id.widget_config, PendingIntent.getActivity(context, 0, configIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

            // 设置顶部日期文字
            views.setTextViewText(R.id.lunar_date_desc, EventDateUtils.getWidgetDisplayDateFormate().format(calendar.getTime()) + "  ·  "
                    + EventDateUtils.getWidgetDateDetail(new Date()));
            WidgetAppearanceUtils.changeWidgetAppearance(views, context);
            LogUtils.i("4");
            appWidgetManager.updateAppWidget(appWidgetId, views);
        } catch (Exception e) {
            // Any failure is only logged; since updateAppWidget is the last step, the widget keeps
            // the views it had.
            LogUtils.i(e.getMessage(), e);
        }
    }

    /**
     * Builds the refresh broadcast to this provider and also hands the same intent to startService
     * as it is built. Request code 0 and an intent that differs only in its id extra make all
     * instances share one PendingIntent; the refresh branch redraws every instance and does not
     * read the id.
     */
    private PendingIntent getPendingIntent(Context context, int appWidgetId) {
        Intent intent = new Intent();
        intent.setClass(context, WeekTimelineWidgetProvider.class);
        intent.setAction("refresh_widget");
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        context.startService(intent);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        LogUtils.i("Add week widget on screen, is Membership %s", CalendarHelper.isUserMembership());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super dispatches the standard widget broadcasts, so a system update reaches onUpdate
        // before the custom actions below are checked.
        super.onReceive(context, intent);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, WeekTimelineWidgetProvider.class));
        for (int appwidgetId : appWidgetIds) {
            LogUtils.i("WeekTimberlineProvider  all   appwidgetId: %s", appwidgetId);
        }

        // Falls back to -1 when the broadcast carries no widget id.
        int appwidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        LogUtils.i("WeekTimberlineProvider onReceive   appwidgetId: %s  intent: %s, extras: %s", appwidgetId, intent, intent.getExtras());

        intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Written on every broadcast this provider receives, whatever its action.
        sp.edit().putInt("refresh_widget_once", 1).apply();

        if ("refresh_widget".equals(intent.getAction())) {
            LogUtils.i("On Receive  start update Service");
            onUpdate(context, AppWidgetManager.getInstance(context), appWidgetIds);
        }
        if ("select_month_day_action".equals(intent.getAction())) {
            String selectDate = intent.getStringExtra("select_date");
            // The grid's fill-in extras supply the day as a string that must parse as an int, plus
            // a date string. Both are saved, so the next draw and the night create-event button
            // can use them.
            int selectMonthOfDay = Integer.valueOf(intent.getStringExtra("select_month_day"));
            LogUtils.i("Widget 选择日期: %s,  选择MonthOfDay: %s", selectDate, selectMonthOfDay);

            sp.edit().putInt("select_month_day", selectMonthOfDay).apply();
            sp.edit().putString("select_date", selectDate).apply();

            callUpdateService(context, appwidgetId);
        }
        if ("select_timeline_action".equals(intent.getAction())) {
            int selectTimlineId = intent.getIntExtra("select_timeline", -1);
            LogUtils.i("Listview 选择Timeline week widget: %s", selectTimlineId);

            // Tapping the timeline that is already selected clears the selection; any other id,
            // including -1 when the extra is absent, becomes the selection. This also runs when
            // the click is a completion toggle.
            int oldSelectTimlineId = sp.getInt("select_timeline", -1);
            if (oldSelectTimlineId != -1 && selectTimlineId == oldSelectTimlineId) {
                sp.edit().remove("select_timeline").apply();
            } else {
                sp.edit().putInt("select_timeline", selectTimlineId).apply();
            }

            int completeTimelineId = intent.getIntExtra("timeline_complete", -1);
            if (completeTimelineId != -1) {
                sp.edit().putInt("timeline_complete", completeTimelineId).apply();
            }

            int cancelCompleteTimelineId = intent.getIntExtra("timeline_un_complete", -1);
            if (cancelCompleteTimelineId != -1) {
                sp.edit().putInt("timeline_un_complete", cancelCompleteTimelineId).apply();
            }
            LogUtils.i("After click completeTimelineId:%s, cancelCompleteTimelineId:%s", completeTimelineId, cancelCompleteTimelineId);

            // Completion clicks only store their id and redraw. A plain item click opens the main
            // screen, which needs FLAG_ACTIVITY_NEW_TASK because the context here is not an
            // activity.
            if (completeTimelineId != -1 || cancelCompleteTimelineId != -1) {
                callUpdateService(context, appwidgetId);
            } else { // 只有点中时间轴才触发启动
                Intent launchMain = new Intent(context, MainActivity.class);
                launchMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launchMain);
            }

        }
        // Opens the membership screen with the same marker extra that the widget's config button
        // sets.
        if ("config_action".equals(intent.getAction())) {
            Intent startActivityIntent = new Intent(context, MembershipActivity.class);
            startActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityIntent.putExtra("config_action", "config_action");
            context.startActivity(startActivityIntent);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The passed ids are used only by the logging loop below; the work runs over every
        // instance this provider has. For each one, it reinitialises widget data, sets the
        // refresh_widget flag and redraws through callUpdateService, after which drawWidget runs
        // once more.
        int[] appwidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, WeekTimelineWidgetProvider.class));
        for (int appWidgetId : appwidgetIds) {

            LogUtils.i("WeekTimberlineProvider OnUpdate : %s", appWidgetId);

            CalendarHelper.initWidgetData();
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            sp.edit().putInt("refresh_widget", 1).apply();
            callUpdateService(context, appWidgetId);
            drawWidget(context, appWidgetId);
        }

        int length = appWidgetIds.length;
        for (int i = 0; i < length; i++) {
            LogUtils.i("WeekTimelineWidgetProvider 桌面小组件：月视图 appWidgetIds %s", appWidgetIds[i]);
        }
    }

    private void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId, int[] appWidgetIds) {
    }
}

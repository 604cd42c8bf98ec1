/*
 * Drives a home-screen widget that shows a weekday and date header above a scrolling timeline
 * list. onUpdate runs for every installed instance of this provider: it sets refresh flags in
 * default SharedPreferences, calls CalendarHelper.initWidgetData, and rebuilds views through
 * drawWidget. drawWidget binds the list to WidgetRecentTimelineListViewService and points
 * list-item taps and the sync button back at this receiver as broadcasts. onReceive handles those
 * broadcasts: "refresh_widget" re-runs onUpdate, while "select_timeline_action" records selection
 * and completion ids in preferences and then either redraws the tapped widget or opens
 * MainActivity.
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
import com.zenreren.dislike.activity.NormalWidgetMangerActivity;
import com.zenreren.dislike.ui.event.WidgetCreateEventActivity;
import com.zenreren.dislikecn.R;

import java.util.Calendar;
import java.util.Date;

import unnamed.CalendarHelper;
import unnamed.EventDateUtils;
import unnamed.WidgetAppearanceUtils;

public class NormalTimelineWidgetProvider extends AppWidgetProvider {

    @Override
    public void onReceive(Context context, Intent intent) {
        // super.onReceive dispatches the standard widget broadcasts, such as APPWIDGET_UPDATE to
        // onUpdate, before the custom actions below are checked.
        super.onReceive(context, intent);
        ComponentName componentName = new ComponentName(context, NormalTimelineWidgetProvider.class);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // Every id of this provider is collected so a refresh redraws all placed instances, not
        // just the sender.
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
        for (int i :
                appWidgetIds) {
            LogUtils.i("NormalTimelineProvider  all   appwidgetId: %s",i );
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // -1 when the broadcast carries no widget id, as with broadcasts that did not come from
        // this provider's intents.
        int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        LogUtils.i("NormalTimelineProvider onReceive   appwidgetId: %s",appWidgetId );
        // Set on every broadcast, whatever its action.
        preferences.edit().putInt("refresh_widget_once", 1).apply();
        LogUtils.i("TimberlineProvider onReceive   appwidgetId: %s  intent.getAction() %s", appWidgetId, intent.getAction());
        if ("refresh_widget".equals(intent.getAction())) {
            LogUtils.i("On Receive  start update Service");
            this.onUpdate(context, AppWidgetManager.getInstance(context), appWidgetIds);
        }
        // 选择今日task
        if ("select_timeline_action".equals(intent.getAction())) {
            // 记录选中 的 timeline  如果没有完成或取消完成操作  则 打开 app
            int selectTimelineId = intent.getIntExtra("select_timeline", -1);
            LogUtils.i("Listview 选择Timeline normal widget : %s", selectTimelineId);
            final int currentSelectTimelineId = preferences.getInt("select_timeline", -1);
            // Tapping the same item twice clears the selection: stored 5 and tapped 5 removes the
            // key, while stored 5 and tapped 7 stores 7. A tap with no select_timeline extra while
            // nothing is stored writes -1.
            if (currentSelectTimelineId != -1 && selectTimelineId == currentSelectTimelineId) {
                preferences.edit().remove("select_timeline").apply();
            } else {
                preferences.edit().putInt("select_timeline", selectTimelineId).apply();
            }
            // -1 means the tapped item's intent carried no completion extra; only real ids are
            // written to preferences.
            int completeTimelineId = intent.getIntExtra("timeline_complete", -1);
            if (completeTimelineId != -1) {
                preferences.edit().putInt("timeline_complete", completeTimelineId).apply();
            }
            int unCompleteTimelineId = intent.getIntExtra("timeline_un_complete", -1);
            if (unCompleteTimelineId != -1) {
                preferences.edit().putInt("timeline_un_complete", unCompleteTimelineId).apply();
            }
            LogUtils.i("After click completeTimelineId:%s, cancelCompleteTimelineId:%s", completeTimelineId, unCompleteTimelineId);
            // A completion or uncompletion tap redraws just the tapped widget and reloads its
            // list; a plain tap opens the app instead, which needs FLAG_ACTIVITY_NEW_TASK because
            // a receiver has no activity task.
            if (completeTimelineId != -1 || unCompleteTimelineId != -1) {
                callUpdateService(context, appWidgetId);
            } else {
                Intent intent1 = new Intent(context, MainActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);
            }
        }
    }

    /**
     * Rebuilds the widget's RemoteViews first, then notifyAppWidgetViewDataChanged makes the list
     * adapter reload its data for that one widget id.
     */
    private void callUpdateService(Context context, int updateAppWidgetId) {
        drawWidget(context, updateAppWidgetId);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        appWidgetManager.notifyAppWidgetViewDataChanged(updateAppWidgetId, R.id.widget_timeline_list_recent);
    }

    /**
     * Draws every instance of this provider found by the AppWidgetManager query; the appWidgetIds
     * parameter is only logged at the end.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Get all ids
        ComponentName thisWidget = new ComponentName(context,NormalTimelineWidgetProvider.class);
        int[] allWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(thisWidget);
        for (int widgetId : allWidgetIds) {
            LogUtils.i("NormalTimelineWidgetProvider OnUpdate : %s",widgetId);
            // 每次onUpdate  完全刷新 ui界面  刷新界面并且更新数据
            CalendarHelper.initWidgetData();
            final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            // Both flags are set to 1 before each widget is redrawn.
            sharedPreferences.edit().putInt("refresh_widget", 1).apply();
            sharedPreferences.edit().putInt("refresh_widget_once", 1).apply();
            callUpdateService(context, widgetId);
            drawWidget(context, widgetId);
        }
        for (int i :
                appWidgetIds) {
            LogUtils.i("NormalTimelineWidgetProvider桌面小组件：appWidgetIds %s",i);
        }
    }


    private void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                int appWidgetId, int[] appWidgetIds) {

    }

    /**
     * Builds a complete RemoteViews for one widget and replaces that widget's whole view set with
     * it at the end.
     */
    private void drawWidget(Context context ,int newAppWidgetId) {
        LogUtils.i("======================= 开始重绘widget       ================ %s",newAppWidgetId);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName componentName = new ComponentName(context, NormalTimelineWidgetProvider.class);
        int[] allIds = appWidgetManager.getAppWidgetIds(componentName);
        RemoteViews rv = new RemoteViews(context.getPackageName(),
                R.layout.widget_normal_timeline);
        LogUtils.i("TimelineWidgetProvider widgetId:%s", newAppWidgetId);

        // The sync button sends a "refresh_widget" broadcast back to onReceive, which redraws all
        // instances.
        rv.setOnClickPendingIntent(R.id
                        .widget_sync,
                getPendingIntent(context, newAppWidgetId));

        // 加载 listview 数据  通过RemoteViewService.RemoteViewsFactory
        Intent listViewIntent = new Intent(context, WidgetRecentTimelineListViewService.class);
        listViewIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, newAppWidgetId);
        listViewIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allIds);
        listViewIntent.putExtra("TimelineWidget","TimelineWidget");
        // data 中带上 widgetId, 让每个 widget 的 intent 互不相同
        listViewIntent.setData(Uri.fromParts("content", String.valueOf(newAppWidgetId), null));
        listViewIntent.setAction("TimelineWidget");
        // Attaches the list service. The item-click template below uses the widget id as its
        // request code so each widget keeps its own broadcast, and it is FLAG_MUTABLE so each
        // item's fill-in intent can add its select and completion extras.
        rv.setRemoteAdapter(R.id.widget_timeline_list_recent, listViewIntent);

        // 设置 item 点击模板  每次点击item 都会调用 onReceive()
        rv.setPendingIntentTemplate(R.id.widget_timeline_list_recent,
                PendingIntent.getBroadcast(
                        context,
                        newAppWidgetId,
                        new Intent(context, NormalTimelineWidgetProvider.class).
                                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, newAppWidgetId)
                                .setAction(
                                        "select_timeline_action")
                        , PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));

        // 设置点击跳转 创建事件
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences
                (context);
        // Both create buttons open the same activity with the date stored under select_date ("" if
        // unset). That value is fixed into the PendingIntent when the widget is drawn and only
        // changes on the next redraw; using the widget id as request code keeps each widget's
        // intent separate.
        rv.setOnClickPendingIntent(R.id.event_create,
                PendingIntent.getActivity(context, newAppWidgetId,
                        new Intent(context , WidgetCreateEventActivity.class).putExtra
                                (AppWidgetManager.EXTRA_APPWIDGET_ID, newAppWidgetId).putExtra
                                ("select_date", sharedPreferences.getString("select_date", "")),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        rv.setOnClickPendingIntent(R.id.event_create_night,
                PendingIntent.getActivity(context, newAppWidgetId,
                        new Intent(context , WidgetCreateEventActivity.class).putExtra
                                (AppWidgetManager.EXTRA_APPWIDGET_ID, newAppWidgetId).putExtra
                                ("select_date", sharedPreferences.getString("select_date", "")),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        Calendar calendar=Calendar.getInstance();

        // 一周从星期一开始
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday) whatever the first day of the week is,
        // so subtracting 1 gives indexes 0 to 6; for example, a Wednesday reads index 3.
        rv.setTextViewText(R.id.today_week, EventDateUtils.weekdayNames[calendar.get
                (Calendar.DAY_OF_WEEK) - 1]);
        // The header line joins the formatted current date, a dot separator, and the detail text
        // for now.
        rv.setTextViewText(R.id.lunar_date_desc, EventDateUtils.getWidgetDisplayDateFormate()
                .format(calendar.getTime())
                +
                "  ·  " + EventDateUtils.getWidgetDateDetail(new Date()));

        //设置点击 打开 widget 设置
        rv.setOnClickPendingIntent(R.id.widget_config,
                PendingIntent.getActivity
                        (context, 0, new Intent(context, NormalWidgetMangerActivity.class).setFlags
                                        (PendingIntent
                                                .FLAG_UPDATE_CURRENT)
                                        .setFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, newAppWidgetId)
                                        .putExtra("config_action","config_action")
                        , PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        // Appearance changes are applied after all views are configured, so they act on the
        // finished set just before updateAppWidget pushes it.
        WidgetAppearanceUtils.changeWidgetAppearance(rv,context);
        AppWidgetManager.getInstance(context).updateAppWidget(newAppWidgetId, rv);
    }

    /**
     * Targets this provider with action "refresh_widget" and the widget id. Extras do not tell
     * PendingIntents apart, so with request code 0 every widget shares one intent that holds the
     * id of whichever widget was drawn last; the refresh path redraws all widgets and only logs
     * that id.
     */
    private PendingIntent getPendingIntent(Context context, int newAppWidgetId) {

        Intent intent = new Intent();
        intent.setClass(context, NormalTimelineWidgetProvider.class);
        intent.setAction("refresh_widget");
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, newAppWidgetId);
        context.startService(intent);
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent
                .FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return pi;
    }


}

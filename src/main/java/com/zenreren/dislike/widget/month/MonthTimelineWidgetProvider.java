/*
 * Draws and refreshes home-screen widgets that show a month grid and a timeline list, both filled
 * by remote collection services and both tied to the default SharedPreferences. drawWidget builds
 * the RemoteViews: the header month comes from the stored "current_time_mills" value, and each
 * collection gets an adapter intent plus a click template that broadcasts back to this provider.
 * onReceive handles those broadcasts. It writes the tapped day, the timeline selection or the
 * completion ids into preferences, then redraws through callUpdateService or opens MainActivity.
 * onUpdate runs the same redraw for each widget id the system passes in.
 */
package com.zenreren.dislike.widget.month;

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

import com.zenreren.dislike.activity.MainActivity;
import com.zenreren.dislike.ui.event.WidgetCreateEventActivity;
import com.zenreren.dislike.utilts.a;
import com.zenreren.dislike.widget.WidgetTimelineListViewService;
import com.zenreren.dislikecn.R;

import java.util.Calendar;

import com.orhanobut.logger.Logger;

public class MonthTimelineWidgetProvider extends AppWidgetProvider {

    /**
     * Redraws first and then notifies the collection views, so the adapters reload their data
     * under the freshly bound layout and templates.
     */
    private void callUpdateService(Context context, int appWidgetId) {
    	// update
    	drawWidget(context, appWidgetId);
    	// notify update view
    	AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(appWidgetId, R.id.week_panel);
    	AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(appWidgetId, R.id.widget_timeline_list);
    	AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(appWidgetId, R.id.today_date);
    }
    
    /**
     * Builds one complete RemoteViews for a single widget and pushes it with updateAppWidget,
     * replacing whatever the widget showed before.
     */
    private void drawWidget(Context context, int appWidgetId) {
    	Logger.d("======================= 开始重绘widget       ================ %s", appWidgetId);
		
		// Get all ids
        int[] appWidgetIds = AppWidgetManager.getInstance(context)
        		.getAppWidgetIds(new ComponentName(context, MonthTimelineWidgetProvider.class));
		
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.widget_month_timeline);

		Calendar calendar = Calendar.getInstance();
		// Uses the current time when "current_time_mills" has never been stored.
		calendar.setTimeInMillis(PreferenceManager.getDefaultSharedPreferences(context).getLong("current_time_mills", calendar.getTimeInMillis()));
		calendar.setFirstDayOfWeek(Calendar.MONDAY);
		// Calendar.MONTH is zero-based, so a stored instant in March gives 2 + 1 = 3, and the
		// header shows "3".
		int month = calendar.get(Calendar.MONTH) + 1;
		remoteViews.setTextViewText(R.id.today_date, "" + month);
        
        // Set up the collection
        Intent timelineIntent = new Intent(context, WidgetTimelineListViewService.class);
        timelineIntent.putExtra("appWidgetId", appWidgetId);
		timelineIntent.putExtra("appWidgetIds", appWidgetIds);
		timelineIntent.putExtra("WeekTimelineWidget", "WeekTimelineWidget");
        // A content URI built from the widget id makes each widget's intent differ under
        // Intent.filterEquals, so the system keeps a separate list factory per widget instead of
        // sharing one.
        timelineIntent.setData(Uri.fromParts("content", String.valueOf(appWidgetId), null));
        timelineIntent.setAction("WeekTimelineWidget");
        remoteViews.setRemoteAdapter(R.id.widget_timeline_list, timelineIntent);


        Intent weekDayIntent = new Intent(context, WidgetMonthGridViewService.class);
        weekDayIntent.putExtra("appWidgetId", appWidgetId);
        weekDayIntent.putExtra("hostId", appWidgetId);
        weekDayIntent.putExtra("appWidgetIds", appWidgetIds);
        timelineIntent.putExtra("weekDayAdapterIntent", "weekDayAdapterIntent");
        // Turning the whole intent, extras included, into its data URI makes the grid adapter
        // intent unique per widget in the same way.
        weekDayIntent.setData(Uri.parse(weekDayIntent.toUri(Intent.URI_INTENT_SCHEME)));
		remoteViews.setRemoteAdapter(R.id.week_panel, weekDayIntent);

		
		
		remoteViews.setOnClickPendingIntent(R.id.dislike_logo, getPendingIntent(context, appWidgetId));

		Intent clickIntent = new Intent(context, MonthTimelineWidgetProvider.class).putExtra("appWidgetId", appWidgetId).setAction("select_month_day_action");
		// The widget id is the request code, and with FLAG_UPDATE_CURRENT each widget keeps one
		// day-tap PendingIntent whose extras are refreshed on every redraw.
		PendingIntent clickPI = PendingIntent.getBroadcast(context, appWidgetId, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		// Grid items only supply fill-in intents; their extras, such as select_date and
		// select_month_day, merge into this template and reach onReceive with the
		// "select_month_day_action" action.
		remoteViews.setPendingIntentTemplate(R.id.week_panel, clickPI);

		Intent clickIntentTimeline = new Intent(context, MonthTimelineWidgetProvider.class).putExtra("appWidgetId", appWidgetId).setAction("select_timeline_action");
		// This reuses the widget id as the request code, but the different action keeps it a
		// separate PendingIntent from the day-tap one.
		PendingIntent clickPITimeline = PendingIntent.getBroadcast(context, appWidgetId, clickIntentTimeline, PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setPendingIntentTemplate(R.id.widget_timeline_list, clickPITimeline);

		Intent intent = new Intent(context, WidgetCreateEventActivity.class).putExtra("appWidgetId", appWidgetId);
		PendingIntent pi = PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.event_create, pi);


		// Trigger listview to update
		AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, remoteViews);
	}
    
    /*
     * Click here to refresh the widget
     */
    private PendingIntent getPendingIntent(Context context, int appWidgetId) {
    	// Targets this provider with the "refresh_widget" action, which onReceive answers with
    	// callUpdateService for the carried widget id.
    	Intent launchIntent = new Intent();
    	launchIntent.setClass(context, MonthTimelineWidgetProvider.class);
    	launchIntent.setAction("refresh_widget");
    	launchIntent.putExtra("appWidgetId", appWidgetId);
        context.startService(launchIntent);
		
    	PendingIntent pendingIntent = PendingIntent.getBroadcast(context, appWidgetId, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    /**
     * Redraws every instance of this provider; when none exist on the home screen the loop does
     * nothing.
     */
    private void redrawWidgets(Context context) {
        int[] appWidgetIds = AppWidgetManager.getInstance(context)
        		.getAppWidgetIds(new ComponentName(context, MonthTimelineWidgetProvider.class));
        for (int appWidgetId : appWidgetIds) {
        	drawWidget(context, appWidgetId);
        }
    }

    @Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		// When user delete it
		super.onDeleted(context, appWidgetIds);
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
	}

	@Override
    public void onEnabled(Context context) {
    	// Runs when the first instance of this widget is placed. NEW_TASK is required because the
    	// receiver context is not an Activity.
    	super.onEnabled(context);
    	Logger.d("Add week widget on screen, is Membership %s", a.isUserMembership());
    	// 打开APP
    	if(a.isUserMembership()) {
    		Intent intent = new Intent(context, MainActivity.class);
    		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		context.startActivity(intent);
    	}
    }
    /**
     * 该方法用于监听广播事件
     */
	@Override
	public void onReceive(Context context, Intent intent) {
	    // The base class still dispatches the standard widget broadcasts (update, deleted,
	    // enabled, disabled) to the callbacks above; the custom actions are handled below.
	    super.onReceive(context, intent);

		// System broadcasts carry no single "appWidgetId" extra, so it is -1 for them.
		int appWidgetId = intent.getIntExtra("appWidgetId", -1);
		Logger.d("WeekTimberlineProvider onReceive   appwidgetId: %s", appWidgetId);
    	intent.getIntArrayExtra("appWidgetIds");

		SharedPreferences storagePref = PreferenceManager.getDefaultSharedPreferences(context);
		// Set on every broadcast this provider receives, whatever its action.
		storagePref.edit().putInt("refresh_widget_once", 1).apply();

		if("refresh_widget".equals(intent.getAction())) {
			Logger.d("On Receive  start update Service");
			callUpdateService(context, appWidgetId);
		}

		if("select_month_day_action".equals(intent.getAction())) {
			String date = intent.getStringExtra("select_date");
			// The day must arrive as a decimal string, because Integer.valueOf parses it.
			int month_of_date = Integer.valueOf(intent.getStringExtra("select_month_day"));
			Logger.d("Widget 选择日期: %s,  选择MonthOfDay: %s", date, month_of_date);
			storagePref.edit().putInt("select_month_day", month_of_date).apply();
			storagePref.edit().putString("select_date", date).apply();
			callUpdateService(context, appWidgetId);
		}
        if("select_timeline_action".equals(intent.getAction())) {
			int timeline_id_select = intent.getIntExtra("select_timeline", -1);
			Logger.d("Listview 选择Timeline week widget: %s", timeline_id_select);

			int selectedTimeline = storagePref.getInt("select_timeline", -1);
			// Tapping the stored timeline again clears the selection. For example, with 7 stored,
			// a tap on 7 removes the key, while a tap on 9 stores 9.
			if(selectedTimeline != -1 && timeline_id_select == selectedTimeline) {
				storagePref.edit().remove("select_timeline").apply();
			}else{
				storagePref.edit().putInt("select_timeline", timeline_id_select).apply();
			}


			int completeTimelineId = intent.getIntExtra("timeline_complete", -1);
			if(completeTimelineId != -1) {
				storagePref.edit().putInt("timeline_complete", completeTimelineId).apply();
			}
			int cancelCompleteTimelineId = intent.getIntExtra("timeline_un_complete", -1);
			if(cancelCompleteTimelineId != -1) {
				storagePref.edit().putInt("timeline_un_complete", cancelCompleteTimelineId).apply();
			}
			Logger.d("After click completeTimelineId:%s, cancelCompleteTimelineId:%s", completeTimelineId, cancelCompleteTimelineId);

			// A row tap that carries neither completion extra opens the app. A complete or
			// un-complete tap stays on the widget and only redraws it.
			if(completeTimelineId == -1 && cancelCompleteTimelineId == -1) {
				Intent mainApp = new Intent(context, MainActivity.class);
				mainApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(mainApp);
			}else{
				callUpdateService(context, appWidgetId);
			}
		}


    }

	/**
	 * Redraws each id the system reports, not every instance of this provider.
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// There may be multiple widgets active, so update all of them
		for (int appWidgetId : appWidgetIds) {
			a.initWidgetData();
			Logger.d("桌面小组件：appWidgetIds %s", appWidgetId);
		    callUpdateService(context, appWidgetId);
			drawWidget(context, appWidgetId);
		}
	}
	
	private void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
			int appWidgetId, int[] appWidgetIds) {
		
	}
}

/*
 * Foreground service and static helpers that keep the timeline widgets in step with local and
 * server data. onStartCommand reads a pending complete or un-complete timeline id from the default
 * SharedPreferences. On the disk-IO executor it writes the new status to the local database and
 * sends it to the server; once the server replies, it clears those keys and broadcasts a refresh.
 * Every start then posts a minimal notification and enters the foreground. updateWidgetDataAndUI
 * takes the month of the selected date, or yesterday. It reuses the local database when that month
 * is already recorded as loaded. Otherwise it fetches five weeks from the server, replaces the
 * local rows and records the month; either path ends in refreshWidget.
 */
package com.zenreren.dislike.widget;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.alibaba.ha.adapter.service.tlog.TLogService;
import com.zenreren.dislike.activity.MainActivity;
import com.zenreren.dislike.db.models.DailyTimeline;
import com.zenreren.dislike.db.models.UserTimeline;
import com.zenreren.dislike.vo.ServerResponse;
import com.zenreren.dislikecn.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.orhanobut.logger.Logger;
import unnamed.RepositoryProvider;
import unnamed.AppExecutors;
import unnamed.CalendarHelper;
import unnamed.EventDateUtils;

/*
  Foreground service that updates timeline data for the widgets
  and refreshes the widget UI.
 */
public class UpdateWidgetService extends Service {


    private void markTimelineComplete(int timelineId) {

    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * The widget id comes from the intent extra, and the status change comes from preference keys
     * rather than from the intent itself.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restarted sticky service receives a null intent
        int appWidgetId = intent != null ? intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1) : -1;

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String selectDate = preferences.getString("select_date", "");
        Logger.d("UpdateWidgetService   onStartCommand()   update selectDate:%s，   appWidgetId：%s", selectDate, appWidgetId);

        // Both keys default to -1, which means there is no pending change of that kind.
        int completeTimelineId = preferences.getInt("timeline_complete",-1);
        int cancelCompleteTimelineId = preferences.getInt("timeline_un_complete", -1);


        int timelineLocalId = -1;
        int status = -1;

        // Completing maps to status 2 and un-completing to status 1. If both keys are set, the
        // second check runs last and wins, so the result is status 1 for the un-complete id.
        if(completeTimelineId != -1){
            timelineLocalId = completeTimelineId;
            status = 2;
        }
        if(cancelCompleteTimelineId != -1){
            timelineLocalId = cancelCompleteTimelineId;
            status = 1;
        }
        Logger.d("completeTimelineId:%s, cancelCompleteTimelineId:%s, timelineStatus: %s", completeTimelineId, cancelCompleteTimelineId, status);
        // Needs a widget id above 0 and a pending timeline id. Otherwise only the notification
        // step below runs.
        if(appWidgetId > 0 && timelineLocalId != -1) {
            // Copied into effectively final locals so the anonymous Runnables and the callback can
            // capture them.
            int finalTimelineLocalId = timelineLocalId;
            int finalStatus = status;
            // Loads the row by its local id on the disk-IO executor, sets the new status, and
            // enqueues the server update. If no row is found, nothing is sent and the preference
            // keys stay.
            AppExecutors.getInstance().diskIO().execute(
                    new Runnable() {
                        @Override
                        public void run() {
                            UserTimeline userTimelineByLocalIdFromDb = RepositoryProvider.provideTimelineRepository(getApplication())
                                    .getUserTimelineByLocalIdFromDb(finalTimelineLocalId);
                            if (userTimelineByLocalIdFromDb != null) {
                                userTimelineByLocalIdFromDb.setStatus(finalStatus);
                                RepositoryProvider.provideTimelineRepository(getApplication())
                                        .updateTimelineCall(userTimelineByLocalIdFromDb)
                                        .enqueue(new Callback<ServerResponse>() {
                                            @Override
                                            public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                                                // The keys are cleared only when a server response
                                                // arrives. If the call fails, they stay set and the
                                                // next start command applies the same change again.
                                                preferences.edit().remove("timeline_complete").apply();
                                                preferences.edit().remove("timeline_un_complete").apply();
                                                preferences.edit().remove("select_timeline").apply();

                                                // Tells any listeners registered for this action
                                                // that the day's timeline changed.
                                                Intent refreshTodayActivity = new Intent("com.zenreren.dislike.refreshtoday");
                                                sendBroadcast(refreshTodayActivity);
                                            }

                                            @Override
                                            public void onFailure(Call<ServerResponse> call, Throwable t) {
                                            }
                                        });
                            }
                        }
                    }
            );

            // Writes the status into the local database as a separate task, without waiting for
            // the server call or its result.
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    RepositoryProvider.provideTimelineRepository(getApplication()).updateDbTimelineStatus(finalTimelineLocalId, finalStatus);
                }
            });
        }
        // Runs on every start, whether or not a status change was handled, so the service always
        // calls startForeground.
        showNotification();
        return super.onStartCommand(intent, flags, startId);
    }

    private void showNotification(){
        // The same id is used for notify and startForeground, so repeated starts replace one
        // notification instead of adding more.
        int NOTIFICATION_ID = 123;
        int iconId = R.drawable.dislike;
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(iconId)
                .setContentTitle(getText(R.string.app_name))
                .setContentText(getText(R.string.app_name));


        final Intent mainIntent = new Intent(this, MainActivity.class);

        String NOTIFICATION_CHANNEL_ID = "dislike-service";
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(this.NOTIFICATION_SERVICE);

        //Boolean value to check if the device(mobile) is O or above
        //NotificationChannel exists only on O and above, so we need to differentiate
        boolean isDeviceOorAbove = android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? false : true;
        if(isDeviceOorAbove){

            // Creating a channel whose id already exists does not add a second channel, so this
            // runs safely on every start. Minimum importance, no lights, no badge and a secret
            // lock-screen visibility keep the service notification as quiet as possible.
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    "Dislike服务",
                    NotificationManager.IMPORTANCE_MIN);

            //Boolean value to set if lights are enabled for Notifications from this Channel
            notificationChannel.enableLights(false);
            //Boolean value to set if a badge is shown for Notifications from this Channel
            notificationChannel.setShowBadge(false);
            //Sets whether notifications from these Channel should be visible on Lockscreen or not
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);

            notificationManager.createNotificationChannel(notificationChannel);
            // On versions before O the builder has no channel, and the notification is posted
            // without one.
            notificationBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
        }

        Notification notification = notificationBuilder.build();
        notificationManager.notify(NOTIFICATION_ID, notification);
        startForeground(NOTIFICATION_ID,notification);
    }

    /**
     * Static entry point that callers invoke with an application and a context. It works only with
     * the widgets of the week and normal timeline providers.
     */
    public static void updateWidgetDataAndUI(Application application, Context context, int appWidgetId) {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String selectDate = preferences.getString("select_date", "");
        // Only the presence of the one-shot refresh key matters. It is read now, before any
        // asynchronous work, and passed along to refreshWidget.
        boolean refreshOnce = preferences.contains("refresh_widget_once");

        String yesterDayDateStr = EventDateUtils.getYesterDayDateStr();
        // An empty or missing selection falls back to yesterday's date string, in the same format
        // parsed below.
        if (TextUtils.isEmpty(selectDate)) {
            selectDate = yesterDayDateStr;
        }

        Logger.d("Call updateWidgetDataAndUI  ....");

        int[] weekWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, WeekTimelineWidgetProvider.class));
        int[] normalWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, NormalTimelineWidgetProvider.class));
        // Week widget ids come first in the combined array, followed by the normal widget ids. The
        // combined array is used only for the empty check and for logging.
        int[] allWidgetIds = new int[weekWidgetIds.length + normalWidgetIds.length];
        System.arraycopy(weekWidgetIds, 0, allWidgetIds, 0, weekWidgetIds.length);
        System.arraycopy(normalWidgetIds, 0, allWidgetIds, weekWidgetIds.length, normalWidgetIds.length);

        // With no timeline widgets placed, nothing is fetched or refreshed.
        if(allWidgetIds.length == 0) {
            return;
        }
        Logger.d("weekWidgetIds: %s, normalWidgetIds: %s, allWidgetIds: %s   appWidgetId: %s", Arrays.toString(weekWidgetIds), Arrays.toString(normalWidgetIds),Arrays.toString(allWidgetIds),appWidgetId);
        Date date = EventDateUtils.formateStringDate(selectDate, EventDateUtils.getDateFormat());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        //日历月份是从0开始的
        int month = calendar.get(Calendar.MONTH);
        // The cache key uses the zero-based month, so a selected date in March gives "year-2". The
        // cached month must be computed the same way for the comparison to match.
        String dateStr = year + "-" + month;
        // A matching key means this month's rows are already in the local database, so the widgets
        // refresh without a network call.
        if(preferences.contains("this_month_data_in_db") && dateStr.equals(preferences.getString("this_month_data_in_db", ""))){
            Logger.d("已经拉取了这个月的数据，直接刷新小组件");
            // 本地数据库更新，刷新UI
            Logger.d("本地数据库读取数据，开始刷新widget， widgetId:%s", Arrays.toString(allWidgetIds));
            refreshWidget(refreshOnce, context, weekWidgetIds, normalWidgetIds, appWidgetId);
        } else {
            // 说明已经重置了月份，那么就重新拉取这个月份的数据
            Logger.d("重置了拉取标示，开始从服务器拉取timeline数据");
            // The fetch window starts on the 1st and ends 35 days later, for example on the 5th of
            // the next month after a 31-day month. This covers the whole month plus the start of
            // the next.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            String startDate = EventDateUtils.getDateFormat().format(calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, 35);
            String endDate = EventDateUtils.getDateFormat().format(calendar.getTime());
            // The request is asynchronous. The database writes are moved onto the disk-IO executor
            // instead of running inside the callback.
            RepositoryProvider.provideTimelineRepository(application).getTimelinePaged(startDate,endDate).enqueue(new Callback<List<DailyTimeline>>() {
                @Override
                public void onResponse(Call<List<DailyTimeline>> call, Response<List<DailyTimeline>> response) {
                    Logger.d("UpdateWidgetService onResponse code:%s",response.code());
                    // A response without a body, such as an error reply, saves nothing, leaves the
                    // cache key unchanged and skips the refresh.
                    if(response.body() != null){
                        List<DailyTimeline> list = response.body();
                        AppExecutors.getInstance().diskIO().execute(new Runnable() {
                            @Override
                            public void run() {
                                // The whole local timeline is cleared before saving, so the
                                // database holds only the fetched window and no rows from an
                                // earlier month.
                                RepositoryProvider.provideTimelineRepository(application).clearDatabaseTimeline();
                                for (DailyTimeline dailyTimeline :  list) {
                                    if (dailyTimeline.getDailyEvents() != null) {
                                        RepositoryProvider.provideTimelineRepository(application).saveUserTimelineToDb(dailyTimeline.getDailyEvents());
                                    }
                                }
                                // The month is recorded only after every day's events are saved,
                                // so the cache key never points at a month whose rows are still
                                // being written.
                                preferences.edit().putString("this_month_data_in_db", dateStr).apply();
                                Logger.d("网络拉取的timeline写入数据库，开始刷新widget" +
                                        "  weekWidgetIds: %s, normalWidgetIds: %s, allWidgetIds: %s   appWidgetId: %s", Arrays.toString(weekWidgetIds), Arrays.toString(normalWidgetIds),Arrays.toString(allWidgetIds),appWidgetId);
                                refreshWidget(refreshOnce, context, weekWidgetIds, normalWidgetIds, appWidgetId);
                            }
                        });
                    }
                    response.code();
                }

                // A failure is only logged. The cache key is left unchanged, so the next call
                // tries the fetch again.
                @Override
                public void onFailure(Call<List<DailyTimeline>> call, Throwable t) {
                    Logger.d("TimelinePagedDataSource onFailure", t);
                    TLogService.loge("TimelinePagedDataSource", "拉取主界面数据失败", t);
                }
            });
        }
    }

    /**
     * Acts only while the one-shot key was present. It tells the list views of the given widget id
     * to reload from their data source: both lists for a week widget, the recent list for a normal
     * one. It then removes the key, even when the id is in neither array, so later calls do
     * nothing until the key is set again.
     */
    static void refreshWidget(boolean refreshOnce, Context context, int[] weekWidgetIds, int[] normalWidgetIds, int appWidgetId) {
        if(refreshOnce){
            if(CalendarHelper.arrayContainsElement(weekWidgetIds, appWidgetId)){
                Logger.d("更新星期组件 week");
                AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(appWidgetId, R.id.month_panel);
                AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(appWidgetId, R.id.widget_timeline_list);
            }
            if(CalendarHelper.arrayContainsElement(normalWidgetIds, appWidgetId)){
                Logger.d("更新普通组件 normal");
                AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(appWidgetId, R.id.widget_timeline_list_recent);
            }
            PreferenceManager.getDefaultSharedPreferences(context).edit().remove("refresh_widget_once").apply();
        }
    }
}

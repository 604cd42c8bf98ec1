/*
 * Supplies the rows of a RemoteViews collection widget. onDataSetChanged rebuilds the shared
 * timelines list from the database, and getCount, getViewAt and getItemId then read that list by
 * position. Before the query, it starts the upload service when a check-off is pending and asks
 * for the month refresh. It then lays the pending status over the matching rows, so a tap shows
 * before the server answers. onDataSetChanged also sets the night flag that getViewAt reads, so
 * rows get their colours only after a refresh.
 */
package unnamed;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import androidx.core.content.ContextCompat;

import com.zenreren.dislike.constant.ColorMode;
import com.zenreren.dislike.db.models.UserTimeline;
import com.zenreren.dislike.vo.UserWidgetSetting;
import com.zenreren.dislike.widget.UpdateWidgetService;
import com.zenreren.dislikecn.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The rows of the timeline list widgets, read from the local database: the selected day's
 * (pref select_date, else today) or, for the recent widget, today's and the next days'. A pending
 * check-off (prefs timeline_complete / timeline_un_complete, stored by the provider on a tap) is
 * shown at once and handed to UpdateWidgetService, which sends it to the server; the month is
 * fetched into the database by UpdateWidgetService.updateWidgetDataAndUI, which notifies the
 * widget again once it is stored.
 */
public class TimelineViewsFactory implements RemoteViewsService.RemoteViewsFactory {
    /** Days the recent widget lists, today included. */
    private static final int RECENT_DAYS = 4;

    private final Context context;
    private final Application application;
    /**
     * Chooses the multi-day query in onDataSetChanged and turns on the per-date headers in
     * getViewAt.
     */
    private final boolean recent;
    /**
     * Holds INVALID_APPWIDGET_ID when the intent carries no id; it is passed on unchanged to
     * UpdateWidgetService.
     */
    private final int appWidgetId;
    /**
     * Filled only by onDataSetChanged and emptied by onDestroy; getViewAt and getItemId index into
     * it by position.
     */
    private final List<UserTimeline> timelines = new ArrayList<>();
    /**
     * Written in onDataSetChanged from the widget theme and read by getViewAt to pick each row's
     * colours.
     */
    private boolean night;

    public TimelineViewsFactory(Context context, Intent intent, Application application, RemoteViewsService service, boolean recent) {
        this.context = context;
        this.application = application;
        this.recent = recent;
        this.appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDataSetChanged() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // -1 means no pending tap; any other value is the local id of the timeline that was
        // tapped.
        int complete = sp.getInt("timeline_complete", -1);
        int unComplete = sp.getInt("timeline_un_complete", -1);
        // The service is started only when at least one check-off is waiting.
        if (complete != -1 || unComplete != -1) {
            ContextCompat.startForegroundService(context, new Intent(context, UpdateWidgetService.class)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId));
        }
        // Runs on every refresh, whether or not a check-off is pending.
        UpdateWidgetService.updateWidgetDataAndUI(application, context, appWidgetId);

        UserWidgetSetting setting = CalendarHelper.getUserWidgetSetting();
        // Dark only when the theme equals DARK_MODE's type; every other value gives the light
        // colours.
        night = setting.getWidgetTheme() == ColorMode.DARK_MODE.getType();
        String today = EventDateUtils.getCurrentDateStr();
        // Both ends are excluded, so the recent range is yesterday to today+4; for today the 10th
        // that keeps the 10th to the 13th, which is RECENT_DAYS days. The single-day query falls
        // back to today when select_date is unset.
        UserTimelineRepository repository = RepositoryProvider.provideTimelineRepository(application);
        // the range query excludes both ends
        List<UserTimeline> rows = recent
                ? repository.getUserTimelineForWidgetFromDb(EventDateUtils.getYesterDayDateStr(), EventDateUtils.getIntervalDayStr(today, RECENT_DAYS))
                : repository.getUserTimelineForWidgetFromDb(sp.getString("select_date", today), null);
        // Cleared first, so a refresh replaces the rows instead of appending to them.
        timelines.clear();
        for (UserTimeline t : rows) {
            // unComplete is tested first, so if both prefs hold the same id the row ends with
            // status 1.
            if (t.getLocalTimelineId() == unComplete) {
                t.setStatus(1);
            } else if (t.getLocalTimelineId() == complete) {
                t.setStatus(2);
            }
            // Negative statuses are dropped. A row with status 2 (done) is kept only when the
            // setting shows completed items; with that setting off, a done row is skipped.
            if (t.getStatus() >= 0 && (t.getStatus() != 2 || setting.isShouldShowComplete())) {
                timelines.add(t);
            }
        }
        // Orders the rows by String.compareTo on the date strings. The sort is stable, so rows of
        // one date keep the database order. It also makes each date's rows adjacent, which the
        // headers in getViewAt rely on.
        Collections.sort(timelines, new Comparator<UserTimeline>() {
            @Override
            public int compare(UserTimeline a, UserTimeline b) {
                return a.getEventDate().compareTo(b.getEventDate());
            }
        });
    }

    @Override
    public void onDestroy() {
        timelines.clear();
    }

    @Override
    public int getCount() {
        return timelines.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        UserTimeline t = timelines.get(position);
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_timeline_item);
        int fore = ContextCompat.getColor(context, night ? R.color.colorWidgetForeNight : R.color.colorWidgetForeLight);
        int assistant = ContextCompat.getColor(context, night ? R.color.colorWidgetAssistantNight : R.color.colorWidgetAssistantLight);
        // A header appears only in the recent widget, at the first row and wherever the date
        // changes from the row above; dates A, A, B give headers at 0 and 2.
        boolean header = recent && (position == 0 || !t.getEventDate().equals(timelines.get(position - 1).getEventDate()));
        rv.setViewVisibility(R.id.timeline_header_layout, header ? View.VISIBLE : View.GONE);
        if (header) {
            rv.setTextViewText(R.id.timeline_date, EventDateUtils.getDateDescriptoinChinese(t.getEventDate()));
            try {
                rv.setTextViewText(R.id.timeline_date_detail, EventDateUtils.getDateDetail(t.getEventDate()));
            } catch (ParseException e) {
                rv.setTextViewText(R.id.timeline_date_detail, "");
            }
            rv.setTextColor(R.id.timeline_date, fore);
            rv.setTextColor(R.id.timeline_date_detail, assistant);
        }
        // Status 2 gives a dimmed title in the assistant colour and the done icon.
        boolean done = t.getStatus() == 2;
        rv.setTextViewText(R.id.timeline_title, t.getEventTitle());
        rv.setTextColor(R.id.timeline_title, done ? assistant : fore);
        // A null or empty time shows as an empty string.
        rv.setTextViewText(R.id.timeline_time, TextUtils.isEmpty(t.getEventTime()) ? "" : t.getEventTime());
        rv.setTextColor(R.id.timeline_time, assistant);
        rv.setImageViewResource(R.id.timeline_complete_btn, done ? R.drawable.timeline_icon_done : R.drawable.widget_timeline_open);
        int id = t.getLocalTimelineId();
        // The cell carries only the id. The button adds the key that flips the status:
        // timeline_un_complete for a done row, timeline_complete otherwise. These are the same
        // keys onDataSetChanged reads back.
        rv.setOnClickFillInIntent(R.id.timeline_item_cell, new Intent().putExtra("select_timeline", id));
        rv.setOnClickFillInIntent(R.id.timeline_complete_btn, new Intent().putExtra("select_timeline", id)
                .putExtra(done ? "timeline_un_complete" : "timeline_complete", id));
        return rv;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Null lets the host show its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        // All rows use one layout; headers are shown or hidden by visibility, not by a second view
        // type.
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // Uses the local id as the item id; because hasStableIds is true, the ids must be unique
        // among the rows.
        return timelines.get(position).getLocalTimelineId();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}

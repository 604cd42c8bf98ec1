/*
 * Draws a month grid into each home-screen widget instance with RemoteViews, and changes the shown
 * month when the widget's own buttons send broadcasts. The shown month and year are kept in the
 * default SharedPreferences under "month" and "year". The previous and next actions shift them by
 * one month, and the reset action removes them so drawing falls back to the current date; each
 * action then redraws every instance. The widget's size picks a short month label and a compact
 * view of one or two weeks that starts at the current week and ignores the stored month.
 */
package com.zenreren.dislike.widget;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.RemoteViews;

import com.zenreren.dislikecn.R;

import java.text.DateFormatSymbols;
import java.util.Calendar;

import com.orhanobut.logger.Logger;

/**
 * Implementation of App Widget functionality.
 */
public class MonthCalendarWidget extends AppWidgetProvider {

    /**
     * Builds the whole layout for one instance and pushes it with a single updateAppWidget call,
     * so each call replaces everything drawn before. The size thresholds come from integer
     * resources in dp and are compared with the minimum width and height the host reports.
     */
    private void drawWidget(Context context, int appWidgetId) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        Resources res = context.getResources();
        // Six Sunday-started rows cover any month: a 31-day month starting on a Saturday needs one
        // row for the 1st, four full rows and a sixth for the last two days.
        int maxWeeks = 6;
        boolean shortMonthLiteral = false;
        boolean miniView = false;

        // With no options bundle the widget keeps the full six-week view and the long "MMMM yyyy"
        // label.
        Bundle options = appWidgetManager.getAppWidgetOptions(appWidgetId);
        if (options != null) {
            int minWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
            int minHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
            shortMonthLiteral =
            minWidth <= res.getInteger(R.integer.max_width_short_month_label_dp);
            miniView = minHeight <= res.getInteger(R.integer.max_height_mini_view_dp);
            // Compact mode shows one row if the height is also at or below the one-row threshold,
            // otherwise two.
            if (miniView) {
                maxWeeks = minHeight <= res.getInteger(R.integer.max_height_mini_view_1_row_dp)
                        ? 1
                        : 2;
            }
        }

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_calendar);
        Calendar now = Calendar.getInstance();
        int today = now.get(Calendar.DAY_OF_YEAR);
        int thisYear = now.get(Calendar.YEAR);
        int todayMonth;
        // Only the full view follows the stored month. When the keys are absent, the defaults are
        // the current month and year, which is how a reset returns to today.
        if (!miniView) {
            todayMonth = sp.getInt("month", now.get(Calendar.MONTH));
            int year = sp.getInt("year", now.get(Calendar.YEAR));
            // We have to set date to 1 first to keep from possibly switching months erroneously
            now.set(Calendar.DATE, 1);
            now.set(Calendar.MONTH, todayMonth);
            now.set(Calendar.YEAR, year);
        } else {
            todayMonth = now.get(Calendar.MONTH);
        }
        // The label is formatted before the calendar is moved back to a Sunday, so it names the
        // shown month rather than the month of the first grid cell.
        rv.setTextViewText(R.id.month_label, DateFormat.format(
                shortMonthLiteral
                        ? "MMM yy"
                        : "MMMM yyyy", now));

        // Move back to the Sunday that starts the first displayed week
        if (!miniView) {
            now.set(Calendar.DATE, 1);
            // DAY_OF_WEEK is 1 for Sunday, so subtracting (value - 1) lands on the Sunday of that
            // week. For example, if the 1st is a Wednesday (4), it moves back 3 days into the
            // previous month.
            now.add(Calendar.DATE, -now.get(Calendar.DAY_OF_WEEK) + 1);
        } else {
            // In compact mode the count starts from today, so the first row is always the week
            // containing today.
            now.add(Calendar.DATE, -now.get(Calendar.DAY_OF_WEEK) + 1);
        }

        // addView appends, so old rows must be removed or each redraw would stack a new grid under
        // the last one.
        rv.removeAllViews(R.id.calendar);
        RemoteViews headerRow =
                new RemoteViews(context.getPackageName(), R.layout.widget_calendar_row_header);
        // The short weekday array is indexed by Calendar.SUNDAY through Calendar.SATURDAY (1 to 7)
        // with index 0 unused. That is why the loop runs from 1, and why the headers start on
        // Sunday like the grid.
        String[] weekdayLiterals = DateFormatSymbols.getInstance()
                .getShortWeekdays();
        for (int i = 1; i <= 7; i++) {
            RemoteViews cv = new RemoteViews(
                    context.getPackageName(),
                    R.layout.widget_calendar_cell_header);
            cv.setTextViewText(android.R.id.text1, weekdayLiterals[i]);
            headerRow.addView(R.id.row_container, cv);
        }
        rv.addView(R.id.calendar, headerRow);

        for (int w = 0; w < maxWeeks; w++) {
            RemoteViews weekRow = new RemoteViews(
                    context.getPackageName(),
                    R.layout.widget_calendar_row_week);

            for (int i = 0; i < 7; i++) {
                // Only the month number is compared; isToday adds the year and day-of-year checks.
                // Today is highlighted only when the shown month is the current month of the
                // current year.
                boolean thisMonth = now.get(Calendar.MONTH) == todayMonth;
                boolean isToday = now.get(Calendar.YEAR) == thisYear
                        && thisMonth && now.get(Calendar.DAY_OF_YEAR) == today;
                boolean firstDay = now.get(Calendar.DATE) == 1;

                // Layout priority is today, then any day of the shown month, then the default
                // layout for neighbouring-month days.
                int layoutId = R.layout.widget_calendar_cell_day;
                if (isToday) {
                    layoutId = R.layout.widget_calendar_cell_today;
                } else if (thisMonth) {
                    layoutId = R.layout.widget_calendar_cell_day_this_month;
                }

                RemoteViews cell = new RemoteViews(context.getPackageName(), layoutId);
                cell.setTextViewText(android.R.id.text1, Integer.toString(now.get(Calendar.DATE)));

                // The first day of any month in the grid, including the following month, also gets
                // its short month name, which marks where months change.
                if (firstDay) {
                    cell.setTextViewText(
                            R.id.month_label,
                            DateFormat.format("MMM", now));
                }
                weekRow.addView(R.id.row_container, cell);
                // Moves one day per cell, so after the loops the calendar stands on the day after
                // the last cell drawn.
                now.add(Calendar.DATE, 1);
            }

            rv.addView(R.id.calendar, weekRow);
        }

        // Both navigation buttons are hidden in compact mode, because that view never reads the
        // stored month.
        rv.setViewVisibility(R.id.prev_month_button, miniView
                ? View.GONE
                : View.VISIBLE);
        // All three PendingIntents use request code 0, but their actions differ, so the system
        // keeps them as separate intents instead of merging them.
        rv.setOnClickPendingIntent(
                R.id.prev_month_button,
                PendingIntent.getBroadcast(
                        context,
                        0,
                        new Intent(context, MonthCalendarWidget.class)
                                .setAction(ACTION_PREVIOUS_MONTH),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        rv.setViewVisibility(R.id.next_month_button, miniView
                ? View.GONE
                : View.VISIBLE);
        rv.setOnClickPendingIntent(
                R.id.next_month_button,
                PendingIntent.getBroadcast(
                        context,
                        0,
                        new Intent(context, MonthCalendarWidget.class)
                                .setAction(ACTION_NEXT_MONTH),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        // Tapping the month label sends the reset action, which clears the stored month and
        // redraws at today.
        rv.setOnClickPendingIntent(
                R.id.month_label,
                PendingIntent.getBroadcast(
                        context,
                        0,
                        new Intent(context, MonthCalendarWidget.class)
                                .setAction(ACTION_RESET_MONTH),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        // With a single week row the month bar is hidden entirely.
        rv.setViewVisibility(R.id.month_bar, maxWeeks > 1 ? View.VISIBLE : View.GONE);
        appWidgetManager.updateAppWidget(appWidgetId, rv);
    }

    /**
     * The month keys are shared by every instance of this provider, so any change redraws all of
     * them.
     */
    private void redrawWidgets(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(
                new ComponentName(context, MonthCalendarWidget.class));
        for (int appWidgetId : appWidgetIds) {
            drawWidget(context, appWidgetId);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onAppWidgetOptionsChanged(Context context,
            AppWidgetManager appWidgetManager,
            int appWidgetId,
            Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);

        // A resize can cross the label or compact thresholds, so the instance is redrawn with its
        // new options.
        drawWidget(context, appWidgetId);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The superclass handles the standard widget broadcasts first. Only the three custom
        // actions below are handled here, and any other action does nothing more.
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (ACTION_PREVIOUS_MONTH.equals(action)) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            Calendar c = Calendar.getInstance();
            int month = sp.getInt("month", c.get(Calendar.MONTH));
            int year = sp.getInt("year", c.get(Calendar.YEAR));

            // We have to set date to 1 first to keep from possibly switching months erroneously
            c.set(Calendar.DATE, 1);
            c.set(Calendar.MONTH, month);
            c.set(Calendar.YEAR, year);

            // Calendar.add carries across the year: month 0 minus one becomes month 11 and the
            // year drops by one.
            c.add(Calendar.MONTH, -1);
            // apply updates the in-memory preferences at once, so redrawWidgets already reads the
            // new month even though the disk write is asynchronous.
            sp.edit()
                    .putInt("month", c.get(Calendar.MONTH))
                    .putInt("year", c.get(Calendar.YEAR))
                    .apply();
            redrawWidgets(context);
        } else if (ACTION_NEXT_MONTH.equals(action)) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            Calendar c = Calendar.getInstance();
            int month = sp.getInt("month", c.get(Calendar.MONTH));
            int year = sp.getInt("year", c.get(Calendar.YEAR));

            // We have to set date to 1 first to keep from possibly switching months erroneously
            c.set(Calendar.DATE, 1);
            c.set(Calendar.MONTH, month);
            c.set(Calendar.YEAR, year);

            // Month 11 plus one becomes month 0 of the next year.
            c.add(Calendar.MONTH, 1);
            sp.edit()
                    .putInt("month", c.get(Calendar.MONTH))
                    .putInt("year", c.get(Calendar.YEAR))
                    .apply();
            redrawWidgets(context);
        } else if (ACTION_RESET_MONTH.equals(action)) {
            // Removing both keys makes drawWidget use the current month and year again.
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .remove("month")
                    .remove("year")
                    .apply();
            redrawWidgets(context);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // Each requested instance is drawn on its own. Instances not listed in appWidgetIds keep
        // their current views.
        for (int appWidgetId : appWidgetIds) {
            Logger.d("桌面小组件：appWidgetIds %s", appWidgetId);
            drawWidget(context, appWidgetId);
        }
    }

    /**
     * The button PendingIntents carry these action strings, and onReceive compares against them,
     * so the strings must stay identical on both sides.
     */
    public static final String ACTION_PREVIOUS_MONTH
            = "com.example.android.monthcalendarwidget.action.PREVIOUS_MONTH";

    public static final String ACTION_NEXT_MONTH
            = "com.example.android.monthcalendarwidget.action.NEXT_MONTH";

    public static final String ACTION_RESET_MONTH
            = "com.example.android.monthcalendarwidget.action.RESET_MONTH";
}

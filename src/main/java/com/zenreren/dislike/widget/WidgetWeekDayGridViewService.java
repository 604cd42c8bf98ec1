/*
 * Feeds a home-screen widget's seven-cell week strip. onGetViewFactory gives each bound collection
 * a WeekDayGridViewsFactory. The host calls onDataSetChanged to rebuild the day list from the
 * stored reference instant and selected day of month, then calls getCount and getViewAt to turn
 * each CalendarDay into a cell layout. Both steps read the default shared preferences, so the
 * stored "select_month_day" value decides which cell is highlighted, and a tapped cell sends that
 * key back through a fill-in intent.
 */
package com.zenreren.dislike.widget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.blankj.utilcode.util.LogUtils;
import com.zenreren.dislikecn.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.CalendarDay;
import unnamed.EventDateUtils;
import unnamed.RepositoryProvider;

public class WidgetWeekDayGridViewService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new WeekDayGridViewsFactory(this.getApplicationContext(), intent);
    }

    /**
     * Holds the week as a list of CalendarDay that onDataSetChanged rebuilds in place; getCount
     * and getViewAt read that same list between refreshes.
     */
    private class WeekDayGridViewsFactory implements RemoteViewsService.RemoteViewsFactory {
        private Context context;
        private Intent intent;
        private List<CalendarDay> days = new ArrayList<>();

        public WeekDayGridViewsFactory(Context context, Intent intent) {
            this.context = context;
            this.intent = intent;
        }

        @Override
        public void onCreate() {

        }

        @Override
        public void onDataSetChanged() {
            LogUtils.i("====== 开始week panel 重绘");
            // Clearing first keeps a refresh from appending a second week after the previous one.
            days.clear();
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int currentDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
            int weekIndex = calendar.get(Calendar.DAY_OF_WEEK);
            int monthIndex = calendar.get(Calendar.WEEK_OF_YEAR);
            // The reference instant comes from "current_time_mills" when it is stored and falls
            // back to now; today is still judged from the real clock values captured above.
            long currentTimMills = pref.getLong("current_time_mills", calendar.getTimeInMillis());
            int currentMonthDay = calendar.get(Calendar.DAY_OF_MONTH);
            if (!pref.contains("current_time_mills")) {
                pref.edit().putLong("current_time_mills", currentTimMills);
            }
            // -1 means no day is chosen, which lets today take the highlight below.
            int selectMonthDay = pref.getInt("select_month_day", -1);
            calendar.setTimeInMillis(currentTimMills);
            int firstDayOfWeek = 1;//1是星期日
            // Moves to the Sunday of the reference week as the locale bounds it, and the loop adds
            // one day before each cell; with a Sunday-first week, a reference of Wednesday the
            // 10th goes to Sunday the 7th, so the cells run from the 8th to the 14th.
            calendar.set(Calendar.DAY_OF_WEEK, firstDayOfWeek);

            int index = 0;
            while (index < 7) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                CalendarDay day = new CalendarDay();
                day.setMonthDay( calendar.get(Calendar.DAY_OF_MONTH) + "" );
                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes
                // weekdayNames from zero.
                day.setWeekDay(EventDateUtils.weekdayNames[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
                day.setDateStr(EventDateUtils.getDateFormat().format(calendar.getTime()));
                // Both year and day of year must match, so the same date in another year is not
                // flagged as today.
                if (calendar.get(Calendar.YEAR) == year && calendar.get(Calendar.DAY_OF_YEAR) == currentDayOfYear) {
                    day.setToday(true);
                    if (selectMonthDay < 0) {
                        day.setSelected(true);
                    }
                } else {
                    day.setToday(false);
                }

                // Matches on day of month alone; within seven consecutive days no number repeats,
                // and -1 never matches, so at most one cell takes the stored selection.
                if (calendar.get(Calendar.DAY_OF_MONTH) == selectMonthDay) {
                    day.setSelected(true);
                }

                // A failing lookup is only printed, so the cell is still added with whatever count
                // CalendarDay starts with.
                try {
                    day.setTimelineCount(RepositoryProvider.provideTimelineRepository(
                            getApplication()).getUserTimelineCountFromDb(day.getDateStr()));
                } catch (Exception e) {
                    e.printStackTrace();
                }


                days.add(day);
                index++;
            }
        }

        private void refreshData() {


        }



        @Override
        public void onDestroy() {
            // Drops the cached days when the host discards the factory.
            days.clear();
        }

        @Override
        public int getCount() {
            return this.days.size();
        }

        @Override
        public RemoteViews getViewAt(int index) {
            CalendarDay day = days.get(index);
            LogUtils.i("星期视图数据 position:%s :%s", index, day);
            RemoteViews remoteView = new RemoteViews(
                    context.getPackageName(),
                    R.layout.widget_week_timeline_cell_day);

            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);

            // With no stored selection, today's cell gets the card background; the selection
            // background and text colours set further down run afterwards and decide the final
            // look.
            if (pref.getInt("select_month_day", -1) < 0) {
                if (day.isToday()) {
                    remoteView.setInt(R.id.cell_day, "setBackgroundColor", context.getResources().getColor(R.color.colorWidgetBackgroundCard));
                    remoteView.setTextColor(R.id.month_day, context.getResources().getColor(R.color.colorWidgetAlert));
                } else {
                    remoteView.setTextColor(R.id.month_day, context.getResources().getColor(R.color.colorWidgetFore));
                }

            }

            if (day.isSelected()) {
                remoteView.setInt(R.id.cell_day, "setBackgroundColor", context.getResources().getColor(R.color.colorWidgetSeparator));
            } else {
                remoteView.setInt(R.id.cell_day, "setBackgroundColor", context.getResources().getColor(R.color.qmui_config_color_transparent));
            }

            remoteView.setTextViewText(R.id.week_day, day.getWeekDay());
            remoteView.setTextViewText(R.id.month_day, day.getMonthDay());
            if (day.isToday()) {
                remoteView.setTextColor(R.id.month_day, context.getResources().getColor(R.color.colorWidgetAlert));
            } else {
                remoteView.setTextColor(R.id.month_day, context.getResources().getColor(R.color.colorWidgetFore));
            }

            // INVISIBLE rather than GONE keeps the icon's space, so cells with and without
            // timelines line up.
            if (day.getTimelineCount() > 0) {
                remoteView.setViewVisibility(R.id.timeline_icon, View.VISIBLE);
            } else {
                remoteView.setViewVisibility(R.id.timeline_icon, View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(day.getMonthDay())) {
                // The extras are merged into the pending intent template set on the collection, so
                // a tap reports the cell's formatted date and its day of month as a string.
                remoteView.setOnClickFillInIntent(R.id.cell_day, new Intent().putExtra("select_date", day.getDateStr()).putExtra("select_month_day", day.getMonthDay()));
            }
            return remoteView;
        }

        @Override
        public RemoteViews getLoadingView() {
            // Shown by the host while getViewAt is pending; it is the cell layout with nothing
            // filled in.
            RemoteViews remoteView = new RemoteViews(
                    context.getPackageName(),
                    R.layout.widget_week_timeline_cell_day);
            return remoteView;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        /**
         * Ids are positions and hasStableIds returns false, so an id does not name the same day
         * across refreshes.
         */
        @Override
        public long getItemId(int index) {
            return index;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }
    }
}

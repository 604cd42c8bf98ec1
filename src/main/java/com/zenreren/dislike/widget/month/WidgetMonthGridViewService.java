/*
 * Builds a month calendar grid for a home-screen widget. MonthGridViewsFactory's onDataSetChanged
 * fills one list of CalendarDay: seven weekday header cells, then blank cells up to the column of
 * the month's first day, then one cell per day of the month taken from the stored reference
 * instant. getViewAt turns each entry into a cell layout, choosing light or dark colours from the
 * user's widget theme and showing selection, today, a timeline dot and holiday flags. The stored
 * "select_month_day" preference decides selection, and tapping a day cell returns its date through
 * a fill-in intent.
 */
package com.zenreren.dislike.widget.month;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.blankj.utilcode.util.LogUtils;
import com.zenreren.dislike.constant.ColorMode;
import com.zenreren.dislike.db.models.DailyTimeline;
import com.zenreren.dislikecn.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.CalendarDay;
import unnamed.CalendarHelper;
import unnamed.EventDateUtils;
import unnamed.RepositoryProvider;

public class WidgetMonthGridViewService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new MonthGridViewsFactory(this.getApplicationContext(), intent);
    }

    /**
     * Keeps the grid as one flat list read row by row, seven cells per row; onDataSetChanged
     * rebuilds it, and getCount and getViewAt read it.
     */
    private class MonthGridViewsFactory implements RemoteViewsService.RemoteViewsFactory {

        private Context context;
        private Intent intent;
        private List<CalendarDay> days = new ArrayList<>();

        public MonthGridViewsFactory(Context context, Intent intent) {
            this.context = context;
            this.intent = intent;
        }

        @Override
        public void onCreate() {

        }

        @Override
        public void onDataSetChanged() {
            LogUtils.i("====== 开始month panel 重绘");

            days.clear();
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int currentDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
            int monthIndex = calendar.get(Calendar.DAY_OF_WEEK);
            // The month shown is the one holding "current_time_mills" when stored, or the current
            // month otherwise; today is still judged from the real clock values read above.
            long currentTimMills = pref.getLong("current_time_mills", calendar.getTimeInMillis());
            if (!pref.contains("current_time_mills")) {
                pref.edit().putLong("current_time_mills", currentTimMills);
            }
            int selectMonthDay = pref.getInt("select_month_day", -1);
            calendar.setTimeInMillis(currentTimMills);
            calendar.set(Calendar.DAY_OF_MONTH, 1); //初始化到月第一天
            // Changing the first day of week leaves DAY_OF_WEEK numbering at Sunday 1 through
            // Saturday 7, which the column test below relies on.
            calendar.setFirstDayOfWeek(Calendar.MONDAY);

            // Header labels are taken by position 0 to 6, one for each of the first seven cells.
            final String[] weekArray = context.getResources().getStringArray(R.array.widget_week_array); ;

            // Read after moving to day 1, so it names the month being drawn; the loop stops once
            // the calendar rolls into the next month.
            int currentMonth = calendar.get(Calendar.MONTH);
            LogUtils.i("重绘monthDay， monthIndex = %s, selectMonthDay = %s ", monthIndex, selectMonthDay);
            // 49 slots are 7 headers plus six rows of seven; a 31-day month starting on Sunday
            // needs 6 blanks and 31 days, which is 37 cells, so the month-change break always
            // comes before the cap.
            for (int index = 0; index < 7 * 7; index++) {
                LogUtils.i("month day index : %s", index);
                CalendarDay day = new CalendarDay();
                // The first seven cells carry only a weekday label and are not clickable.
                if(index < 7) {
                    day.setWeekDay( weekArray[index] );
                    day.setClickable(false);
                } else {

                    int weekDayIndex = calendar.get(Calendar.DAY_OF_WEEK);
                    // The break comes before the add, so the last row can be short and the list
                    // holds 7 plus the leading blanks plus the days in the month.
                    if(calendar.get(Calendar.MONTH) != currentMonth) {
                        break;
                    }
                    // Set before the column test, so blank cells also carry the date, count and
                    // holiday of the day still waiting to be placed; getViewAt hides the dot and
                    // flags for cells with no month day.
                    day.setDateStr(EventDateUtils.getDateFormat().format(calendar.getTime()));
                    LogUtils.i("本周日期包括 : %s  calendar.get(Calendar.DAY_OF_MONTH): %s, currentDayOfYear:%s calendar.get(Calendar.DAY_OF_YEAR):%s", day.getDateStr(), calendar.get(Calendar.DAY_OF_MONTH), currentDayOfYear, calendar.get(Calendar.DAY_OF_YEAR) );
                    // Today is marked only when the shown month contains the real current date.
                    if(calendar.get(Calendar.YEAR) == year && calendar.get(Calendar.DAY_OF_YEAR) == currentDayOfYear ) {
                        day.setToday(true);
                        if(selectMonthDay == -1) {
                            day.setSelected(true);
                        }
                    } else {
                        day.setToday(false);
                    }

                    // Selection matches day of month, so a stored 15 selects the 15th of whichever
                    // month is shown.
                    if(calendar.get(Calendar.DAY_OF_MONTH) == selectMonthDay) {
                        LogUtils.i("选择日期为：%s", selectMonthDay);
                        day.setSelected(true);
                    }

                    // Lookup failures are only printed; without a DailyTimeline row the holiday
                    // value stays at CalendarDay's default.
                    try {
                        day.setTimelineCount( RepositoryProvider.provideTimelineRepository( getApplication() ).getUserTimelineCountFromDb(day.getDateStr()) );
                        DailyTimeline dailyTimeline = RepositoryProvider.provideTimelineRepository(getApplication()).getDailyTimelineFromDB(day.getDateStr());
                        if(dailyTimeline != null) {
                            day.setNationalHoliday(dailyTimeline.getNationalHoliday());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Columns run Monday to Sunday: index 7 gives (7+1)%7 = 1, matching Monday
                    // (2-1), and index 13 gives 0, matching Sunday (1-1). If the month starts on
                    // Wednesday (4), indexes 7 and 8 give 1 and 2 and stay blank, and index 9
                    // gives 3 and takes day 1.
                    if( (index + 1) % 7 != weekDayIndex - 1 ) {
                        day.setMonthDay("");
                        // Blank cells sit on the pending day, so a selection or today flag meant
                        // for that day would otherwise highlight a blank; clearing it here keeps
                        // it for the real cell.
                        day.setSelected(false);
                    } else {
                        day.setMonthDay(calendar.get(Calendar.DAY_OF_MONTH) + "");
                        // Only placed days advance the calendar, so blanks keep waiting on the
                        // same day until its column comes up.
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                        day.setClickable(true);
                    }
                }
                days.add(day);
            }
            LogUtils.i("月视图数据： %s", days);
        }

        private void refreshData() {


        }



        @Override
        public void onDestroy() {
            days.clear();
        }

        @Override
        public int getCount() {
            return this.days.size();
        }

        @Override
        public RemoteViews getViewAt(int index) {
            CalendarDay day = days.get(index);
            RemoteViews remoteView = new RemoteViews(
                    context.getPackageName(),
                    R.layout.widget_month_timeline_cell_day);

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

            // Light values are set before the theme check, so a missing resource leaves the cell
            // in light colours.
            int dayForeColor = context.getResources().getColor(R.color.colorWidgetForeLight);
            int dayAssistColor = context.getResources().getColor(R.color.colorWidgetAssistantLight);
            int dayTipColorId = R.drawable.tip_color_theme_dot_light;
            int dayBackgroundColorId = R.drawable.bg_radius_color_light_selected;
            try {
                // The dark theme swaps the selection drawable, text colours and dot drawable
                // together.
                if(CalendarHelper.getUserWidgetSetting().getWidgetTheme() == ColorMode.DARK_MODE.getType()) {
                    dayBackgroundColorId = R.drawable.bg_radius_color_night_selected;
                    dayForeColor = context.getResources().getColor(R.color.colorWidgetForeNight);
                    dayAssistColor = context.getResources().getColor(R.color.colorWidgetAssistantNight);
                    dayTipColorId = R.drawable.tip_color_theme_dot;
                } else {
                    dayForeColor = context.getResources().getColor(R.color.colorWidgetForeLight);
                    dayAssistColor = context.getResources().getColor(R.color.colorWidgetAssistantLight);
                }
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
            // With no stored selection, today's cell gets the card background; the selection block
            // below sets the background afterwards.
            if (sharedPreferences.getInt("select_month_day", -1) < 0) {
                if (day.isToday()) {
                    remoteView.setInt(R.id.cell_day, "setBackgroundColor", context.getResources().getColor(R.color.colorBackgroundCard));
                    remoteView.setTextColor(R.id.month_day, dayForeColor);
                } else {
                    remoteView.setTextColor(R.id.month_day, dayForeColor);
                }

            }

            if (day.isSelected()) {
                LogUtils.i("被选中的日期：%s", day.getMonthDay());
                // A selected cell uses a drawable resource rather than a flat colour, so the
                // themed rounded background replaces any colour set earlier.
                remoteView.setInt(R.id.cell_day, "setBackgroundResource", dayBackgroundColorId);

            } else {
                remoteView.setInt(R.id.cell_day, "setBackgroundColor", context.getResources().getColor(R.color.qmui_config_color_transparent));
            }

            remoteView.setTextViewText(R.id.month_day, day.getMonthDay());

            if (day.isToday()) {
                // The final text colour is the alert colour for today and the theme's foreground
                // colour otherwise, so it takes precedence over the colours set above.
                remoteView.setTextColor(R.id.month_day, context.getResources().getColor(R.color.colorAlert));
            } else {
                remoteView.setTextColor(R.id.month_day, dayForeColor);
            }


            // Only header cells have a weekday label, so they show it in the assistant colour and
            // hide the month-day text, while day and blank cells do the reverse.
            if(!TextUtils.isEmpty(day.getWeekDay())) {
                LogUtils.i("小组件日历星期：%s", day.getMonthDay());
                remoteView.setTextViewText(R.id.week_day, day.getWeekDay());
                remoteView.setViewVisibility(R.id.week_day, View.VISIBLE);
                remoteView.setViewVisibility(R.id.month_day, View.GONE);
                remoteView.setTextColor(R.id.week_day, dayAssistColor);
            } else {
                remoteView.setViewVisibility(R.id.week_day, View.GONE);
                remoteView.setViewVisibility(R.id.month_day, View.VISIBLE);
            }

            // The dot drawable follows the theme; it shows only when the count is positive and the
            // cell has a month day, which keeps it off blank cells.
            remoteView.setImageViewResource(R.id.event_count_icon, dayTipColorId);
            if (day.getTimelineCount() > 0  && !TextUtils.isEmpty(day.getMonthDay())) {
                remoteView.setViewVisibility(R.id.event_count_icon, View.VISIBLE);
            } else {
                remoteView.setViewVisibility(R.id.event_count_icon, View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(day.getMonthDay())) {
                // A holiday value of 1 shows vacation_flag_on and 2 shows vacation_flag_off; any
                // other value, and any cell without a month day, hides both.
                if(day.getNationalHoliday() == 1) {
                    remoteView.setViewVisibility(R.id.vacation_flag_on, View.VISIBLE);
                    remoteView.setViewVisibility(R.id.vacation_flag_off, View.GONE);
                } else if(day.getNationalHoliday() == 2) {
                    remoteView.setViewVisibility(R.id.vacation_flag_on, View.GONE);
                    remoteView.setViewVisibility(R.id.vacation_flag_off, View.VISIBLE);
                } else {
                    remoteView.setViewVisibility(R.id.vacation_flag_on, View.GONE);
                    remoteView.setViewVisibility(R.id.vacation_flag_off, View.GONE);
                }
            } else {

                remoteView.setViewVisibility(R.id.vacation_flag_on, View.GONE);
                remoteView.setViewVisibility(R.id.vacation_flag_off, View.GONE);
            }

            if(day.isClickable()) {
                // Header cells are set non-clickable and placed day cells clickable, and a tap
                // reports the formatted date and the day of month as a string.
                remoteView.setOnClickFillInIntent(R.id.cell_day, new Intent().putExtra("select_date", day.getDateStr()).putExtra("select_month_day", day.getMonthDay()));
            }
            return remoteView;
        }

        @Override
        public RemoteViews getLoadingView() {
            RemoteViews remoteView = new RemoteViews(
                    context.getPackageName(),
                    R.layout.widget_month_timeline_cell_day);
            return remoteView;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public long getItemId(int index) {
            // Ids are positions and hasStableIds returns false, so an id does not name the same
            // day across refreshes.
            return index;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }
    }
}

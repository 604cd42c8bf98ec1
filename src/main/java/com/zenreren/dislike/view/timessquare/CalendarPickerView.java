/*
 * Lists one row per month in the range given to init. MonthAdapter inflates and wires a month
 * layout once, and bindMonth refills its cells for whatever month sits at that position. Day data,
 * today and the selected day all use the same yyyy-MM-dd key, so lookups match by string. init,
 * setDailyTimelines and selectDate each rebind the visible months, and scrolling or selecting
 * finds no month until init has run.
 */
package com.zenreren.dislike.view.timessquare;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.squareup.timessquare.CalendarGridView;
import com.zenreren.dislike.db.models.DailyTimeline;
import com.zenreren.dislikecn.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A vertical list of months (Monday-first weeks, days of other months left blank). Each day is a
 * {@link CalendarCellView} holding a {@link DislikeCalendarDayCellView}, which draws the day from
 * its {@link CellDescriptor}: the day's data from {@link #setDailyTimelines}, lunar day, today and
 * the selection. The month grid is the library's {@link CalendarGridView}.
 */
public class CalendarPickerView extends ListView {
    /**
     * Grid children 1 to 6 are the week rows; every loop skips child 0. Six rows cover any month
     * laid out in Monday-first weeks.
     */
    private static final int MAX_WEEKS = 6;

    private final List<Calendar> months = new ArrayList<>();
    private final MonthAdapter adapter = new MonthAdapter();
    /**
     * Locale.ROOT keeps the keys independent of the device locale.
     */
    private final SimpleDateFormat dayKey = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
    /**
     * Replaced as a whole by setDailyTimelines and never changed in place.
     */
    private Map<String, DailyTimeline> days = new HashMap<>();
    /**
     * Null until selectDate is first called, and until then no cell matches.
     */
    private String selectedDay;

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setDividerHeight(0);
    }

    /** Shows the months from minDate's to maxDate's. */
    public void init(Date minDate, Date maxDate) {
        // Both ends are cut to the first of their month, so the range is inclusive. For example,
        // minDate 15 Jan and maxDate 3 Mar give January, February and March. If maxDate's month is
        // before minDate's month, the list is empty.
        months.clear();
        Calendar month = firstOfMonth(minDate);
        Calendar last = firstOfMonth(maxDate);
        while (!month.after(last)) {
            months.add((Calendar) month.clone());
            month.add(Calendar.MONTH, 1);
        }
        // The adapter is attached once, and later calls only refresh it.
        if (getAdapter() == null) {
            setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /** The days' counts, holidays and festivals, by their eventDate. */
    public void setDailyTimelines(List<DailyTimeline> dailyTimelines) {
        Map<String, DailyTimeline> map = new HashMap<>();
        for (DailyTimeline day : dailyTimelines) {
            // A later entry with the same eventDate replaces an earlier one.
            map.put(day.getEventDate(), day);
        }
        days = map;
        adapter.notifyDataSetChanged();
    }

    /** Scrolls to the month holding the date; false if it is not shown. */
    public boolean scrollToDate(Date date) {
        // Matches with Calendar.equals against months built the same way by firstOfMonth, and
        // moves the first match to the top of the list.
        Calendar month = firstOfMonth(date);
        for (int i = 0; i < months.size(); i++) {
            if (months.get(i).equals(month)) {
                setSelection(i);
                return true;
            }
        }
        return false;
    }

    public boolean selectDate(Date date) {
        // The day is recorded and every month rebound before scrolling, so the highlight changes
        // even when the date is outside the shown months and false is returned.
        selectedDay = dayKey.format(date);
        adapter.notifyDataSetChanged();
        return scrollToDate(date);
    }

    private static Calendar firstOfMonth(Date date) {
        Calendar in = Calendar.getInstance();
        in.setTime(date);
        Calendar month = Calendar.getInstance();
        // Clearing first zeroes the hour, minute, second and millisecond. Without it, months built
        // at different moments would never be equal in scrollToDate.
        month.clear();
        month.set(in.get(Calendar.YEAR), in.get(Calendar.MONTH), 1);
        return month;
    }

    private class MonthAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return months.size();
        }

        @Override
        public Object getItem(int position) {
            return months.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            // Month rows are not clickable as list items; taps reach the cells through the week
            // rows' listeners.
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View monthView = convertView;
            // Cell wiring runs only for a newly inflated view. Recycled views keep their listeners
            // and text views, and bindMonth refreshes everything else.
            if (monthView == null) {
                monthView = LayoutInflater.from(getContext()).inflate(R.layout.tsquare_month, parent, false);
                CalendarGridView grid = monthView.findViewById(R.id.tsquare_month_grid);
                grid.setDividerColor(ContextCompat.getColor(getContext(), R.color.colorSeparator));
                for (int row = 1; row <= MAX_WEEKS; row++) {
                    CalendarRowView week = (CalendarRowView) grid.getChildAt(row);
                    // A tap selects the cell's date, which rebinds every visible month.
                    week.setOnCellClickListener(cell -> selectDate(cell.getDate()));
                    for (int column = 0; column < 7; column++) {
                        CalendarCellView cell = (CalendarCellView) week.getChildAt(column);
                        cell.setDayOfMonthTextView(cell.findViewById(R.id.tsquare_day_text));
                    }
                }
            }
            bindMonth(monthView, months.get(position));
            return monthView;
        }

        private void bindMonth(View monthView, Calendar month) {
            ((TextView) monthView.findViewById(R.id.tsquare_month_title)).setText(String.format(Locale.ROOT, "%d 年 %d 月",
                    month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1));
            CalendarGridView grid = monthView.findViewById(R.id.tsquare_month_grid);
            String today = dayKey.format(new Date());
            Calendar date = (Calendar) month.clone();
            // Steps back to the Monday on or before the 1st. DAY_OF_WEEK runs from Sunday 1 to
            // Saturday 7 and MONDAY is 2, so a month starting on Sunday goes back (1-2+7)%7 = 6
            // days, and one starting on Monday goes back 0.
            date.add(Calendar.DAY_OF_YEAR, -((date.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY + 7) % 7));
            int weeks = 0;
            for (int row = 1; row <= MAX_WEEKS; row++) {
                CalendarRowView week = (CalendarRowView) grid.getChildAt(row);
                // A week row is shown when its Monday is in the month. Row 1 is always shown,
                // because its Monday may fall in the previous month. For example, a 28-day
                // February starting on Monday fills rows 1 to 4, and row 5 starts on 1 March and
                // is hidden.
                boolean shown = date.get(Calendar.MONTH) == month.get(Calendar.MONTH) || row == 1;
                week.setVisibility(shown ? VISIBLE : GONE);
                weeks += shown ? 1 : 0;
                for (int column = 0; column < 7; column++) {
                    CalendarCellView cell = (CalendarCellView) week.getChildAt(column);
                    boolean inMonth = date.get(Calendar.MONTH) == month.get(Calendar.MONTH);
                    String key = dayKey.format(date.getTime());
                    // Days of other months get a null descriptor and tag, so they draw blank and
                    // the row ignores their clicks.
                    CellDescriptor descriptor = inMonth ? new CellDescriptor(date.getTime(), date.get(Calendar.DAY_OF_MONTH),
                            key.equals(today), key.equals(selectedDay), days.get(key)) : null;
                    cell.setTag(descriptor);
                    cell.setEnabled(inMonth);
                    cell.setCurrentMonth(inMonth);
                    cell.setSelectable(inMonth);
                    cell.setToday(inMonth && key.equals(today));
                    cell.setSelected(inMonth && key.equals(selectedDay));
                    cell.getDayOfMonthTextView().setCellDescriptor(descriptor);
                    cell.getDayOfMonthTextView().invalidate();
                    date.add(Calendar.DAY_OF_YEAR, 1);
                }
            }
            // The grid is told how many rows are shown, between 4 and 6.
            grid.setNumRows(weeks);
        }
    }
}

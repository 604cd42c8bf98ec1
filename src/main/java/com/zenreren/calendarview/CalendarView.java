/*
 * Month calendar widget built as a row of seven weekday labels above six rows of seven day cells
 * inflated from a layout. `shownMonth` holds day 1 of the displayed month, and `selected` holds
 * the chosen day. `showMonth` refills every cell from `shownMonth`, attaches marks found in
 * `schemeDates` by yyyyMMdd key and stores each cell's `Calendar` in its tag. The tap and
 * long-press handlers read that tag and pass it to `select`, which changes month when needed,
 * redraws and then notifies. A `GestureDetector` fed from both touch hooks turns horizontal flings
 * into month steps.
 */
package com.zenreren.calendarview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.zenreren.dislikecn.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The month tab's calendar: a Monday-first grid of 42 days (the Monday before day 1, a whole week
 * back when day 1 is a Monday), each day showing its number and its marks (a holiday scheme of
 * type -1 as a flag, the other schemes as titled strips). A tap selects a day, a long press reports
 * it, a horizontal fling changes month.
 */
public class CalendarView extends LinearLayout {
    /**
     * Six rows of seven: the constructor builds DAYS / 7 rows, and `dayViews` holds the cells in
     * row order, which `showMonth` fills day by day.
     */
    private static final int DAYS = 42;
    /**
     * Only non-holiday schemes count toward this cap; further strips are dropped, while the type
     * -1 flag is always shown.
     */
    private static final int MAX_EVENTS = 3;

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarLongClickListener {
        void onCalendarLongClickOutOfRange(Calendar calendar);

        void onCalendarLongClick(Calendar calendar);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private final List<View> dayViews = new ArrayList<>();
    /**
     * After the constructor's `clear()` and `set()` this is always day 1 at midnight; adding
     * months to day 1 never overflows a month end.
     */
    private final java.util.Calendar shownMonth = java.util.Calendar.getInstance();
    private final GestureDetector flingDetector;
    private Map<String, Calendar> schemeDates = new HashMap<>();
    /**
     * `bindDay` compares this by date with each cell to set its selected state.
     */
    private Calendar selected;
    private OnCalendarSelectListener selectListener;
    private OnCalendarLongClickListener longClickListener;
    private OnMonthChangeListener monthChangeListener;
    private boolean preventLongPressedSelected;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        int[] names = {R.string.calendarMonday, R.string.calendarTuesday, R.string.calendarWednesday,
                R.string.calendarThursday, R.string.calendarFriday, R.string.calendarSaturday, R.string.calendarSunday};
        for (int name : names) {
            TextView text = new TextView(context);
            text.setText(name);
            text.setGravity(Gravity.CENTER);
            text.setTextColor(ContextCompat.getColor(context, R.color.colorAssistant));
            header.addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int row = 0; row < DAYS / 7; row++) {
            LinearLayout week = new LinearLayout(context);
            for (int column = 0; column < 7; column++) {
                View day = inflater.inflate(R.layout.calendar_month_day_cell, week, false);
                // The tag is set by `bindDay`, which the constructor has already run through
                // `showMonth` before any tap can arrive.
                day.setOnClickListener(v -> select((Calendar) v.getTag(), true));
                day.setOnLongClickListener(v -> {
                    if (longClickListener != null) {
                        longClickListener.onCalendarLongClick((Calendar) v.getTag());
                    }
                    // The long-click listener is told first; only then, unless prevented, does
                    // `select` fire `onCalendarSelect` with isClick false.
                    if (!preventLongPressedSelected) {
                        select((Calendar) v.getTag(), false);
                    }
                    // Returning true consumes the long press, so the click listener does not also
                    // select the day.
                    return true;
                });
                week.addView(day);
                dayViews.add(day);
            }
            addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
        flingDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
                // Only flings that are mostly horizontal and travel at least one column's width
                // are taken, e.g. 100 px on a 700 px wide view; a null start event is rejected.
                if (down == null || Math.abs(velocityX) <= Math.abs(velocityY)
                        || Math.abs(up.getX() - down.getX()) < getWidth() / 7f) {
                    return false;
                }
                // A negative X velocity means the finger moved left, which shows the next month.
                if (velocityX < 0) {
                    scrollToNext();
                } else {
                    scrollToPre();
                }
                return true;
            }
        });
        // Starts on today's month with today selected; `clear()` zeroes the time fields so that
        // `shownMonth` is exactly day 1.
        selected = Calendar.of(java.util.Calendar.getInstance());
        shownMonth.clear();
        shownMonth.set(selected.getYear(), selected.getMonth() - 1, 1);
        showMonth();
    }

    /**
     * Reports the device's current year, not the year being shown.
     */
    public int getCurYear() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
    }

    /** The marks of the days, keyed by {@link Calendar#toString()}; replaces the earlier ones. */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        // Null becomes an empty map, and the map is kept by reference, so later changes by the
        // caller show only at the next redraw.
        this.schemeDates = schemeDates == null ? new HashMap<String, Calendar>() : schemeDates;
        showMonth();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    /** preventLongPressedSelected: a long press only reports the day, it does not select it. */
    public void setOnCalendarLongClickListener(OnCalendarLongClickListener listener, boolean preventLongPressedSelected) {
        longClickListener = listener;
        this.preventLongPressedSelected = preventLongPressedSelected;
    }

    /** Back to today's month with today selected. */
    public void scrollToCurrent() {
        // `select` works out the month step from today, so this jumps back, redraws and notifies
        // both the month-change and select listeners.
        select(Calendar.of(java.util.Calendar.getInstance()), false);
    }

    public void scrollToNext() {
        moveToMonth(1);
    }

    public void scrollToPre() {
        moveToMonth(-1);
    }

    private void moveToMonth(int step) {
        // `add` carries into the year, so December plus 1 becomes January of the next year.
        shownMonth.add(java.util.Calendar.MONTH, step);
        showMonth();
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(shownMonth.get(java.util.Calendar.YEAR), shownMonth.get(java.util.Calendar.MONTH) + 1);
        }
    }

    private void select(@NonNull Calendar day, boolean isClick) {
        selected = day;
        // Months between the shown month and the day's month, e.g. shown March (`MONTH` 2) and a
        // January one year later: 12 + 1 - 1 - 2 = 10.
        int step = (day.getYear() - shownMonth.get(java.util.Calendar.YEAR)) * 12
                + day.getMonth() - 1 - shownMonth.get(java.util.Calendar.MONTH);
        // Tapping a grey day from a neighbouring month moves there, which redraws; otherwise a
        // redraw is still needed to move the selected highlight. The month-change listener
        // therefore fires before the select listener.
        if (step != 0) {
            moveToMonth(step);
        } else {
            showMonth();
        }
        if (selectListener != null) {
            selectListener.onCalendarSelect(day, isClick);
        }
    }

    private void showMonth() {
        java.util.Calendar date = (java.util.Calendar) shownMonth.clone();
        // Days back to Monday, with SUNDAY = 1 and MONDAY = 2: if day 1 is a Sunday, (1 - 2 + 7) %
        // 7 = 6. A result of 0 (day 1 is a Monday) steps back a full week, so the grid always
        // starts with some days of the previous month.
        int back = (date.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.MONDAY + 7) % 7;
        date.add(java.util.Calendar.DAY_OF_YEAR, back == 0 ? -7 : -back);
        Calendar today = Calendar.of(java.util.Calendar.getInstance());
        for (View view : dayViews) {
            Calendar day = Calendar.of(date);
            // Only the marked day's schemes are copied; the grid keeps its own `Calendar` built
            // from `date`.
            Calendar marked = schemeDates.get(day.toString());
            if (marked != null) {
                day.setSchemes(marked.getSchemes());
            }
            // `day.sameDay(today)` marks today wherever it falls in the grid, including in
            // neighbouring months' cells.
            bindDay(view, day, date.get(java.util.Calendar.MONTH) == shownMonth.get(java.util.Calendar.MONTH), day.sameDay(today));
            date.add(java.util.Calendar.DAY_OF_YEAR, 1);
        }
    }

    private void bindDay(View view, Calendar day, boolean inMonth, boolean isToday) {
        Context context = getContext();
        view.setTag(day);
        view.setSelected(day.sameDay(selected));
        TextView number = view.findViewById(R.id.month_day_text);
        number.setText(String.valueOf(day.getDay()));
        number.setTypeface(null, isToday ? Typeface.BOLD : Typeface.NORMAL);
        number.setTextColor(ContextCompat.getColor(context,
                isToday ? R.color.colorTheme : inMonth ? R.color.colorFore : R.color.colorDisabled));
        TextView flag = view.findViewById(R.id.month_day_flag);
        // Cells are reused on every redraw, so the flag is hidden and the strips are removed
        // before the new schemes are applied.
        flag.setVisibility(GONE);
        LinearLayout events = view.findViewById(R.id.month_day_events);
        events.removeAllViews();
        for (Calendar.Scheme scheme : day.getSchemes()) {
            // A type -1 scheme fills the single flag; if a day has several, the last one's text
            // and colour remain.
            if (scheme.getType() == -1) {
                flag.setVisibility(VISIBLE);
                flag.setText(scheme.getScheme());
                flag.setBackgroundColor(scheme.getSchemeColor());
            } else if (events.getChildCount() < MAX_EVENTS) {
                TextView event = (TextView) LayoutInflater.from(context).inflate(R.layout.calendar_month_day_event, events, false);
                event.setText(scheme.getScheme());
                event.setBackgroundColor(scheme.getSchemeColor());
                Object lead = scheme.getExtras() == null ? null : scheme.getExtras().get("leadColor");
                // The strip's text colour changes only when "leadColor" is a non-zero Integer; any
                // other value keeps the layout's colour.
                if (lead instanceof Integer && (Integer) lead != 0) {
                    event.setTextColor((Integer) lead);
                }
                events.addView(event);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The detector sees each event before the day cells do, so a fling that starts on a cell
        // is taken from it, but only once `onFling` accepts it.
        return flingDetector.onTouchEvent(event) || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        flingDetector.onTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this view, so the detector can
        // see the whole fling.
        return true;
    }
}

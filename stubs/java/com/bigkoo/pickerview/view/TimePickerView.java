// Stand-in for Android-PickerView's time picker (com.bigkoo.pickerview.view.TimePickerView) with
// its lunar fork's members: year / month / day / hour / minute / second wheels (setType picks the
// shown ones) within the range set, in the solar or, after setLunarCalendar(true), the Chinese
// lunar calendar (leap months included). Turning a wheel tells the change listener the new date;
// returnData tells the select listener and returns the date (always the solar date).
package com.bigkoo.pickerview.view;

import android.icu.util.ChineseCalendar;
import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerView extends BasePickerView {
  private static final String[] IDS = {"year", "month", "day", "hour", "min", "second"};
  private static final String[] LUNAR_MONTHS =
      {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月"};
  private static final String[] LUNAR_TENS = {"初", "十", "廿", "三"};
  private static final String[] LUNAR_DIGITS =
      {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
  /** ChineseCalendar's EXTENDED_YEAR minus the Gregorian year its new year falls in */
  private static final int CHINESE_YEAR_OFFSET = 2637;

  private final WheelView[] wheels = new WheelView[6];
  private final int[][] values = new int[6][];
  private final Calendar start, end;
  private Calendar selected;
  private boolean lunar;

  public TimePickerView(PickerOptions options) {
    super(options);
    start = options.startDate != null ? options.startDate : dateOf(1900, 0, 1, 0, 0, 0);
    end = options.endDate != null ? options.endDate : dateOf(2100, 11, 31, 23, 59, 59);
    LinearLayout row = initViews("timepicker");
    for (int i = 0; i < 6; i++) {
      wheels[i] = wheel(row, IDS[i], options.labels[i]);
      wheels[i].setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
      final int column = i;
      wheels[i].setOnItemSelectedListener(index -> onWheel(column));
    }
    setDate(options.date != null ? options.date : Calendar.getInstance());
    onWheelsReady();
  }

  private static Calendar dateOf(int y, int m, int d, int h, int min, int s) {
    Calendar c = Calendar.getInstance();
    c.clear();
    c.set(y, m, d, h, min, s);
    return c;
  }

  public void setDate(Calendar date) {
    selected = (Calendar) date.clone();
    clampAndRender();
  }

  public void setLunarCalendar(boolean lunar) {
    this.lunar = lunar;
    render();
  }

  public boolean isLunarCalendar() {
    return lunar;
  }

  public Date returnData() {
    Date date = selected.getTime();
    if (mPickerOptions.timeSelectListener != null) {
      mPickerOptions.timeSelectListener.onTimeSelect(date, clickView);
    }
    return date;
  }

  @Override
  protected void onSubmit() {
    returnData();
  }

  private void clampAndRender() {
    if (selected.before(start)) selected = (Calendar) start.clone();
    if (selected.after(end)) selected = (Calendar) end.clone();
    render();
  }

  private int value(int column) {
    int[] v = values[column];
    return v[Math.min(wheels[column].getCurrentItem(), v.length - 1)];
  }

  private void onWheel(int column) {
    Calendar c = (Calendar) selected.clone();
    if (lunar) {
      int code = value(1);
      Date solar = lunarToSolar(value(0), code / 2, code % 2 == 1, value(2));
      Calendar s = Calendar.getInstance();
      s.setTime(solar);
      c.set(s.get(Calendar.YEAR), s.get(Calendar.MONTH), s.get(Calendar.DAY_OF_MONTH));
    } else {
      c.set(Calendar.DAY_OF_MONTH, 1);
      c.set(Calendar.YEAR, value(0));
      c.set(Calendar.MONTH, value(1));
      c.set(Calendar.DAY_OF_MONTH, Math.min(value(2), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }
    c.set(Calendar.HOUR_OF_DAY, value(3));
    c.set(Calendar.MINUTE, value(4));
    c.set(Calendar.SECOND, value(5));
    selected = c;
    clampAndRender();
    if (mPickerOptions.timeSelectChangeListener != null) {
      mPickerOptions.timeSelectChangeListener.onTimeSelectChanged(selected.getTime());
    }
  }

  private void render() {
    if (lunar) {
      ChineseCalendar cc = chinese(selected.getTime());
      int year = cc.get(ChineseCalendar.EXTENDED_YEAR) - CHINESE_YEAR_OFFSET;
      int yearFrom = chinese(start.getTime()).get(ChineseCalendar.EXTENDED_YEAR);
      int yearTo = chinese(end.getTime()).get(ChineseCalendar.EXTENDED_YEAR);
      show(0, range(yearFrom - CHINESE_YEAR_OFFSET, yearTo - CHINESE_YEAR_OFFSET), year, null);
      List<int[]> months = lunarMonths(year);
      int[] codes = new int[months.size()];
      List<String> names = new ArrayList<>();
      int length = 30;
      int code = cc.get(ChineseCalendar.MONTH) * 2 + cc.get(ChineseCalendar.IS_LEAP_MONTH);
      for (int i = 0; i < codes.length; i++) {
        int[] m = months.get(i);
        codes[i] = m[0] * 2 + m[1];
        names.add((m[1] == 1 ? "闰" : "") + LUNAR_MONTHS[m[0]]);
        if (codes[i] == code) length = m[2];
      }
      show(1, codes, code, names);
      int[] days = range(1, length);
      List<String> dayNames = new ArrayList<>();
      for (int d : days) dayNames.add(lunarDay(d));
      show(2, days, cc.get(ChineseCalendar.DAY_OF_MONTH), dayNames);
    } else {
      int y = selected.get(Calendar.YEAR);
      int m = selected.get(Calendar.MONTH);
      show(0, range(start.get(Calendar.YEAR), end.get(Calendar.YEAR)), y, null);
      boolean firstYear = y == start.get(Calendar.YEAR);
      boolean lastYear = y == end.get(Calendar.YEAR);
      int[] months = range(firstYear ? start.get(Calendar.MONTH) : 0,
          lastYear ? end.get(Calendar.MONTH) : 11);
      List<String> monthNames = new ArrayList<>();
      for (int month : months) monthNames.add(String.valueOf(month + 1));
      show(1, months, m, monthNames);
      show(2, range(firstYear && m == start.get(Calendar.MONTH) ? start.get(Calendar.DAY_OF_MONTH) : 1,
          lastYear && m == end.get(Calendar.MONTH) ? end.get(Calendar.DAY_OF_MONTH)
              : selected.getActualMaximum(Calendar.DAY_OF_MONTH)),
          selected.get(Calendar.DAY_OF_MONTH), null);
    }
    show(3, range(0, 23), selected.get(Calendar.HOUR_OF_DAY), null);
    show(4, range(0, 59), selected.get(Calendar.MINUTE), null);
    show(5, range(0, 59), selected.get(Calendar.SECOND), null);
  }

  private void show(int column, int[] v, int current, List<String> names) {
    values[column] = v;
    List<String> items = names;
    if (items == null) {
      items = new ArrayList<>();
      for (int x : v) items.add(column >= 3 ? String.format("%02d", x) : String.valueOf(x));
    }
    wheels[column].setItems(items);
    int index = 0;
    for (int i = 0; i < v.length; i++) if (v[i] == current) index = i;
    wheels[column].setCurrentItem(index);
  }

  private static int[] range(int from, int to) {
    int[] r = new int[Math.max(1, to - from + 1)];
    for (int i = 0; i < r.length; i++) r[i] = from + i;
    return r;
  }

  private static ChineseCalendar chinese(Date date) {
    ChineseCalendar cc = new ChineseCalendar();
    cc.setTime(date);
    return cc;
  }

  /** {month (0-based), leap (0/1), days} for each month of the lunar year, in order. */
  private static List<int[]> lunarMonths(int year) {
    ChineseCalendar cc = new ChineseCalendar();
    cc.clear();
    cc.set(ChineseCalendar.EXTENDED_YEAR, year + CHINESE_YEAR_OFFSET);
    cc.set(ChineseCalendar.MONTH, 0);
    cc.set(ChineseCalendar.IS_LEAP_MONTH, 0);
    cc.set(ChineseCalendar.DAY_OF_MONTH, 1);
    List<int[]> months = new ArrayList<>();
    while (cc.get(ChineseCalendar.EXTENDED_YEAR) == year + CHINESE_YEAR_OFFSET && months.size() < 13) {
      months.add(new int[]{cc.get(ChineseCalendar.MONTH), cc.get(ChineseCalendar.IS_LEAP_MONTH),
          cc.getActualMaximum(ChineseCalendar.DAY_OF_MONTH)});
      cc.add(ChineseCalendar.MONTH, 1);
    }
    return months;
  }

  /** The solar date of a lunar date; a leap month the year lacks becomes the plain month. */
  private static Date lunarToSolar(int year, int month, boolean leap, int day) {
    ChineseCalendar cc = new ChineseCalendar();
    for (int isLeap = leap ? 1 : 0; ; isLeap = 0) {
      cc.clear();
      cc.set(ChineseCalendar.EXTENDED_YEAR, year + CHINESE_YEAR_OFFSET);
      cc.set(ChineseCalendar.MONTH, month);
      cc.set(ChineseCalendar.IS_LEAP_MONTH, isLeap);
      cc.set(ChineseCalendar.DAY_OF_MONTH, 1);
      if (isLeap == 0 || cc.get(ChineseCalendar.IS_LEAP_MONTH) == 1) break;
    }
    cc.set(ChineseCalendar.DAY_OF_MONTH, Math.min(day, cc.getActualMaximum(ChineseCalendar.DAY_OF_MONTH)));
    return cc.getTime();
  }

  private static String lunarDay(int d) {
    if (d == 10) return "初十";
    if (d == 20) return "二十";
    if (d == 30) return "三十";
    return LUNAR_TENS[d / 10] + LUNAR_DIGITS[d % 10];
  }
}

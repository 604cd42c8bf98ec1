// Stand-in for TContributionsView (com.barryzhang.tcontributionsview): levels by date. One column
// per week (Sunday on top), the last column holding the end day; days after it stay empty.
package com.barryzhang.tcontributionsview.adapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DateContributionsAdapter extends BaseContributionsAdapter {
  private final Map<String, Integer> levels = new HashMap<>();
  private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
  private int weekCount = 1;
  private Calendar endDay = Calendar.getInstance();

  public void setWeekCount(int weekCount) {
    this.weekCount = Math.max(1, weekCount);
  }

  public void setEndDay(Calendar endDay) {
    this.endDay = (Calendar) endDay.clone();
  }

  /** date as yyyy-MM-dd */
  public void put(String date, int level) {
    levels.put(date, level);
  }

  @Override
  public int getRowCount() {
    return 7;
  }

  @Override
  public int getColumnCount() {
    return weekCount;
  }

  @Override
  public int getLevel(int row, int column) {
    int endRow = endDay.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    int daysBeforeEnd = (weekCount - 1 - column) * 7 + endRow - row;
    if (daysBeforeEnd < 0) return -1;
    Calendar day = (Calendar) endDay.clone();
    day.add(Calendar.DAY_OF_MONTH, -daysBeforeEnd);
    Integer level = levels.get(format.format(day.getTime()));
    return level == null ? 0 : level;
  }
}

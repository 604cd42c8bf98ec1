// Stand-in for MPAndroidChart (com.github.mikephil.charting): turns values into the text of value and axis labels. The default shows one decimal.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;

import java.util.Locale;

public abstract class ValueFormatter {
  public static final ValueFormatter DEFAULT = new ValueFormatter() {
  };

  public String getFormattedValue(float value) {
    return String.format(Locale.ROOT, "%.1f", value);
  }

  public String getAxisLabel(float value, AxisBase axis) {
    return getFormattedValue(value);
  }

  public String getPointLabel(Entry entry) {
    return getFormattedValue(entry.getY());
  }

  public String getBarLabel(BarEntry entry) {
    return getFormattedValue(entry.getY());
  }

  public String getPieLabel(float value, PieEntry entry) {
    return getFormattedValue(value);
  }
}

// Stand-in for MPAndroidChart (com.github.mikephil.charting): "12.5 %"; on a pie chart that does not use percent values the value is shown as it is.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;

import java.util.Locale;

public class PercentFormatter extends ValueFormatter {
  private final PieChart pieChart;

  public PercentFormatter() {
    pieChart = null;
  }

  public PercentFormatter(PieChart pieChart) {
    this.pieChart = pieChart;
  }

  @Override
  public String getFormattedValue(float value) {
    return String.format(Locale.ROOT, "%.1f %%", value);
  }

  @Override
  public String getPieLabel(float value, PieEntry entry) {
    return pieChart != null && !pieChart.isUsePercentValuesEnabled()
        ? super.getFormattedValue(value) : getFormattedValue(value);
  }
}

// Stand-in for MPAndroidChart (com.github.mikephil.charting): the bar series of a BarChart.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData extends ChartData<BarDataSet> {
  private float barWidth = 0.85f;

  public BarData(BarDataSet... dataSets) {
    super(dataSets);
  }

  public BarData(List<BarDataSet> dataSets) {
    super(dataSets);
  }

  /** In x-axis units (1 = the distance between two neighbouring x values). */
  public void setBarWidth(float width) {
    barWidth = width;
  }

  public float getBarWidth() {
    return barWidth;
  }
}

// Stand-in for MPAndroidChart (com.github.mikephil.charting): the slices of a pie chart.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {
  private float sliceSpace;

  public PieDataSet(List<PieEntry> values, String label) {
    super(values, label);
  }

  /** Gap between slices, in dp. */
  public void setSliceSpace(float space) {
    sliceSpace = space;
  }

  public float getSliceSpace() {
    return sliceSpace;
  }

  /** Selected slices are not shifted here (the charts take no taps); kept for the callers' setup. */
  public void setSelectionShift(float shift) {
  }

  public float getYValueSum() {
    float sum = 0;
    for (PieEntry e : getValues()) sum += Math.abs(e.getValue());
    return sum;
  }
}

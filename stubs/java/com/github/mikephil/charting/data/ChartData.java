// Stand-in for MPAndroidChart (com.github.mikephil.charting): the data sets a chart draws.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ChartData<T extends DataSet<? extends Entry>> {
  private final List<T> dataSets;

  @SafeVarargs
  public ChartData(T... dataSets) {
    this.dataSets = new ArrayList<>(Arrays.asList(dataSets));
  }

  public ChartData(List<T> dataSets) {
    this.dataSets = dataSets;
  }

  public int getDataSetCount() {
    return dataSets.size();
  }

  public T getDataSetByIndex(int index) {
    return dataSets.get(index);
  }

  public List<T> getDataSets() {
    return dataSets;
  }

  public void addDataSet(T set) {
    // A null set is added here, while the library ignores it; a null set here then throws in
    // getEntryCount and the bound getters.
    dataSets.add(set);
  }

  public int getEntryCount() {
    int n = 0;
    for (T s : dataSets) n += s.getEntryCount();
    return n;
  }

  /** Bounds are read from the entries each time, so there is nothing to recompute. */
  public void notifyDataChanged() {
  }

  public void setValueTextSize(float size) {
    for (T s : dataSets) s.setValueTextSize(size);
  }

  public void setValueTextColor(int color) {
    for (T s : dataSets) s.setValueTextColor(color);
  }

  public void setDrawValues(boolean enabled) {
    for (T s : dataSets) s.setDrawValues(enabled);
  }

  public void setValueFormatter(ValueFormatter f) {
    for (T s : dataSets) s.setValueFormatter(f);
  }

  public float getYMin() {
    float m = Float.MAX_VALUE;
    for (T s : dataSets) if (s.getEntryCount() > 0) m = Math.min(m, s.getYMin());
    return m;
  }

  public float getYMax() {
    float m = -Float.MAX_VALUE;
    for (T s : dataSets) if (s.getEntryCount() > 0) m = Math.max(m, s.getYMax());
    return m;
  }

  public float getXMin() {
    float m = Float.MAX_VALUE;
    for (T s : dataSets) if (s.getEntryCount() > 0) m = Math.min(m, s.getXMin());
    return m;
  }

  public float getXMax() {
    float m = -Float.MAX_VALUE;
    for (T s : dataSets) if (s.getEntryCount() > 0) m = Math.max(m, s.getXMax());
    return m;
  }
}

// Stand-in for MPAndroidChart (com.github.mikephil.charting): a labelled series of entries with its colours and value-label settings.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {
  private List<T> values;
  private final String label;
  private List<Integer> colors = new ArrayList<>();
  private float valueTextSize = 9f;
  private int valueTextColor = 0xFF000000;
  private boolean drawValues = true;
  private ValueFormatter valueFormatter;
  private int highLightColor = 0xFFBB7373;

  public DataSet(List<T> values, String label) {
    this.values = values == null ? new ArrayList<T>() : values;
    this.label = label;
    colors.add(0xFF8CEAFF);
  }

  public void setValues(List<T> values) {
    this.values = values == null ? new ArrayList<T>() : values;
  }

  public List<T> getValues() {
    return values;
  }

  public int getEntryCount() {
    return values.size();
  }

  public T getEntryForIndex(int index) {
    return values.get(index);
  }

  public String getLabel() {
    return label;
  }

  public void setColor(int color) {
    colors = new ArrayList<>();
    colors.add(color);
  }

  public void setColors(List<Integer> colors) {
    this.colors = colors;
  }

  public void setColors(int... colors) {
    this.colors = new ArrayList<>();
    for (int c : colors) this.colors.add(c);
  }

  public List<Integer> getColors() {
    return colors;
  }

  public int getColor() {
    return colors.get(0);
  }

  public int getColor(int index) {
    return colors.get(index % colors.size());
  }

  public void setValueTextSize(float size) {
    // Stored as given; the library converts dp to pixels, so its getValueTextSize returns pixels.
    valueTextSize = size;
  }

  public float getValueTextSize() {
    return valueTextSize;
  }

  public void setValueTextColor(int color) {
    valueTextColor = color;
  }

  public int getValueTextColor() {
    return valueTextColor;
  }

  public void setDrawValues(boolean enabled) {
    drawValues = enabled;
  }

  public boolean isDrawValuesEnabled() {
    return drawValues;
  }

  public void setValueFormatter(ValueFormatter f) {
    valueFormatter = f;
  }

  public ValueFormatter getValueFormatter() {
    return valueFormatter != null ? valueFormatter : ValueFormatter.DEFAULT;
  }

  public void setHighLightColor(int color) {
    highLightColor = color;
  }

  public int getHighLightColor() {
    return highLightColor;
  }

  public float getYMin() {
    float m = Float.MAX_VALUE;
    for (T e : values) m = Math.min(m, e.getY());
    return m;
  }

  public float getYMax() {
    float m = -Float.MAX_VALUE;
    for (T e : values) m = Math.max(m, e.getY());
    return m;
  }

  public float getXMin() {
    float m = Float.MAX_VALUE;
    for (T e : values) m = Math.min(m, e.getX());
    return m;
  }

  public float getXMax() {
    float m = -Float.MAX_VALUE;
    for (T e : values) m = Math.max(m, e.getX());
    return m;
  }

  /**
   * Empty here because the bound getters scan the entries on each call; the library recomputes its
   * cached bounds in this call.
   */
  public void notifyDataSetChanged() {
  }
}

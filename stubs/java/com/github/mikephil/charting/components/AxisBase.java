// Stand-in for MPAndroidChart (com.github.mikephil.charting): an axis's range, labels, grid and limit lines. A range not set by the caller is the data's,
// widened by the spacing of the axis.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Range values stay in axis units; labelValues picks the labelled values from them.
 */
public abstract class AxisBase extends ComponentBase {
  private boolean drawGridLines = true, drawAxisLine = true, drawLabels = true;
  private int gridColor = 0xFFA0A0A0, axisLineColor = 0xFFA0A0A0;
  private float gridLineWidth = 1f, axisLineWidth = 1f;
  private int labelCount = 6;
  private float granularity;
  private ValueFormatter valueFormatter;
  private final List<LimitLine> limitLines = new ArrayList<>();
  private boolean customMin, customMax;
  protected float axisMinimum, axisMaximum;
  protected float spaceMin, spaceMax;

  public void setDrawGridLines(boolean enabled) {
    drawGridLines = enabled;
  }

  public boolean isDrawGridLinesEnabled() {
    return drawGridLines;
  }

  public void setDrawAxisLine(boolean enabled) {
    drawAxisLine = enabled;
  }

  public boolean isDrawAxisLineEnabled() {
    return drawAxisLine;
  }

  public void setDrawLabels(boolean enabled) {
    drawLabels = enabled;
  }

  public boolean isDrawLabelsEnabled() {
    return drawLabels;
  }

  public void setGridColor(int color) {
    gridColor = color;
  }

  public int getGridColor() {
    return gridColor;
  }

  public void setGridLineWidth(float width) {
    gridLineWidth = width;
  }

  public float getGridLineWidth() {
    return gridLineWidth;
  }

  public void setAxisLineColor(int color) {
    axisLineColor = color;
  }

  public int getAxisLineColor() {
    return axisLineColor;
  }

  public void setAxisLineWidth(float width) {
    axisLineWidth = width;
  }

  public float getAxisLineWidth() {
    return axisLineWidth;
  }

  public void setLabelCount(int count) {
    labelCount = Math.max(2, Math.min(25, count));
  }

  public void setLabelCount(int count, boolean force) {
    // The force flag is ignored here; the library uses it to place exactly count labels evenly,
    // whatever the interval.
    setLabelCount(count);
  }

  public int getLabelCount() {
    return labelCount;
  }

  public void setGranularity(float granularity) {
    this.granularity = granularity;
  }

  public float getGranularity() {
    return granularity;
  }

  public void setValueFormatter(ValueFormatter f) {
    valueFormatter = f;
  }

  public ValueFormatter getValueFormatter() {
    // With no formatter set this always gives one decimal; the library's default axis formatter
    // takes its decimals from the label interval.
    return valueFormatter != null ? valueFormatter : ValueFormatter.DEFAULT;
  }

  public void addLimitLine(LimitLine line) {
    limitLines.add(line);
  }

  public void removeAllLimitLines() {
    limitLines.clear();
  }

  public List<LimitLine> getLimitLines() {
    return limitLines;
  }

  public void setAxisMinimum(float min) {
    customMin = true;
    axisMinimum = min;
  }

  public void setAxisMaximum(float max) {
    customMax = true;
    axisMaximum = max;
  }

  public void resetAxisMinimum() {
    customMin = false;
  }

  public void resetAxisMaximum() {
    customMax = false;
  }

  public float getAxisMinimum() {
    return axisMinimum;
  }

  public float getAxisMaximum() {
    return axisMaximum;
  }

  /** Sets the range from the data's bounds where the caller set none. */
  public void calculate(float dataMin, float dataMax) {
    float min = customMin ? axisMinimum : dataMin;
    float max = customMax ? axisMaximum : dataMax;
    if (max - min == 0) {
      max += 1;
      min -= 1;
    }
    float range = max - min;
    if (!customMin) axisMinimum = min - range * spaceMin;
    if (!customMax) axisMaximum = max + range * spaceMax;
  }

  /** The values that get a label and a grid line: a round interval, at least the granularity. */
  public float[] labelValues() {
    // The library has no such method; its axis renderer computes these values, and on a zero range
    // it gives none rather than the minimum.
    double raw = (axisMaximum - axisMinimum) / labelCount;
    if (raw <= 0 || Double.isInfinite(raw) || Double.isNaN(raw)) return new float[]{axisMinimum};
    double magnitude = Math.pow(10, 1 - Math.ceil(Math.log10(raw)));
    double interval = Math.round(raw * magnitude) / magnitude;
    if (interval < granularity) interval = granularity;
    double digitMagnitude = Math.pow(10, Math.floor(Math.log10(interval)));
    if ((int) (interval / digitMagnitude) > 5) interval = Math.floor(10 * digitMagnitude);
    double first = Math.ceil(axisMinimum / interval) * interval;
    int n = (int) Math.floor((axisMaximum - first) / interval + 1e-6) + 1;
    float[] out = new float[Math.max(1, n)];
    for (int i = 0; i < out.length; i++) out[i] = (float) (first + i * interval);
    return out;
  }
}

// Stand-in for MPAndroidChart (com.github.mikephil.charting): a line series: straight or curved, optionally filled below.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {
  public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

  private Mode mode = Mode.LINEAR;
  private boolean drawFilled, drawCircles = true;
  private float lineWidth = 2.5f, circleRadius = 4f;
  private int circleColor = 0xFF8CEAFF, fillColor = 0xFF8CEAFF;
  private Drawable fillDrawable;

  public LineDataSet(List<Entry> values, String label) {
    super(values, label);
  }

  public void setMode(Mode mode) {
    this.mode = mode;
  }

  public Mode getMode() {
    return mode;
  }

  public void setDrawFilled(boolean filled) {
    drawFilled = filled;
  }

  public boolean isDrawFilledEnabled() {
    return drawFilled;
  }

  public void setDrawCircles(boolean enabled) {
    drawCircles = enabled;
  }

  public boolean isDrawCirclesEnabled() {
    return drawCircles;
  }

  /** In dp. */
  public void setLineWidth(float width) {
    // Stored as given, here and in setCircleRadius; the library converts dp to pixels and limits
    // the allowed values.
    lineWidth = width;
  }

  public float getLineWidth() {
    return lineWidth;
  }

  /** In dp. */
  public void setCircleRadius(float radius) {
    circleRadius = radius;
  }

  public float getCircleRadius() {
    return circleRadius;
  }

  public void setCircleColor(int color) {
    circleColor = color;
  }

  public int getCircleColor() {
    return circleColor;
  }

  public void setFillColor(int color) {
    fillColor = color;
    fillDrawable = null;
  }

  public int getFillColor() {
    return fillColor;
  }

  public void setFillDrawable(Drawable drawable) {
    fillDrawable = drawable;
  }

  public Drawable getFillDrawable() {
    return fillDrawable;
  }

  /** Highlights are not drawn here (the charts take no taps); kept for the callers' setup. */
  public void setDrawHorizontalHighlightIndicator(boolean enabled) {
  }

  public void setDrawVerticalHighlightIndicator(boolean enabled) {
  }
}

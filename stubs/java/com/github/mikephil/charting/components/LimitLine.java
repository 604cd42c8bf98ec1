// Stand-in for MPAndroidChart (com.github.mikephil.charting): a horizontal line across the chart at one y value, solid or dashed.
package com.github.mikephil.charting.components;

public class LimitLine extends ComponentBase {
  private final float limit;
  private final String label;
  private int lineColor = 0xFFED5B5B;
  private float lineWidth = 2f;
  private float[] dash;

  public LimitLine(float limit) {
    this(limit, "");
  }

  public LimitLine(float limit, String label) {
    this.limit = limit;
    this.label = label;
  }

  public float getLimit() {
    return limit;
  }

  public String getLabel() {
    return label;
  }

  public void setLineColor(int color) {
    lineColor = color;
  }

  public int getLineColor() {
    return lineColor;
  }

  /** In dp. */
  public void setLineWidth(float width) {
    lineWidth = width;
  }

  public float getLineWidth() {
    return lineWidth;
  }

  /** Dash and gap lengths in dp; the phase is not used. */
  public void enableDashedLine(float lineLength, float spaceLength, float phase) {
    dash = new float[]{lineLength, spaceLength};
  }

  public float[] getDash() {
    return dash;
  }
}

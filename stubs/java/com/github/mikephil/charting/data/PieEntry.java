// Stand-in for MPAndroidChart (com.github.mikephil.charting): one slice (value, label).
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
  private String label;

  public PieEntry(float value) {
    super(0, value);
  }

  public PieEntry(float value, String label) {
    super(0, value);
    this.label = label;
  }

  public PieEntry(float value, String label, Object data) {
    super(0, value, data);
    this.label = label;
  }

  public float getValue() {
    return getY();
  }

  public String getLabel() {
    return label;
  }

  public void setLabel(String label) {
    this.label = label;
  }
}

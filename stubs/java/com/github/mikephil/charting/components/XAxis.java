// Stand-in for MPAndroidChart (com.github.mikephil.charting): the horizontal axis (labels at the top by default).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
  public enum XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

  private XAxisPosition position = XAxisPosition.TOP;

  public void setPosition(XAxisPosition position) {
    this.position = position;
  }

  public XAxisPosition getPosition() {
    return position;
  }

  /** Labels are kept inside the chart anyway. */
  public void setAvoidFirstLastClipping(boolean enabled) {
  }
}

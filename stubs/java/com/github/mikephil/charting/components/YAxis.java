// Stand-in for MPAndroidChart (com.github.mikephil.charting): a vertical axis (left or right); its own range is widened by 10 % above and below the data.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
  public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

  public enum AxisDependency { LEFT, RIGHT }

  private final AxisDependency dependency;
  private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;

  public YAxis(AxisDependency dependency) {
    this.dependency = dependency;
    spaceMin = spaceMax = 0.1f;
  }

  public AxisDependency getAxisDependency() {
    return dependency;
  }

  public void setPosition(YAxisLabelPosition position) {
    this.position = position;
  }

  public YAxisLabelPosition getLabelPosition() {
    return position;
  }

  /** Extra space above the data, in percent of the range. */
  public void setSpaceTop(float percent) {
    spaceMax = percent / 100f;
  }

  public void setSpaceBottom(float percent) {
    spaceMin = percent / 100f;
  }
}

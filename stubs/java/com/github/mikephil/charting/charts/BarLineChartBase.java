// Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.BarLineChartBase): a chart with
// an x axis and left and right y axes (grid lines, labels, limit lines); the data is drawn by the
// subclass through px/py, which map values into the content area.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;

import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<?>>> extends Chart<T> {
  private final XAxis xAxis = new XAxis();
  private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
  private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
  private float[] viewPortOffsets;
  private boolean drawGridBackground;
  private int gridBackgroundColor = 0xFFF0F0F0;
  private boolean dragEnabled = true, scaleEnabled = true, pinchZoom;
  protected float contentLeft, contentTop, contentRight, contentBottom;

  public BarLineChartBase(Context context) {
    this(context, null);
  }

  public BarLineChartBase(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public XAxis getXAxis() {
    return xAxis;
  }

  public YAxis getAxisLeft() {
    return axisLeft;
  }

  public YAxis getAxisRight() {
    return axisRight;
  }

  /** Fixed space between the view's edges and the data, in px (instead of room for labels). */
  public void setViewPortOffsets(float left, float top, float right, float bottom) {
    viewPortOffsets = new float[]{left, top, right, bottom};
    invalidate();
  }

  public void setDrawGridBackground(boolean enabled) {
    drawGridBackground = enabled;
  }

  public void setGridBackgroundColor(int color) {
    gridBackgroundColor = color;
  }

  public void setDragEnabled(boolean enabled) {
    dragEnabled = enabled;
  }

  public void setScaleEnabled(boolean enabled) {
    scaleEnabled = enabled;
  }

  public void setPinchZoom(boolean enabled) {
    pinchZoom = enabled;
  }

  /**
   * The argument is dropped here, while MPAndroidChart keeps it to decide whether a double tap
   * zooms in.
   */
  public void setDoubleTapToZoomEnabled(boolean enabled) {
  }

  /** The x range the data takes (bars widen it by half a bar on each side). */
  protected float[] xRange() {
    return new float[]{mData.getXMin(), mData.getXMax()};
  }

  /** The y range the data takes (bars include 0). */
  protected float[] yRange() {
    return new float[]{mData.getYMin(), mData.getYMax()};
  }

  protected float px(float x) {
    float min = xAxis.getAxisMinimum(), max = xAxis.getAxisMaximum();
    return contentLeft + (x - min) / (max - min) * (contentRight - contentLeft);
  }

  /**
   * Every value goes through the left axis range, so a data set or limit line on the right axis is
   * placed as if on the left one, unlike MPAndroidChart, which maps each set through the axis it
   * depends on.
   */
  protected float py(float y) {
    float min = axisLeft.getAxisMinimum(), max = axisLeft.getAxisMaximum();
    return contentBottom - (y - min) / (max - min) * (contentBottom - contentTop);
  }

  protected abstract void drawData(Canvas canvas);

  private boolean outsideLabels(YAxis axis) {
    return axis.isEnabled() && axis.isDrawLabelsEnabled()
        && axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
  }

  private float labelWidth(YAxis axis) {
    text(paint, axis.getTextColor(), axis.getTextSize());
    float w = 0;
    for (float v : axis.labelValues()) {
      w = Math.max(w, paint.measureText(axis.getValueFormatter().getAxisLabel(v, axis)));
    }
    return w + dp(8);
  }

  @Override
  protected void drawChart(Canvas canvas, float left, float top, float right, float bottom) {
    float[] xr = xRange(), yr = yRange();
    xAxis.calculate(xr[0], xr[1]);
    axisLeft.calculate(yr[0], yr[1]);
    axisRight.calculate(yr[0], yr[1]);
    text(paint, xAxis.getTextColor(), xAxis.getTextSize());
    float xLabelHeight = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() ? paint.getTextSize() * 1.6f : 0;
    boolean xTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP
        || xAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED;
    boolean xBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
        || xAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED;
    if (viewPortOffsets != null) {
      contentLeft = viewPortOffsets[0];
      contentTop = viewPortOffsets[1];
      contentRight = getWidth() - viewPortOffsets[2];
      contentBottom = getHeight() - viewPortOffsets[3];
    } else {
      contentLeft = left + (outsideLabels(axisLeft) ? labelWidth(axisLeft) : dp(4));
      contentRight = right - (outsideLabels(axisRight) ? labelWidth(axisRight) : dp(4));
      contentTop = top + (xTop ? xLabelHeight : 0) + dp(4);
      contentBottom = bottom - (xBottom ? xLabelHeight : 0) - dp(4);
    }
    if (drawGridBackground) {
      paint.setColor(gridBackgroundColor);
      canvas.drawRect(contentLeft, contentTop, contentRight, contentBottom, paint);
    }
    paint.setTextAlign(Paint.Align.CENTER);
    for (float v : xAxis.isEnabled() ? xAxis.labelValues() : new float[0]) {
      float x = px(v);
      if (xAxis.isDrawGridLinesEnabled()) {
        line(canvas, x, contentTop, x, contentBottom, xAxis.getGridColor(), xAxis.getGridLineWidth(), null);
      }
      if (xAxis.isDrawLabelsEnabled()) {
        text(paint, xAxis.getTextColor(), xAxis.getTextSize());
        String label = xAxis.getValueFormatter().getAxisLabel(v, xAxis);
        if (xTop) canvas.drawText(label, x, contentTop - dp(6), paint);
        if (xBottom) canvas.drawText(label, x, contentBottom + paint.getTextSize() + dp(4), paint);
      }
    }
    if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
      float y = xTop ? contentTop : contentBottom;
      line(canvas, contentLeft, y, contentRight, y, xAxis.getAxisLineColor(), xAxis.getAxisLineWidth(), null);
    }
    drawYAxis(canvas, axisLeft, contentLeft, true);
    drawYAxis(canvas, axisRight, contentRight, false);
    // The data is drawn last, over the limit lines drawn just above, whereas MPAndroidChart by
    // default draws limit lines on top of the data.
    drawData(canvas);
  }

  private void drawYAxis(Canvas canvas, YAxis axis, float x, boolean left) {
    if (!axis.isEnabled()) return;
    for (float v : axis.labelValues()) {
      float y = py(v);
      if (axis.isDrawGridLinesEnabled()) {
        line(canvas, contentLeft, y, contentRight, y, axis.getGridColor(), axis.getGridLineWidth(), null);
      }
      if (axis.isDrawLabelsEnabled()) {
        text(paint, axis.getTextColor(), axis.getTextSize());
        boolean inside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART;
        paint.setTextAlign(left == inside ? Paint.Align.LEFT : Paint.Align.RIGHT);
        float offset = dp(4) * (left == inside ? 1 : -1);
        canvas.drawText(axis.getValueFormatter().getAxisLabel(v, axis), x + offset,
            y + paint.getTextSize() / 3, paint);
      }
    }
    if (axis.isDrawAxisLineEnabled()) {
      line(canvas, x, contentTop, x, contentBottom, axis.getAxisLineColor(), axis.getAxisLineWidth(), null);
    }
    List<LimitLine> limits = axis.getLimitLines();
    for (LimitLine l : limits) {
      float y = py(l.getLimit());
      line(canvas, contentLeft, y, contentRight, y, l.getLineColor(), l.getLineWidth(), l.getDash());
      if (l.getLabel() != null && !l.getLabel().isEmpty()) {
        text(paint, l.getTextColor(), l.getTextSize());
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(l.getLabel(), contentRight - dp(4), y - dp(4), paint);
      }
    }
  }

  private void line(Canvas canvas, float x1, float y1, float x2, float y2, int color, float widthDp,
      float[] dashDp) {
    Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
    p.setColor(color);
    p.setStrokeWidth(dp(widthDp));
    p.setStyle(Paint.Style.STROKE);
    if (dashDp != null) p.setPathEffect(new DashPathEffect(new float[]{dp(dashDp[0]), dp(dashDp[1])}, 0));
    canvas.drawLine(x1, y1, x2, y2, p);
  }
}

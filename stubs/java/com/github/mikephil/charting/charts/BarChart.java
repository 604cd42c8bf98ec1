// Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.BarChart): each entry as a bar
// from 0 to its value, in its data set's colours, with value labels above (or inside) the bars.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class BarChart extends BarLineChartBase<BarData> {
  private boolean valueAboveBar = true, drawBarShadow;

  public BarChart(Context context) {
    super(context);
  }

  public BarChart(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setDrawValueAboveBar(boolean enabled) {
    valueAboveBar = enabled;
  }

  public void setDrawBarShadow(boolean enabled) {
    drawBarShadow = enabled;
  }

  /** The x range always leaves half a bar on each side. */
  public void setFitBars(boolean enabled) {
  }

  /**
   * Half a bar is added on each side whether or not setFitBars was called, whereas MPAndroidChart
   * widens the x range like this only after setFitBars(true).
   */
  @Override
  protected float[] xRange() {
    float half = mData.getBarWidth() / 2;
    return new float[]{mData.getXMin() - half, mData.getXMax() + half};
  }

  @Override
  protected float[] yRange() {
    return new float[]{Math.min(0, mData.getYMin()), Math.max(0, mData.getYMax())};
  }

  @Override
  protected void legendEntries(List<Integer> colors, List<String> labels) {
    for (BarDataSet s : mData.getDataSets()) {
      colors.add(s.getColor());
      labels.add(s.getLabel());
    }
  }

  @Override
  protected void drawData(Canvas canvas) {
    float half = mData.getBarWidth() / 2;
    for (BarDataSet set : mData.getDataSets()) {
      for (int i = 0; i < set.getEntryCount(); i++) {
        BarEntry e = set.getEntryForIndex(i);
        float left = px(e.getX() - half), right = px(e.getX() + half);
        float top = py(Math.max(0, e.getY())), bottom = py(Math.min(0, e.getY()));
        paint.setStyle(Paint.Style.FILL);
        if (drawBarShadow) {
          paint.setColor(0xFFD7D7D7);
          canvas.drawRect(left, contentTop, right, contentBottom, paint);
        }
        paint.setColor(set.getColor(i));
        canvas.drawRect(left, top, right, bottom, paint);
        if (set.isDrawValuesEnabled()) {
          text(paint, set.getValueTextColor(), set.getValueTextSize());
          paint.setTextAlign(Paint.Align.CENTER);
          float y = valueAboveBar ? top - dp(4) : top + paint.getTextSize() + dp(2);
          canvas.drawText(set.getValueFormatter().getBarLabel(e), (left + right) / 2, y, paint);
        }
      }
    }
  }
}

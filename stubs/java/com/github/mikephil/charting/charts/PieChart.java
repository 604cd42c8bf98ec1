// Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.PieChart): the slices of the
// data set around a circle (clockwise from the rotation angle), an optional hole with centre text,
// and entry and value labels on the slices (values as percentages when usePercentValues).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

public class PieChart extends Chart<PieData> {
  private boolean usePercentValues, drawHole = true, drawCenterText = true, drawEntryLabels = true;
  private float holeRadius = 50f, rotationAngle = 270f;
  private int holeColor = 0xFFFFFFFF, centerTextColor = 0xFF000000, entryLabelColor = 0xFFFFFFFF;
  private float centerTextSize = 12f, entryLabelTextSize = 13f;
  private CharSequence centerText = "";

  public PieChart(Context context) {
    super(context);
  }

  public PieChart(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setUsePercentValues(boolean enabled) {
    usePercentValues = enabled;
  }

  public boolean isUsePercentValuesEnabled() {
    return usePercentValues;
  }

  public void setDrawHoleEnabled(boolean enabled) {
    drawHole = enabled;
  }

  /** In percent of the pie's radius. */
  public void setHoleRadius(float percent) {
    holeRadius = percent;
  }

  /**
   * Nothing is drawn for this here, whereas MPAndroidChart draws a translucent ring of this radius
   * around the hole.
   */
  public void setTransparentCircleRadius(float percent) {
  }

  public void setHoleColor(int color) {
    holeColor = color;
  }

  public void setCenterText(CharSequence text) {
    centerText = text == null ? "" : text;
  }

  public void setDrawCenterText(boolean enabled) {
    drawCenterText = enabled;
  }

  /** In dp. */
  public void setCenterTextSize(float size) {
    centerTextSize = size;
  }

  public void setCenterTextColor(int color) {
    centerTextColor = color;
  }

  public void setDrawEntryLabels(boolean enabled) {
    drawEntryLabels = enabled;
  }

  public void setEntryLabelColor(int color) {
    entryLabelColor = color;
  }

  /** In dp. */
  public void setEntryLabelTextSize(float size) {
    entryLabelTextSize = size;
  }

  public void setRotationAngle(float angle) {
    rotationAngle = angle;
  }

  /**
   * The argument is dropped here, as no touch is handled, whereas in MPAndroidChart it lets the
   * user turn the pie by dragging.
   */
  public void setRotationEnabled(boolean enabled) {
  }

  @Override
  protected void legendEntries(List<Integer> colors, List<String> labels) {
    PieDataSet set = mData.getDataSet();
    for (int i = 0; i < set.getEntryCount(); i++) {
      colors.add(set.getColor(i));
      labels.add(set.getEntryForIndex(i).getLabel());
    }
  }

  @Override
  protected void drawChart(Canvas canvas, float left, float top, float right, float bottom) {
    PieDataSet set = mData.getDataSet();
    float sum = set.getYValueSum();
    float radius = Math.min(right - left, bottom - top) / 2;
    float cx = (left + right) / 2, cy = (top + bottom) / 2;
    RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
    float angle = rotationAngle;
    float gap = dp(set.getSliceSpace()) / Math.max(1, radius) * 57.2958f;
    float labelRadius = drawHole ? radius * (1 + holeRadius / 100) / 2 : radius * 0.65f;
    for (int i = 0; i < set.getEntryCount(); i++) {
      PieEntry e = set.getEntryForIndex(i);
      float sweep = sum == 0 ? 0 : Math.abs(e.getValue()) / sum * 360f;
      paint.setStyle(Paint.Style.FILL);
      paint.setColor(set.getColor(i));
      canvas.drawArc(oval, angle + gap / 2, Math.max(0, sweep - gap), true, paint);
      double mid = Math.toRadians(angle + sweep / 2);
      float lx = cx + (float) Math.cos(mid) * labelRadius, ly = cy + (float) Math.sin(mid) * labelRadius;
      paint.setTextAlign(Paint.Align.CENTER);
      if (drawEntryLabels && e.getLabel() != null && sweep > 0) {
        text(paint, entryLabelColor, entryLabelTextSize);
        canvas.drawText(e.getLabel(), lx, ly, paint);
        ly += paint.getTextSize() * 1.1f;
      }
      if (set.isDrawValuesEnabled() && sweep > 0) {
        text(paint, set.getValueTextColor(), set.getValueTextSize());
        float value = usePercentValues ? Math.abs(e.getValue()) / sum * 100f : e.getValue();
        canvas.drawText(set.getValueFormatter().getPieLabel(value, e), lx, ly, paint);
      }
      angle += sweep;
    }
    if (drawHole) {
      paint.setColor(holeColor);
      canvas.drawCircle(cx, cy, radius * holeRadius / 100, paint);
    }
    if (drawCenterText && centerText.length() > 0) {
      text(paint, centerTextColor, centerTextSize);
      paint.setTextAlign(Paint.Align.CENTER);
      canvas.drawText(centerText.toString(), cx, cy + paint.getTextSize() / 3, paint);
    }
  }
}

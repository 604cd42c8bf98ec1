// Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.Chart): a view drawing its data
// plainly on the canvas, or the no-data text when it has none. No animation (animateX/Y redraw at
// once) and no touch handling (the touch settings are kept only).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<? extends DataSet<?>>> extends View {
  protected T mData;
  protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Description description = new Description();
  private final Legend legend = new Legend();
  private String noDataText = "No chart data available.";
  private int noDataTextColor = 0xFFF7BD33;
  private boolean touchEnabled = true;
  private float maxHighlightDistance;
  protected float extraLeft, extraTop, extraRight, extraBottom;

  public Chart(Context context) {
    this(context, null);
  }

  public Chart(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setData(T data) {
    mData = data;
    notifyDataSetChanged();
  }

  public T getData() {
    return mData;
  }

  public void clear() {
    mData = null;
    invalidate();
  }

  public void notifyDataSetChanged() {
    if (mData != null) mData.notifyDataChanged();
    invalidate();
  }

  public void setNoDataText(String text) {
    noDataText = text;
  }

  public void setNoDataTextColor(int color) {
    noDataTextColor = color;
  }

  public Description getDescription() {
    return description;
  }

  public Legend getLegend() {
    return legend;
  }

  public void setTouchEnabled(boolean enabled) {
    touchEnabled = enabled;
  }

  public boolean isTouchEnabled() {
    return touchEnabled;
  }

  public void setMaxHighlightDistance(float distance) {
    maxHighlightDistance = distance;
  }

  /**
   * The argument is dropped here, while MPAndroidChart keeps it to decide whether a tap highlights
   * the touched value.
   */
  public void setHighlightPerTapEnabled(boolean enabled) {
  }

  /** Extra space around the chart, in dp. */
  public void setExtraOffsets(float left, float top, float right, float bottom) {
    extraLeft = dp(left);
    extraTop = dp(top);
    extraRight = dp(right);
    extraBottom = dp(bottom);
  }

  public void animateX(int durationMillis) {
    invalidate();
  }

  public void animateY(int durationMillis) {
    invalidate();
  }

  public void animateXY(int durationMillisX, int durationMillisY) {
    invalidate();
  }

  protected float dp(float v) {
    return v * getResources().getDisplayMetrics().density;
  }

  protected void text(Paint p, int color, float sizeDp) {
    p.setColor(color);
    p.setTextSize(dp(sizeDp));
    p.setStyle(Paint.Style.FILL);
  }

  /** Colour keys and labels of the legend, e.g. one per data set. */
  protected abstract void legendEntries(List<Integer> colors, List<String> labels);

  /** Draws the data inside the given bounds (legend and description space already taken). */
  protected abstract void drawChart(Canvas canvas, float left, float top, float right, float bottom);

  @Override
  protected void onDraw(Canvas canvas) {
    float left = getPaddingLeft() + extraLeft, top = getPaddingTop() + extraTop;
    float right = getWidth() - getPaddingRight() - extraRight;
    float bottom = getHeight() - getPaddingBottom() - extraBottom;
    // Data with no entries also gets the no-data text in this stub, whereas MPAndroidChart shows
    // that text only when the data is null.
    if (mData == null || mData.getEntryCount() == 0) {
      text(paint, noDataTextColor, 12);
      paint.setTextAlign(Paint.Align.CENTER);
      canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
      return;
    }
    if (legend.isEnabled()) {
      List<Integer> colors = new ArrayList<>();
      List<String> labels = new ArrayList<>();
      legendEntries(colors, labels);
      text(paint, legend.getTextColor(), legend.getTextSize());
      paint.setTextAlign(Paint.Align.LEFT);
      float size = paint.getTextSize(), x = left;
      float y = bottom - size / 2;
      for (int i = 0; i < labels.size(); i++) {
        if (labels.get(i) == null) continue;
        float w = size * 1.4f + paint.measureText(labels.get(i));
        if (x + w > right && x > left) {
          x = left;
          y -= size * 1.5f;
        }
        paint.setColor(colors.get(i));
        canvas.drawRect(x, y - size * 0.8f, x + size * 0.8f, y, paint);
        paint.setColor(legend.getTextColor());
        canvas.drawText(labels.get(i), x + size, y, paint);
        x += w + size;
      }
      bottom = y - size * 1.5f;
    }
    if (description.isEnabled() && description.getText() != null) {
      text(paint, description.getTextColor(), description.getTextSize());
      paint.setTextAlign(Paint.Align.RIGHT);
      canvas.drawText(description.getText(), right, bottom, paint);
      bottom -= paint.getTextSize() * 1.2f;
    }
    drawChart(canvas, left, top, right, bottom);
  }
}

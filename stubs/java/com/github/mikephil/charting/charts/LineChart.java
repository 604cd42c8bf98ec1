// Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.LineChart): each data set as a
// straight or curved line through its points, filled below with its drawable or colour if asked,
// with circles and value labels as the data set says.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends BarLineChartBase<LineData> {
  public LineChart(Context context) {
    super(context);
  }

  public LineChart(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void legendEntries(List<Integer> colors, List<String> labels) {
    for (LineDataSet s : mData.getDataSets()) {
      colors.add(s.getColor());
      labels.add(s.getLabel());
    }
  }

  @Override
  protected void drawData(Canvas canvas) {
    for (LineDataSet set : mData.getDataSets()) {
      List<Entry> values = set.getValues();
      if (values.isEmpty()) continue;
      Path path = new Path();
      for (int i = 0; i < values.size(); i++) {
        float x = px(values.get(i).getX()), y = py(values.get(i).getY());
        if (i == 0) {
          path.moveTo(x, y);
          continue;
        }
        float px = px(values.get(i - 1).getX()), py = py(values.get(i - 1).getY());
        switch (set.getMode()) {
          case STEPPED:
            path.lineTo(x, py);
            path.lineTo(x, y);
            break;
          // Both bezier modes put the control points at the horizontal midpoint, as
          // MPAndroidChart's HORIZONTAL_BEZIER does, whereas the library's CUBIC_BEZIER bends by
          // the set's cubic intensity using the neighbouring points.
          case CUBIC_BEZIER:
          case HORIZONTAL_BEZIER:
            float mid = (px + x) / 2;
            path.cubicTo(mid, py, mid, y, x, y);
            break;
          default:
            path.lineTo(x, y);
        }
      }
      if (set.isDrawFilledEnabled()) {
        Path fill = new Path(path);
        // The fill always reaches the bottom of the content area, whereas MPAndroidChart's default
        // fill formatter stops at zero when the data crosses it.
        fill.lineTo(px(values.get(values.size() - 1).getX()), contentBottom);
        fill.lineTo(px(values.get(0).getX()), contentBottom);
        fill.close();
        Drawable d = set.getFillDrawable();
        if (d != null) {
          canvas.save();
          canvas.clipPath(fill);
          d.setBounds((int) contentLeft, (int) contentTop, (int) contentRight, (int) contentBottom);
          d.draw(canvas);
          canvas.restore();
        } else {
          paint.setStyle(Paint.Style.FILL);
          // The alpha is fixed at 0x55, MPAndroidChart's default fill alpha, whereas the library
          // takes it from the set's fill alpha setting.
          paint.setColor((set.getFillColor() & 0x00FFFFFF) | 0x55000000);
          canvas.drawPath(fill, paint);
        }
      }
      paint.setStyle(Paint.Style.STROKE);
      paint.setColor(set.getColor());
      paint.setStrokeWidth(dp(set.getLineWidth()));
      canvas.drawPath(path, paint);
      paint.setStyle(Paint.Style.FILL);
      for (Entry e : values) {
        if (set.isDrawCirclesEnabled()) {
          paint.setColor(set.getCircleColor());
          canvas.drawCircle(px(e.getX()), py(e.getY()), dp(set.getCircleRadius()), paint);
        }
        if (set.isDrawValuesEnabled()) {
          text(paint, set.getValueTextColor(), set.getValueTextSize());
          paint.setTextAlign(Paint.Align.CENTER);
          canvas.drawText(set.getValueFormatter().getPointLabel(e), px(e.getX()),
              py(e.getY()) - dp(6), paint);
        }
      }
    }
  }
}

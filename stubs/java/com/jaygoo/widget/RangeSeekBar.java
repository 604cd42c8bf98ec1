// Stand-in for Jay-Goo RangeSeekBar (com.jaygoo.widget.RangeSeekBar), single-thumb mode: a track
// from min (0) to max (100) with one thumb. Dragging the thumb reports the value as from the user;
// setProgress reports it as not from the user.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  /**
   * The range is fixed at 0..100 in this stub; the library changes it through setRange and XML
   * attributes.
   */
  private float min = 0, max = 100, value;
  private OnRangeChangedListener listener;

  public RangeSeekBar(Context context) {
    this(context, null);
  }

  public RangeSeekBar(Context context, AttributeSet attrs) {
    // XML attributes are ignored here; the library reads range, mode and styling from them.
    super(context, attrs);
  }

  public void setOnRangeChangedListener(OnRangeChangedListener listener) {
    this.listener = listener;
  }

  public void setProgress(float value) {
    setValue(value, false);
  }

  private void setValue(float v, boolean fromUser) {
    value = Math.max(min, Math.min(max, v));
    invalidate();
    if (listener != null) listener.onRangeChanged(this, value, max, fromUser);
  }

  private float radius() {
    return getHeight() / 2f;
  }

  private float trackLength() {
    return getWidth() - 2 * radius();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!isEnabled()) return false;
    float v = min + (event.getX() - radius()) / Math.max(1, trackLength()) * (max - min);
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        if (listener != null) listener.onStartTrackingTouch(this, true);
        setValue(v, true);
        return true;
      case MotionEvent.ACTION_MOVE:
        setValue(v, true);
        return true;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        setValue(v, true);
        if (listener != null) listener.onStopTrackingTouch(this, true);
        return true;
      default:
        return true;
    }
  }

  @Override
  protected void onMeasure(int widthSpec, int heightSpec) {
    int h = (int) (28 * getResources().getDisplayMetrics().density);
    setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
        resolveSize(h, heightSpec));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    float r = radius(), cy = getHeight() / 2f;
    float x = r + (value - min) / (max - min) * trackLength();
    paint.setStrokeWidth(r / 3);
    paint.setColor(0xFFD7D7D7);
    canvas.drawLine(r, cy, getWidth() - r, cy, paint);
    paint.setColor(0xFFFF8B41);
    canvas.drawLine(r, cy, x, cy, paint);
    canvas.drawCircle(x, cy, r * 0.8f, paint);
  }
}

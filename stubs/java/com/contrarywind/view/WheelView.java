// Stand-in for Android-PickerView's wheel (com.contrarywind.view.WheelView): a vertical list of
// items with the centre row selected. Dragging scrolls it, a tap on an outer row moves that row to
// the centre; a user change is reported to the OnItemSelectedListener.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {

  public interface OnItemSelectedListener {
    void onItemSelected(int index);
  }

  private final List<String> items = new ArrayList<>();
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private int current;
  private float offset;
  private float downY, lastY;
  private int downItem;
  private boolean dragged;
  private VelocityTracker velocity;
  private int visibleCount = 7;
  private int textColorCenter = 0xFF2A2A2A, textColorOut = 0xFFA8A8A8, dividerColor = 0xFFD5D5D5;
  private float textSize;
  private String label = "";
  private boolean centerLabel = true;
  private OnItemSelectedListener listener;

  public WheelView(Context context) {
    this(context, null);
  }

  public WheelView(Context context, AttributeSet attrs) {
    super(context, attrs);
    textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
        getResources().getDisplayMetrics());
    paint.setTextAlign(Paint.Align.CENTER);
  }

  /**
   * This stub takes the items as a list shown by String.valueOf. Android-PickerView's WheelView
   * gets its items through setAdapter with a WheelAdapter instead.
   */
  public void setItems(List<?> data) {
    items.clear();
    if (data != null) {
      for (Object o : data) items.add(String.valueOf(o));
    }
    current = Math.max(0, Math.min(current, items.size() - 1));
    offset = 0;
    invalidate();
  }

  public int getItemsCount() {
    return items.size();
  }

  public void setCurrentItem(int index) {
    current = Math.max(0, Math.min(index, items.size() - 1));
    offset = 0;
    invalidate();
  }

  public int getCurrentItem() {
    return current;
  }

  public void setOnItemSelectedListener(OnItemSelectedListener listener) {
    this.listener = listener;
  }

  public void setItemsVisibleCount(int count) {
    visibleCount = count % 2 == 0 ? count + 1 : count;
    requestLayout();
  }

  public void setTextSize(float sp) {
    textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
        getResources().getDisplayMetrics());
    requestLayout();
  }

  public void setTextColorCenter(int color) {
    textColorCenter = color;
  }

  public void setTextColorOut(int color) {
    textColorOut = color;
  }

  public void setDividerColor(int color) {
    dividerColor = color;
  }

  /**
   * Android-PickerView splits this into setLabel(String) and isCenterLabel(boolean); this stub
   * takes both in one call.
   */
  public void setLabel(String label, boolean centerOnly) {
    this.label = label == null ? "" : label;
    this.centerLabel = centerOnly;
  }

  private float itemHeight() {
    return textSize * 2.2f;
  }

  @Override
  protected void onMeasure(int widthSpec, int heightSpec) {
    int h = (int) (itemHeight() * visibleCount);
    setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
        resolveSize(h, heightSpec));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    float ih = itemHeight();
    float cy = getHeight() / 2f;
    float cx = getWidth() / 2f;
    paint.setTextSize(textSize);
    int half = visibleCount / 2 + 1;
    for (int i = -half; i <= half; i++) {
      int index = current + i;
      if (index < 0 || index >= items.size()) continue;
      float y = cy + i * ih + offset;
      boolean centre = Math.abs(y - cy) < ih / 2;
      paint.setColor(centre ? textColorCenter : textColorOut);
      String text = items.get(index) + (centre || !centerLabel ? label : "");
      canvas.drawText(text, cx, y - (paint.descent() + paint.ascent()) / 2, paint);
    }
    paint.setColor(dividerColor);
    canvas.drawLine(0, cy - ih / 2, getWidth(), cy - ih / 2, paint);
    canvas.drawLine(0, cy + ih / 2, getWidth(), cy + ih / 2, paint);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!isEnabled() || items.isEmpty()) return false;
    if (velocity == null) velocity = VelocityTracker.obtain();
    velocity.addMovement(event);
    float ih = itemHeight();
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        downY = lastY = event.getY();
        downItem = current;
        dragged = false;
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        return true;
      case MotionEvent.ACTION_MOVE:
        if (Math.abs(event.getY() - downY) > ih / 4) dragged = true;
        offset += event.getY() - lastY;
        lastY = event.getY();
        while (offset > ih / 2 && current > 0) { current--; offset -= ih; }
        while (offset < -ih / 2 && current < items.size() - 1) { current++; offset += ih; }
        offset = Math.max(-ih / 2, Math.min(ih / 2, offset));
        invalidate();
        return true;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        int target = current;
        if (!dragged) {
          target = current + Math.round((event.getY() - getHeight() / 2f) / ih);
        } else {
          velocity.computeCurrentVelocity(1000);
          target -= Math.round(velocity.getYVelocity() * 0.2f / ih);
        }
        velocity.recycle();
        velocity = null;
        setCurrentItem(target);
        // This stub jumps straight to the target row on release and calls the listener at once,
        // only if the row changed since the touch began. Android-PickerView animates the scroll
        // and posts the listener call after a short delay.
        if (current != downItem && listener != null) listener.onItemSelected(current);
        return true;
      default:
        return true;
    }
  }
}

// Stand-in for TContributionsView (com.barryzhang.tcontributionsview.TContributionsView): a grid of
// square cells, one per adapter cell, filled by level (0 grey .. 4 darkest green). The draw
// listener can draw a cell itself: when beforeDrawItem returns true the plain square is not drawn.
package com.barryzhang.tcontributionsview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.barryzhang.tcontributionsview.adapter.BaseContributionsAdapter;

public class TContributionsView extends View {

  public interface OnDrawItemListener {
    /** Return true to draw the cell yourself (in afterDrawItem) instead of the plain square. */
    boolean beforeDrawItem(RectF itemBounds, Canvas canvas, Paint paint, int position);

    void afterDrawItem(RectF itemBounds, Canvas canvas, Paint paint, int position);
  }

  private static final int[] LEVEL_COLORS = {0xFFEBEDF0, 0xFFC6E48B, 0xFF7BC96F, 0xFF239A3B, 0xFF196127};
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF cell = new RectF();
  private BaseContributionsAdapter adapter;

  public TContributionsView(Context context) {
    this(context, null);
  }

  public TContributionsView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setAdapter(BaseContributionsAdapter adapter) {
    this.adapter = adapter;
    adapter.attach(this);
    requestLayout();
    invalidate();
  }

  private float pitch(int width) {
    return adapter == null ? 0 : (width - getPaddingLeft() - getPaddingRight())
        / (float) Math.max(1, adapter.getColumnCount());
  }

  @Override
  protected void onMeasure(int widthSpec, int heightSpec) {
    int w = getDefaultSize(getSuggestedMinimumWidth(), widthSpec);
    int rows = adapter == null ? 0 : adapter.getRowCount();
    int h = (int) (pitch(w) * rows) + getPaddingTop() + getPaddingBottom();
    setMeasuredDimension(w, resolveSize(h, heightSpec));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (adapter == null) return;
    float p = pitch(getWidth());
    float gap = p * 0.15f;
    OnDrawItemListener l = adapter.getOnDrawItemListener();
    int columns = adapter.getColumnCount(), rows = adapter.getRowCount();
    for (int c = 0; c < columns; c++) {
      for (int r = 0; r < rows; r++) {
        int level = adapter.getLevel(r, c);
        if (level < 0) continue;
        float left = getPaddingLeft() + c * p, top = getPaddingTop() + r * p;
        cell.set(left, top, left + p - gap, top + p - gap);
        paint.setColor(LEVEL_COLORS[Math.min(level, LEVEL_COLORS.length - 1)]);
        int position = c * rows + r;
        if (l == null || !l.beforeDrawItem(cell, canvas, paint, position)) {
          canvas.drawRect(cell, paint);
        }
        if (l != null) l.afterDrawItem(cell, canvas, paint, position);
      }
    }
  }
}

// Stand-in for PatternLockView (com.andrognito.patternlockview.PatternLockView): a 3 x 3 grid of
// dots. Touches are mapped to the dots under the finger (a dot jumped over on a straight line is
// joined too); the drawing is reported to the PatternLockViewListeners as it goes. A disabled view
// takes no touches.
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

public class PatternLockView extends View {

  public @interface PatternViewMode {
    int CORRECT = 0;
    int AUTO_DRAW = 1;
    int WRONG = 2;
  }

  public static class Dot {
    private final int row, column;

    Dot(int row, int column) {
      this.row = row;
      this.column = column;
    }

    public int getRow() {
      return row;
    }

    public int getColumn() {
      return column;
    }

    @Override
    public String toString() {
      return "(Row = " + row + ", Col = " + column + ")";
    }
  }

  /**
   * The grid is fixed at 3 by 3 in this stub, and the AttributeSet is never read. The
   * PatternLockView library reads its dot count, dot sizes, path width and state colours from XML
   * attributes.
   */
  private final int dotCount = 3;
  private final Dot[][] dots = new Dot[dotCount][dotCount];
  private final List<Dot> pattern = new ArrayList<>();
  private final List<PatternLockViewListener> listeners = new ArrayList<>();
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private int viewMode = PatternViewMode.CORRECT;
  private boolean inProgress;
  private float fingerX, fingerY;

  public PatternLockView(Context context) {
    this(context, null);
  }

  public PatternLockView(Context context, AttributeSet attrs) {
    super(context, attrs);
    for (int r = 0; r < dotCount; r++) {
      for (int c = 0; c < dotCount; c++) dots[r][c] = new Dot(r, c);
    }
    paint.setStrokeCap(Paint.Cap.ROUND);
  }

  public void addPatternLockListener(PatternLockViewListener listener) {
    listeners.add(listener);
  }

  public int getDotCount() {
    return dotCount;
  }

  public List<Dot> getPattern() {
    return new ArrayList<>(pattern);
  }

  public void setViewMode(@PatternViewMode int mode) {
    viewMode = mode;
    invalidate();
  }

  public void clearPattern() {
    resetPattern();
    for (PatternLockViewListener l : listeners) l.onCleared();
  }

  private void resetPattern() {
    pattern.clear();
    inProgress = false;
    viewMode = PatternViewMode.CORRECT;
    invalidate();
  }

  private float cellWidth() {
    return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) dotCount;
  }

  private float cellHeight() {
    return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) dotCount;
  }

  private float centerX(int column) {
    return getPaddingLeft() + (column + 0.5f) * cellWidth();
  }

  private float centerY(int row) {
    return getPaddingTop() + (row + 0.5f) * cellHeight();
  }

  private Dot hit(float x, float y) {
    float radius = Math.min(cellWidth(), cellHeight()) * 0.35f;
    for (Dot[] row : dots) {
      for (Dot d : row) {
        if (Math.hypot(x - centerX(d.column), y - centerY(d.row)) <= radius) return d;
      }
    }
    return null;
  }

  /** Joins the dot under (x, y) and any dot it jumps over; true if the pattern grew. */
  private boolean addHit(float x, float y) {
    Dot d = hit(x, y);
    if (d == null || pattern.contains(d)) return false;
    if (!pattern.isEmpty()) {
      Dot last = pattern.get(pattern.size() - 1);
      int dr = d.row - last.row, dc = d.column - last.column;
      if (dr % 2 == 0 && dc % 2 == 0) {
        Dot middle = dots[last.row + dr / 2][last.column + dc / 2];
        if (!pattern.contains(middle)) pattern.add(middle);
      }
    }
    pattern.add(d);
    return true;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!isEnabled()) return false;
    fingerX = event.getX();
    fingerY = event.getY();
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        resetPattern();
        if (addHit(fingerX, fingerY)) {
          inProgress = true;
          for (PatternLockViewListener l : listeners) l.onStarted();
          for (PatternLockViewListener l : listeners) l.onProgress(getPattern());
        } else {
          for (PatternLockViewListener l : listeners) l.onCleared();
        }
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        break;
      case MotionEvent.ACTION_MOVE:
        for (int i = 0; i <= event.getHistorySize(); i++) {
          float x = i < event.getHistorySize() ? event.getHistoricalX(i) : fingerX;
          float y = i < event.getHistorySize() ? event.getHistoricalY(i) : fingerY;
          if (addHit(x, y)) {
            if (!inProgress) {
              inProgress = true;
              for (PatternLockViewListener l : listeners) l.onStarted();
            }
            for (PatternLockViewListener l : listeners) l.onProgress(getPattern());
          }
        }
        break;
      case MotionEvent.ACTION_UP:
        inProgress = false;
        if (!pattern.isEmpty()) {
          for (PatternLockViewListener l : listeners) l.onComplete(getPattern());
        }
        break;
      case MotionEvent.ACTION_CANCEL:
        clearPattern();
        break;
      default:
        break;
    }
    invalidate();
    return true;
  }

  @Override
  protected void onMeasure(int widthSpec, int heightSpec) {
    int fallback = (int) (280 * getResources().getDisplayMetrics().density);
    int w = resolveSize(fallback, widthSpec);
    int h = resolveSize(fallback, heightSpec);
    int side = Math.min(w, h);
    setMeasuredDimension(MeasureSpec.getMode(widthSpec) == MeasureSpec.EXACTLY ? w : side,
        MeasureSpec.getMode(heightSpec) == MeasureSpec.EXACTLY ? h : side);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    float size = Math.min(cellWidth(), cellHeight());
    // These colours are fixed in this stub. In the library they come from the view's attributes or
    // setters. Only WRONG gets its own colour here: CORRECT and AUTO_DRAW draw the same.
    int active = viewMode == PatternViewMode.WRONG ? 0xFFF4511E : 0xFF3F8CF2;
    paint.setColor(active);
    paint.setStrokeWidth(size * 0.06f);
    for (int i = 1; i < pattern.size(); i++) {
      Dot a = pattern.get(i - 1), b = pattern.get(i);
      canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), paint);
    }
    if (inProgress && !pattern.isEmpty()) {
      Dot last = pattern.get(pattern.size() - 1);
      canvas.drawLine(centerX(last.column), centerY(last.row), fingerX, fingerY, paint);
    }
    for (Dot[] row : dots) {
      for (Dot d : row) {
        boolean on = pattern.contains(d);
        paint.setColor(on ? active : 0xFFBDBDBD);
        canvas.drawCircle(centerX(d.column), centerY(d.row), size * (on ? 0.12f : 0.08f), paint);
      }
    }
  }
}

// Stand-in for the label flow layout library (com.flowlayout.LabelFlowLayout): lays its labels out
// in rows that wrap at the layout's width and keeps a selection of at most setMaxSelectCount
// labels (1: picking one unselects the other).
package com.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class LabelFlowLayout extends ViewGroup {
  private final List<Integer> selected = new ArrayList<>();
  private int maxSelectCount = 1;
  private LabelFlowAdapter<Object> adapter;

  public LabelFlowLayout(Context context) {
    this(context, null);
  }

  public LabelFlowLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setMaxSelectCount(int count) {
    maxSelectCount = count;
  }

  public List<Integer> getSelectedPositions() {
    return new ArrayList<>(selected);
  }

  @SuppressWarnings("unchecked")
  public void setAdapter(LabelFlowAdapter<?> adapter) {
    this.adapter = (LabelFlowAdapter<Object>) adapter;
    adapter.setListener(new AdapterListener() {
      @Override
      public void notifyDataChanged() {
        build();
      }

      @Override
      public void onItemClick(View view, int position) {
        toggle(position);
      }
    });
    build();
  }

  private void build() {
    removeAllViews();
    selected.clear();
    for (int i = 0; i < adapter.getItemCount(); i++) {
      final int position = i;
      View view = LayoutInflater.from(getContext()).inflate(adapter.getLayoutId(), this, false);
      adapter.bindView(view, adapter.getItem(i), i);
      view.setOnClickListener(v -> adapter.onItemClick(v, adapter.getItem(position), position));
      addView(view);
    }
  }

  private void toggle(int position) {
    if (selected.remove((Integer) position)) {
      adapter.onItemSelectState(getChildAt(position), false);
      return;
    }
    if (maxSelectCount == 1 && !selected.isEmpty()) {
      adapter.onItemSelectState(getChildAt(selected.remove(0)), false);
    } else if (maxSelectCount > 0 && selected.size() >= maxSelectCount) {
      adapter.onReachMaxCount(getSelectedPositions(), maxSelectCount);
      return;
    }
    selected.add(position);
    adapter.onItemSelectState(getChildAt(position), true);
  }

  @Override
  protected void onMeasure(int widthSpec, int heightSpec) {
    int maxWidth = MeasureSpec.getSize(widthSpec) - getPaddingLeft() - getPaddingRight();
    boolean bounded = MeasureSpec.getMode(widthSpec) != MeasureSpec.UNSPECIFIED;
    int x = 0, y = 0, rowHeight = 0, widest = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getVisibility() == GONE) continue;
      measureChildWithMargins(child, widthSpec, 0, heightSpec, 0);
      MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
      int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
      int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
      if (bounded && x > 0 && x + w > maxWidth) {
        y += rowHeight;
        x = 0;
        rowHeight = 0;
      }
      x += w;
      rowHeight = Math.max(rowHeight, h);
      widest = Math.max(widest, x);
    }
    setMeasuredDimension(
        resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthSpec),
        resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightSpec));
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int maxRight = r - l - getPaddingRight();
    int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getVisibility() == GONE) continue;
      MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
      int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
      int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
      if (x > getPaddingLeft() && x + w > maxRight) {
        y += rowHeight;
        x = getPaddingLeft();
        rowHeight = 0;
      }
      child.layout(x + lp.leftMargin, y + lp.topMargin, x + lp.leftMargin + child.getMeasuredWidth(),
          y + lp.topMargin + child.getMeasuredHeight());
      x += w;
      rowHeight = Math.max(rowHeight, h);
    }
  }

  @Override
  public LayoutParams generateLayoutParams(AttributeSet attrs) {
    return new MarginLayoutParams(getContext(), attrs);
  }

  @Override
  protected LayoutParams generateDefaultLayoutParams() {
    return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
  }

  @Override
  protected LayoutParams generateLayoutParams(LayoutParams p) {
    return new MarginLayoutParams(p);
  }

  @Override
  protected boolean checkLayoutParams(LayoutParams p) {
    return p instanceof MarginLayoutParams;
  }
}

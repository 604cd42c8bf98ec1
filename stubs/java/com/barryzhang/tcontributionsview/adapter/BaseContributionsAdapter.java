// Stand-in for TContributionsView (com.barryzhang.tcontributionsview): what the view asks of its
// adapter; notifyDataSetChanged redraws the view.
package com.barryzhang.tcontributionsview.adapter;

import com.barryzhang.tcontributionsview.TContributionsView;

public abstract class BaseContributionsAdapter {
  private TContributionsView view;
  private TContributionsView.OnDrawItemListener onDrawItemListener;

  public abstract int getRowCount();

  public abstract int getColumnCount();

  /** 0 (nothing) .. 4 (most); -1 for a cell left empty. */
  public abstract int getLevel(int row, int column);

  public void setOnDrawItemListener(TContributionsView.OnDrawItemListener listener) {
    onDrawItemListener = listener;
  }

  public TContributionsView.OnDrawItemListener getOnDrawItemListener() {
    return onDrawItemListener;
  }

  public void attach(TContributionsView view) {
    this.view = view;
  }

  public void notifyDataSetChanged() {
    if (view != null) {
      view.requestLayout();
      view.invalidate();
    }
  }
}

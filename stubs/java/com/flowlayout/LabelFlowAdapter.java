// Stand-in for the label flow layout library (com.flowlayout): the adapter giving a
// LabelFlowLayout one label view per item, inflated from the item layout.
package com.flowlayout;

import android.view.View;
import android.widget.TextView;

import java.util.List;

public abstract class LabelFlowAdapter<T> {
  private final int layoutId;
  private final List<T> data;
  private AdapterListener listener;

  public LabelFlowAdapter(int layoutId, List<T> data) {
    this.layoutId = layoutId;
    this.data = data;
  }

  public abstract void bindView(View itemView, T item, int position);

  /** A label was clicked; the base toggles its selection. */
  public void onItemClick(View view, T item, int position) {
    if (listener != null) listener.onItemClick(view, position);
  }

  /** A label was selected or unselected. */
  public void onItemSelectState(View view, boolean selected) {
    view.setSelected(selected);
  }

  /** A click would select more labels than the layout's max select count. */
  public void onReachMaxCount(List<Integer> selectedPositions, int maxCount) {
  }

  public void setListener(AdapterListener listener) {
    this.listener = listener;
  }

  public void notifyDataChanged() {
    if (listener != null) listener.notifyDataChanged();
  }

  public void setText(View itemView, int viewId, String text) {
    ((TextView) itemView.findViewById(viewId)).setText(text);
  }

  public int getLayoutId() {
    return layoutId;
  }

  public int getItemCount() {
    return data == null ? 0 : data.size();
  }

  public T getItem(int position) {
    return data.get(position);
  }
}

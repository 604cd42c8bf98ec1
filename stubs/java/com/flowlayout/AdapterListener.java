// Stand-in for the label flow layout library (com.flowlayout): how an adapter reaches the
// LabelFlowLayout showing it.
package com.flowlayout;

import android.view.View;

public interface AdapterListener {
  /** The adapter's data changed: the labels are built again. */
  void notifyDataChanged();

  /** A label was clicked and the adapter asks for the selection to be toggled. */
  void onItemClick(View view, int position);
}

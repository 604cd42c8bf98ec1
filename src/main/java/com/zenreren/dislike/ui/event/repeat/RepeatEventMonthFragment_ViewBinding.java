/*
 * Binds the single month grid of RepeatEventMonthFragment from its inflated layout and clears it
 * again in unbind().
 */
package com.zenreren.dislike.ui.event.repeat;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;

import com.zenreren.dislikecn.R;

import unnamed.ViewFinder;

public class RepeatEventMonthFragment_ViewBinding implements Unbinder {
  private RepeatEventMonthFragment target;

  public RepeatEventMonthFragment_ViewBinding(RepeatEventMonthFragment target, View source) {
    this.target = target;

    target.repeatMonthGrid = ViewFinder.findRequiredViewAsType(source, R.id.repeat_event_month_grid, "field 'repeatMonthGrid'", GridView.class);
  }

  @Override
  public void unbind() {
    RepeatEventMonthFragment target = this.target;
    // A repeated unbind() throws here, because target was nulled the first time and the grid field
    // was released then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.repeatMonthGrid = null;
  }
}

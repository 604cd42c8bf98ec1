/*
 * Binds the single week grid of RepeatEventWeekFragment from its inflated layout and clears it
 * again in unbind().
 */
package com.zenreren.dislike.ui.event.repeat;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;

import com.zenreren.dislikecn.R;

import unnamed.ViewFinder;

public class RepeatEventWeekFragment_ViewBinding implements Unbinder {
  private RepeatEventWeekFragment target;

  public RepeatEventWeekFragment_ViewBinding(RepeatEventWeekFragment target, View source) {
    this.target = target;

    target.repeatWeekGrid = ViewFinder.findRequiredViewAsType(source, R.id.repeat_event_week_grid, "field 'repeatWeekGrid'", GridView.class);
  }

  @Override
  public void unbind() {
    RepeatEventWeekFragment target = this.target;
    // A repeated unbind() throws here, because target was nulled the first time and the grid field
    // was released then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.repeatWeekGrid = null;
  }
}

/*
 * Binds the blank-row holder's two text views, one for coming days and one for past days, from the
 * row view, and clears them on unbind. Only one unbind is allowed: the target reference is nulled
 * first and checked on entry.
 */
package com.zenreren.dislike.ui.today;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zenreren.dislikecn.R;

import unnamed.ViewFinder;

public class TimelineListAdapter$TimelineItemBlankHolder_ViewBinding implements Unbinder {
  private TimelineListAdapter.TimelineItemBlankHolder target;

  public TimelineListAdapter$TimelineItemBlankHolder_ViewBinding(TimelineListAdapter.TimelineItemBlankHolder target,
      View source) {
    this.target = target;

    target.timelineBlankView = ViewFinder.findRequiredViewAsType(source, R.id.timeline_blank, "field 'timelineBlankView'", TextView.class);
    // Both ids are looked up for every blank holder, and that holder serves the regular and the
    // taller blank layouts alike, so each layout has to contain both views.
    target.timelinePastBlankView = ViewFinder.findRequiredViewAsType(source, R.id.timeline_blank_past, "field 'timelinePastBlankView'", TextView.class);
  }

  @Override
  public void unbind() {
    TimelineListAdapter.TimelineItemBlankHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timelineBlankView = null;
    target.timelinePastBlankView = null;
  }
}

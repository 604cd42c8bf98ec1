/*
 * Fills a timeline header holder's three view fields from its row view by id and type, and empties
 * them again on unbind. The constructor does every lookup at once; unbind may run a single time,
 * since it nulls the target reference that it checks on entry.
 */
package com.zenreren.dislike.ui.today;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zenreren.dislikecn.R;

import unnamed.ViewFinder;

public class TimelineListAdapter$TimelineHeaderHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; cleared by unbind, and a null here is what makes a second unbind throw.
   */
  private TimelineListAdapter.TimelineHeaderHolder target;

  public TimelineListAdapter$TimelineHeaderHolder_ViewBinding(TimelineListAdapter.TimelineHeaderHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the view with that id under source and returns it as the given class; the
    // quoted text names the holder field being set.
    target.timelineHeaderLayout = ViewFinder.findRequiredViewAsType(source, R.id.timeline_header_layout, "field 'timelineHeaderLayout'", RelativeLayout.class);
    target.timelineDateView = ViewFinder.findRequiredViewAsType(source, R.id.timeline_date, "field 'timelineDateView'", TextView.class);
    target.timelineDateDetailView = ViewFinder.findRequiredViewAsType(source, R.id.timeline_date_detail, "field 'timelineDateDetailView'", TextView.class);
  }

  @Override
  public void unbind() {
    TimelineListAdapter.TimelineHeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding stops holding the
    // holder and the holder stops holding the views.
    this.target = null;

    target.timelineHeaderLayout = null;
    target.timelineDateView = null;
    target.timelineDateDetailView = null;
  }
}

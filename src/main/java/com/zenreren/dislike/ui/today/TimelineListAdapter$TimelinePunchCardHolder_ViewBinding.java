/*
 * Attaches the punch-card row's list view to its holder field and releases it on unbind; a second
 * unbind throws because the first one cleared the target.
 */
package com.zenreren.dislike.ui.today;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zenreren.dislikecn.R;

import unnamed.ViewFinder;

public class TimelineListAdapter$TimelinePunchCardHolder_ViewBinding implements Unbinder {
  private TimelineListAdapter.TimelinePunchCardHolder target;

  public TimelineListAdapter$TimelinePunchCardHolder_ViewBinding(TimelineListAdapter.TimelinePunchCardHolder target,
      View source) {
    this.target = target;

    target.punchCardRv = ViewFinder.findRequiredViewAsType(source, R.id.punch_card_list_view, "field 'punchCardRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TimelineListAdapter.TimelinePunchCardHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.punchCardRv = null;
  }
}

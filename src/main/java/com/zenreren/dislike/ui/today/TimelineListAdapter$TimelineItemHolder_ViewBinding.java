/*
 * Fills the seven view fields of a timeline event holder from its row view when the holder is
 * built, and nulls them on unbind. Lookups all run in the constructor, so each listed id is looked
 * up in the event row layout at creation time. Unbind can run once; after it the stored target is
 * null and a repeat call throws IllegalStateException.
 */
package com.zenreren.dislike.ui.today;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zenreren.dislikecn.R;

import unnamed.ViewFinder;

public class TimelineListAdapter$TimelineItemHolder_ViewBinding implements Unbinder {
  private TimelineListAdapter.TimelineItemHolder target;

  public TimelineListAdapter$TimelineItemHolder_ViewBinding(TimelineListAdapter.TimelineItemHolder target,
      View source) {
    this.target = target;

    target.timelineIconView = ViewFinder.findRequiredViewAsType(source, R.id.timeline_icon, "field 'timelineIconView'", ImageView.class);
    target.timelineTimeTextView = ViewFinder.findRequiredViewAsType(source, R.id.timeline_time, "field 'timelineTimeTextView'", TextView.class);
    target.timelineTitleView = ViewFinder.findRequiredViewAsType(source, R.id.timeline_title, "field 'timelineTitleView'", TextView.class);
    target.timelineTypeIconView = ViewFinder.findRequiredViewAsType(source, R.id.timeline_type_icon, "field 'timelineTypeIconView'", ImageView.class);
    target.timelineTypeTodoIconView = ViewFinder.findRequiredViewAsType(source, R.id.timeline_type_todo_icon, "field 'timelineTypeTodoIconView'", ImageView.class);
    // The delay list is a RecyclerView whose layout manager and adapter are attached at bind time,
    // not here.
    target.timelineDelayRv = ViewFinder.findRequiredViewAsType(source, R.id.timeline_delay, "field 'timelineDelayRv'", RecyclerView.class);
    target.timelineNoteButton = ViewFinder.findRequiredViewAsType(source, R.id.timeline_note_button, "field 'timelineNoteButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    TimelineListAdapter.TimelineItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the stored target first means a second call fails the check above instead of
    // clearing the fields twice.
    this.target = null;

    // Each field set in the constructor is cleared here, so the holder keeps no views after
    // unbinding.
    target.timelineIconView = null;
    target.timelineTimeTextView = null;
    target.timelineTitleView = null;
    target.timelineTypeIconView = null;
    target.timelineTypeTodoIconView = null;
    target.timelineDelayRv = null;
    target.timelineNoteButton = null;
  }
}

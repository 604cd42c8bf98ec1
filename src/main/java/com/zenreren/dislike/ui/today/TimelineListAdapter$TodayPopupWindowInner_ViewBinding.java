/*
 * Binds the action buttons, panels and edit icon of the today popup content to fields of the popup
 * helper, and nulls them on unbind. The helper runs this binding each time it loads content for an
 * event, so the fields point at the most recently inflated content view. Unbind works once; a
 * repeat call throws IllegalStateException.
 */
package com.zenreren.dislike.ui.today;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zenreren.dislikecn.R;

import unnamed.ViewFinder;

public class TimelineListAdapter$TodayPopupWindowInner_ViewBinding implements Unbinder {
  /**
   * Popup helper being filled; nulled by unbind, which makes any later unbind fail.
   */
  private TimelineListAdapter.TodayPopupWindowInner target;

  public TimelineListAdapter$TodayPopupWindowInner_ViewBinding(TimelineListAdapter.TodayPopupWindowInner target,
      View source) {
    this.target = target;

    target.timelineCompleteButton = ViewFinder.findRequiredViewAsType(source, R.id.timeline_complete, "field 'timelineCompleteButton'", TextView.class);
    target.timelinePostponeButton = ViewFinder.findRequiredViewAsType(source, R.id.timeline_postpone, "field 'timelinePostponeButton'", TextView.class);
    target.timelineDeleteButton = ViewFinder.findRequiredViewAsType(source, R.id.timeline_delete, "field 'timelineDeleteButton'", TextView.class);
    // The open-app panel and its button are separate fields: the helper toggles the panel's
    // visibility and gives the button its text and click action.
    target.timelineOpenAppButtonPanel = ViewFinder.findRequiredViewAsType(source, R.id.timeline_open_app_panel, "field 'timelineOpenAppButtonPanel'", LinearLayout.class);
    target.timelineOpenAppButton = ViewFinder.findRequiredViewAsType(source, R.id.timeline_open_app, "field 'timelineOpenAppButton'", TextView.class);
    target.buttonPanel = ViewFinder.findRequiredViewAsType(source, R.id.button_panel, "field 'buttonPanel'", LinearLayout.class);
    target.timelineEditButton = ViewFinder.findRequiredViewAsType(source, R.id.timeline_edit_button, "field 'timelineEditButton'", ImageView.class);
    target.topTimelineBar = ViewFinder.findRequiredViewAsType(source, R.id.top_timeline_bar, "field 'topTimelineBar'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TimelineListAdapter.TodayPopupWindowInner target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before clearing the fields is what lets the null check above catch a
    // repeated unbind.
    this.target = null;

    target.timelineCompleteButton = null;
    target.timelinePostponeButton = null;
    target.timelineDeleteButton = null;
    target.timelineOpenAppButtonPanel = null;
    target.timelineOpenAppButton = null;
    target.buttonPanel = null;
    target.timelineEditButton = null;
    target.topTimelineBar = null;
  }
}

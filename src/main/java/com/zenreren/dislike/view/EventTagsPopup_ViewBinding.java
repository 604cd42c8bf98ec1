/*
 * Binds EventTagsPopup's flow layout to the view with that id inside a root view. unbind clears
 * the field, and it may run only once.
 */
package com.zenreren.dislike.view;

import android.view.View;

import butterknife.Unbinder;

import com.flowlayout.LabelFlowLayout;
import com.zenreren.dislikecn.R;

import unnamed.ViewFinder;

public class EventTagsPopup_ViewBinding implements Unbinder {
  private EventTagsPopup target;

  public EventTagsPopup_ViewBinding(EventTagsPopup target, View source) {
    this.target = target;

    target.tagFlowLayout = ViewFinder.findRequiredViewAsType(source, R.id.multiFlowLayout, "field 'tagFlowLayout'", LabelFlowLayout.class);
  }

  @Override
  public void unbind() {
    EventTagsPopup target = this.target;
    // A second call fails because the first unbind already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagFlowLayout = null;
  }
}

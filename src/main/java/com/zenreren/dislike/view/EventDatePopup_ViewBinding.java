/*
 * Binds EventDatePopup's description label to the view with that id inside a root view. unbind
 * clears the label, and it may run only once.
 */
package com.zenreren.dislike.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zenreren.dislikecn.R;

import unnamed.ViewFinder;

public class EventDatePopup_ViewBinding implements Unbinder {
  private EventDatePopup target;

  public EventDatePopup_ViewBinding(EventDatePopup target, View source) {
    this.target = target;

    target.descText = ViewFinder.findRequiredViewAsType(source, R.id.tv_desc, "field 'descText'", TextView.class);
  }

  @Override
  public void unbind() {
    EventDatePopup target = this.target;
    // Throws on a second unbind, since the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.descText = null;
  }
}

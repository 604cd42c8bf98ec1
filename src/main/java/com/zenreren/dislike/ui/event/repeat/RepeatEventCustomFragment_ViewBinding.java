/*
 * Looks up the custom-repeat description text view by id, assigns it to the fragment's field, and
 * clears it again on unbind.
 */
package com.zenreren.dislike.ui.event.repeat;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zenreren.dislikecn.R;

import unnamed.ViewFinder;

public class RepeatEventCustomFragment_ViewBinding implements Unbinder {
  private RepeatEventCustomFragment target;

  public RepeatEventCustomFragment_ViewBinding(RepeatEventCustomFragment target, View source) {
    this.target = target;

    target.customRepeatDesc = ViewFinder.findRequiredViewAsType(source, R.id.custom_repeat_desc,
        "field 'customRepeatDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    RepeatEventCustomFragment target = this.target;
    // Calling unbind twice throws, because the first call clears the target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.customRepeatDesc = null;
  }
}

/*
 * Looks up the three views of the date picker dialog's layout by id and assigns them to the
 * fragment's fields. unbind releases those references.
 */
package com.zenreren.dislike.ui.event.repeat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zenreren.dislikecn.R;

import unnamed.ViewFinder;

public class RepeatDateAreaPickerDialogFragment_ViewBinding implements Unbinder {
  private RepeatDateAreaPickerDialogFragment target;

  /**
   * Each view is required; the field name string goes into the message produced when a lookup
   * fails.
   */
  public RepeatDateAreaPickerDialogFragment_ViewBinding(
      RepeatDateAreaPickerDialogFragment target, View source) {
    this.target = target;

    target.repeatStartOrEndText = ViewFinder.findRequiredViewAsType(source,
        R.id.repeat_start_or_end_text, "field 'repeatStartOrEndText'", TextView.class);
    target.repeatStartOrEndDate = ViewFinder.findRequiredViewAsType(source,
        R.id.repeat_start_or_end_date, "field 'repeatStartOrEndDate'", TextView.class);
    target.datePickerContainer = ViewFinder.findRequiredViewAsType(source,
        R.id.date_picker_container, "field 'datePickerContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    RepeatDateAreaPickerDialogFragment target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.repeatStartOrEndText = null;
    target.repeatStartOrEndDate = null;
    target.datePickerContainer = null;
  }
}

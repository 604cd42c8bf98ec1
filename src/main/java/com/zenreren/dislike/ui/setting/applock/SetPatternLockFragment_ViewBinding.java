/*
 * Links the pattern view and tip text to the fragment's fields, and routes back_btn clicks to
 * popBack through a DebouncingClickListener. unbind nulls both fields and detaches the click
 * listener, and a second unbind throws IllegalStateException.
 */
package com.zenreren.dislike.ui.setting.applock;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.andrognito.patternlockview.PatternLockView;
import com.zenreren.dislikecn.R;

import unnamed.DebouncingClickListener;
import unnamed.ViewFinder;

public class SetPatternLockFragment_ViewBinding implements Unbinder {
  private SetPatternLockFragment target;

  /**
   * Kept only so unbind can remove the click listener from it.
   */
  private View backBtnView;

  public SetPatternLockFragment_ViewBinding(final SetPatternLockFragment target, View source) {
    this.target = target;

    View view;
    target.mPatternLockView = ViewFinder.findRequiredViewAsType(source, R.id.patter_lock_view, "field 'mPatternLockView'", PatternLockView.class);
    target.tipTextView = ViewFinder.findRequiredViewAsType(source, R.id.set_pattern_lock_tip, "field 'tipTextView'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.back_btn, "method 'popBack'");
    backBtnView = view;
    // The listener calls popBack on the fragment captured at construction.
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View clicked) {
        target.popBack();
      }
    });
  }

  @Override
  public void unbind() {
    SetPatternLockFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPatternLockView = null;
    target.tipTextView = null;

    // Removing the listener means the button no longer refers to the fragment after unbinding.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}

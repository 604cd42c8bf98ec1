/*
 * Binds and clears the pattern view and error message fields of PatternLockActivity. Each
 * constructor looks the fields up by id in the given tree, which defaults to the window's decor
 * view. unbind nulls both fields once and throws IllegalStateException if called again.
 */
package com.zenreren.dislike.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.andrognito.patternlockview.PatternLockView;
import com.zenreren.dislikecn.R;

import unnamed.ViewFinder;

public class PatternLockActivity_ViewBinding implements Unbinder {
  private PatternLockActivity target;

  public PatternLockActivity_ViewBinding(PatternLockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PatternLockActivity_ViewBinding(PatternLockActivity target, View source) {
    this.target = target;

    target.mPatternLockView = ViewFinder.findRequiredViewAsType(source, R.id.patter_lock_view, "field 'mPatternLockView'", PatternLockView.class);
    target.errorMessageTextView = ViewFinder.findRequiredViewAsType(source, R.id.error_message, "field 'errorMessageTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    PatternLockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPatternLockView = null;
    target.errorMessageTextView = null;
  }
}

/*
 * Binds WeekWidgetMangerActivity's joinButton to the TextView with id btn_join in the given tree,
 * which defaults to the window's decor view. unbind nulls the field once and throws
 * IllegalStateException if repeated.
 */
package com.zenreren.dislike.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zenreren.dislikecn.R;

import unnamed.ViewFinder;

public class WeekWidgetMangerActivity_ViewBinding implements Unbinder {
  private WeekWidgetMangerActivity target;

  public WeekWidgetMangerActivity_ViewBinding(WeekWidgetMangerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WeekWidgetMangerActivity_ViewBinding(WeekWidgetMangerActivity target, View source) {
    this.target = target;

    target.joinButton = ViewFinder.findRequiredViewAsType(source, R.id.btn_join, "field 'joinButton'", TextView.class);
  }

  @Override
  public void unbind() {
    WeekWidgetMangerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.joinButton = null;
  }
}

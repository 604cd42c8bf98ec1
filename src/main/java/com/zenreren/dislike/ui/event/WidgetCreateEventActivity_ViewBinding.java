/*
 * Connects WidgetCreateEventActivity's annotated fields and its click method to views in the
 * inflated layout. The one-argument constructor searches the activity window's decor view. The
 * two-argument form looks up each view by id, passing a description of the field or method it
 * serves, and routes background clicks to cancelActivity. unbind undoes what the constructor set
 * and may run only once.
 */
package com.zenreren.dislike.ui.event;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.zenreren.dislikecn.R;

import unnamed.DebouncingClickListener;
import unnamed.ViewFinder;

public class WidgetCreateEventActivity_ViewBinding implements Unbinder {
  private WidgetCreateEventActivity target;

  /**
   * Kept so unbind can remove the click listener installed on it.
   */
  private View widgetBackgroundView;

  public WidgetCreateEventActivity_ViewBinding(WidgetCreateEventActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WidgetCreateEventActivity_ViewBinding(final WidgetCreateEventActivity target,
      View source) {
    this.target = target;

    View view;
    target.eventTitleEditText = ViewFinder.findRequiredViewAsType(source, R.id.widget_edit_text, "field 'eventTitleEditText'", EditText.class);
    target.eventConfirmButton = ViewFinder.findRequiredViewAsType(source, R.id.widget_event_confirm, "field 'eventConfirmButton'", Button.class);
    target.flAction = ViewFinder.findRequiredViewAsType(source, R.id.fl_action, "field 'flAction'", FrameLayout.class);
    view = ViewFinder.findRequiredView(source, R.id.widget_background, "method 'cancelActivity'");
    widgetBackgroundView = view;
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelActivity();
      }
    });
  }

  @Override
  public void unbind() {
    WidgetCreateEventActivity target = this.target;
    // target is nulled right after this check, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eventTitleEditText = null;
    target.eventConfirmButton = null;
    target.flAction = null;

    widgetBackgroundView.setOnClickListener(null);
    widgetBackgroundView = null;
  }
}

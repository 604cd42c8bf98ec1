/*
 * Binds RepeatEventYearFragment's snapping date list, popup container and the two popup labels
 * from the inflated layout, and clears them in unbind(). The fragment's fields are filled only
 * while this binding is live.
 */
package com.zenreren.dislike.ui.event.repeat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.github.rubensousa.gravitysnaphelper.GravitySnapRecyclerView;
import com.zenreren.dislikecn.R;

import unnamed.ViewFinder;

public class RepeatEventYearFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind(). That null is what makes a second unbind() throw.
   */
  private RepeatEventYearFragment target;

  public RepeatEventYearFragment_ViewBinding(RepeatEventYearFragment target, View source) {
    this.target = target;

    // The list is cast to GravitySnapRecyclerView, which the fragment needs for its snap listener.
    target.repeatEventYearLayout = ViewFinder.findRequiredViewAsType(source, R.id.repeat_event_year_view, "field 'repeatEventYearLayout'", GravitySnapRecyclerView.class);
    target.popUpLayout = ViewFinder.findRequiredViewAsType(source, R.id.picker_background, "field 'popUpLayout'", LinearLayout.class);
    target.pickerDateTv = ViewFinder.findRequiredViewAsType(source, R.id.picker_date, "field 'pickerDateTv'", TextView.class);
    target.pickerMonthTv = ViewFinder.findRequiredViewAsType(source, R.id.picker_month, "field 'pickerMonthTv'", TextView.class);
  }

  @Override
  public void unbind() {
    RepeatEventYearFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing the views means the fragment keeps no references into its old view hierarchy.
    target.repeatEventYearLayout = null;
    target.popUpLayout = null;
    target.pickerDateTv = null;
    target.pickerMonthTv = null;
  }
}

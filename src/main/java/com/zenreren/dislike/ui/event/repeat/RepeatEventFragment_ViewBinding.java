/*
 * Wires the views of a RepeatEventFragment layout into that fragment's fields and clears them
 * again later. The constructor looks up each view under the given root view and assigns it
 * straight into the fragment. The fragment's fields are therefore usable only between construction
 * and unbind(). unbind() first drops the back-reference and then nulls every field the constructor
 * set.
 */
package com.zenreren.dislike.ui.event.repeat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.SegmentTabLayout;
import com.zenreren.dislike.widget.TimeRulerView;
import com.zenreren.dislikecn.R;

import unnamed.ViewFinder;

public class RepeatEventFragment_ViewBinding implements Unbinder {
  /**
   * Back-reference to the bound fragment. It becomes null after unbind(), and that null is the
   * marker that the bindings are already cleared.
   */
  private RepeatEventFragment target;

  /**
   * Each lookup passes the view id, a label naming the target field and, for typed fields, the
   * class the view is cast to. Every id must exist in the layout inflated under source.
   */
  public RepeatEventFragment_ViewBinding(RepeatEventFragment target, View source) {
    this.target = target;

    target.timeTypeTabLayout = ViewFinder.findRequiredViewAsType(source, R.id.time_type_list_tab, "field 'timeTypeTabLayout'", CommonTabLayout.class);
    target.appendTimeTabLayout = ViewFinder.findRequiredViewAsType(source, R.id.appendTimeTab, "field 'appendTimeTabLayout'", SegmentTabLayout.class);
    target.repeatSelectStartDateLayout = ViewFinder.findRequiredViewAsType(source, R.id.select_start_date_view, "field 'repeatSelectStartDateLayout'", LinearLayout.class);
    target.selectStartDateDay = ViewFinder.findRequiredViewAsType(source, R.id.select_start_date_day, "field 'selectStartDateDay'", TextView.class);
    target.selectStartDateMonth = ViewFinder.findRequiredViewAsType(source, R.id.select_start_date_month, "field 'selectStartDateMonth'", TextView.class);
    target.repeatSelectEndDateLayout = ViewFinder.findRequiredViewAsType(source, R.id.select_end_date_view, "field 'repeatSelectEndDateLayout'", LinearLayout.class);
    target.selectEndDayText = ViewFinder.findRequiredViewAsType(source, R.id.select_end_date_day, "field 'selectEndDayText'", TextView.class);
    target.selectEndDateText = ViewFinder.findRequiredViewAsType(source, R.id.select_end_date_text, "field 'selectEndDateText'", TextView.class);
    target.repeatSelectTimeLayout = ViewFinder.findRequiredViewAsType(source, R.id.repeat_select_time_layout, "field 'repeatSelectTimeLayout'", LinearLayout.class);
    target.repeatSelectTimeText = ViewFinder.findRequiredViewAsType(source, R.id.repeat_select_time_tv, "field 'repeatSelectTimeText'", TextView.class);
    // TimeRulerView is the app's own widget, so this lookup needs that exact class in the layout.
    target.repeatSelectTimeTrv = ViewFinder.findRequiredViewAsType(source, R.id.repeat_select_time_trv, "field 'repeatSelectTimeTrv'", TimeRulerView.class);
    // rightLine is looked up without a class, so it stays a plain View.
    target.rightLine = ViewFinder.findRequiredView(source, R.id.right_line, "field 'rightLine'");
  }

  @Override
  public void unbind() {
    RepeatEventFragment target = this.target;
    // A second unbind() on the same binding throws instead of doing nothing, because the first
    // call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field means the fragment no longer keeps references to these views after its
    // view hierarchy is released.
    target.timeTypeTabLayout = null;
    target.appendTimeTabLayout = null;
    target.repeatSelectStartDateLayout = null;
    target.selectStartDateDay = null;
    target.selectStartDateMonth = null;
    target.repeatSelectEndDateLayout = null;
    target.selectEndDayText = null;
    target.selectEndDateText = null;
    target.repeatSelectTimeLayout = null;
    target.repeatSelectTimeText = null;
    target.repeatSelectTimeTrv = null;
    target.rightLine = null;
  }
}

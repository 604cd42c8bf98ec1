/*
 * Binds the custom repeat dialog's twelve view fields to views looked up by id under a given root
 * view, and releases them in unbind. The fragment's onCreateDialog calls ButterKnife.bind right
 * after inflating its layout, so these fields are filled before initView uses them. unbind may be
 * called only once.
 */
package com.zenreren.dislike.ui.event.repeat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.flyco.tablayout.SegmentTabLayout;
import com.github.rubensousa.gravitysnaphelper.GravitySnapRecyclerView;
import com.zenreren.dislikecn.R;

import unnamed.ViewFinder;

public class CustomRepeatDialogFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is what rejects a second unbind.
   */
  private CustomRepeatDialogFragment target;

  public CustomRepeatDialogFragment_ViewBinding(CustomRepeatDialogFragment target, View source) {
    this.target = target;

    target.repeatDateOrWeekTabLayout = ViewFinder.findRequiredViewAsType(source, R.id.date_or_week_tab, "field 'repeatDateOrWeekTabLayout'", SegmentTabLayout.class);
    target.repeatWeekGrid = ViewFinder.findRequiredViewAsType(source, R.id.repeat_event_week_grid, "field 'repeatWeekGrid'", GridView.class);
    target.repeatMonthGrid = ViewFinder.findRequiredViewAsType(source, R.id.repeat_event_month_grid, "field 'repeatMonthGrid'", GridView.class);
    target.repeatFrequencyMonth = ViewFinder.findRequiredViewAsType(source, R.id.repeat_frequency_month, "field 'repeatFrequencyMonth'", LinearLayout.class);
    target.repeatRatePickerFragment = ViewFinder.findRequiredViewAsType(source, R.id.fragment_repeat_rate, "field 'repeatRatePickerFragment'", FrameLayout.class);
    target.repeatByWeekPickerFragment = ViewFinder.findRequiredViewAsType(source, R.id.fragment_repeat_by_week, "field 'repeatByWeekPickerFragment'", FrameLayout.class);
    target.repeatEventYearLayout = ViewFinder.findRequiredViewAsType(source, R.id.picker_year_view, "field 'repeatEventYearLayout'", RelativeLayout.class);
    target.repeatByYearPickerView = ViewFinder.findRequiredViewAsType(source, R.id.repeat_event_year_view, "field 'repeatByYearPickerView'", GravitySnapRecyclerView.class);
    target.popUpLayout = ViewFinder.findRequiredViewAsType(source, R.id.picker_background, "field 'popUpLayout'", LinearLayout.class);
    target.pickerDateTv = ViewFinder.findRequiredViewAsType(source, R.id.picker_date, "field 'pickerDateTv'", TextView.class);
    target.pickerMonthTv = ViewFinder.findRequiredViewAsType(source, R.id.picker_month, "field 'pickerMonthTv'", TextView.class);
    target.repeatFrequencyDesc = ViewFinder.findRequiredViewAsType(source, R.id.repeat_frequency_desc, "field 'repeatFrequencyDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads and clears the stored target first, so a repeated call throws IllegalStateException
    // rather than clearing twice.
    CustomRepeatDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all twelve view fields so the fragment keeps no references to that layout's views
    // after release.
    target.repeatDateOrWeekTabLayout = null;
    target.repeatWeekGrid = null;
    target.repeatMonthGrid = null;
    target.repeatFrequencyMonth = null;
    target.repeatRatePickerFragment = null;
    target.repeatByWeekPickerFragment = null;
    target.repeatEventYearLayout = null;
    target.repeatByYearPickerView = null;
    target.popUpLayout = null;
    target.pickerDateTv = null;
    target.pickerMonthTv = null;
    target.repeatFrequencyDesc = null;
  }
}

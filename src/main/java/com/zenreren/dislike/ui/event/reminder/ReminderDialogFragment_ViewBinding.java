/*
 * Binds the reminder dialog fragment's view fields to views looked up by id under a given root
 * view, and releases them again in unbind. The constructor has to run on the inflated layout
 * before the fragment reads any of these thirteen fields. unbind may be called only once, and
 * afterwards every one of those fields is null.
 */
package com.zenreren.dislike.ui.event.reminder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.flyco.tablayout.SegmentTabLayout;
import com.github.rubensousa.gravitysnaphelper.GravitySnapRecyclerView;
import com.jaygoo.widget.RangeSeekBar;
import com.zenreren.dislike.widget.TimeRulerView;
import com.zenreren.dislikecn.R;

import unnamed.ViewFinder;

public class ReminderDialogFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private ReminderDialogFragment target;

  /**
   * Writes each view straight into the target's fields, so those fields cannot be private. Every
   * lookup passes the id, a label naming the field and the class the view is cast to. Each lookup
   * is independent, so their order does not matter.
   */
  public ReminderDialogFragment_ViewBinding(ReminderDialogFragment target, View source) {
    this.target = target;

    target.eventReminderTabLayout = ViewFinder.findRequiredViewAsType(source, R.id.event_reminder_tab, "field 'eventReminderTabLayout'", SegmentTabLayout.class);
    target.exactDateLayout = ViewFinder.findRequiredViewAsType(source, R.id.exact_date_layout, "field 'exactDateLayout'", RelativeLayout.class);
    target.exactDateListView = ViewFinder.findRequiredViewAsType(source, R.id.exact_date_list, "field 'exactDateListView'", GravitySnapRecyclerView.class);
    target.popUpLayout = ViewFinder.findRequiredViewAsType(source, R.id.popupLayout, "field 'popUpLayout'", RelativeLayout.class);
    target.pickerMonthTV = ViewFinder.findRequiredViewAsType(source, R.id.picker_month, "field 'pickerMonthTV'", TextView.class);
    target.pickerDateTV = ViewFinder.findRequiredViewAsType(source, R.id.picker_date, "field 'pickerDateTV'", TextView.class);
    target.pickerWeekTV = ViewFinder.findRequiredViewAsType(source, R.id.picker_week, "field 'pickerWeekTV'", TextView.class);
    target.pickerLunarTV = ViewFinder.findRequiredViewAsType(source, R.id.picker_lunar_calendar, "field 'pickerLunarTV'", TextView.class);
    target.exactTimeLayout = ViewFinder.findRequiredViewAsType(source, R.id.exact_time_layout, "field 'exactTimeLayout'", LinearLayout.class);
    target.timeValueText = ViewFinder.findRequiredViewAsType(source, R.id.timeValue, "field 'timeValueText'", TextView.class);
    target.timeRulerView = ViewFinder.findRequiredViewAsType(source, R.id.timeRulerView, "field 'timeRulerView'", TimeRulerView.class);
    target.strongReminderView = ViewFinder.findRequiredViewAsType(source, R.id.reminder_strong_view, "field 'strongReminderView'", LinearLayout.class);
    target.reminderSeekbar = ViewFinder.findRequiredViewAsType(source, R.id.reminder_seek_bar, "field 'reminderSeekbar'", RangeSeekBar.class);
  }

  @Override
  public void unbind() {
    // Takes the target and clears the stored reference before touching any field, so a repeated
    // call finds null and throws IllegalStateException instead of clearing again.
    ReminderDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all thirteen fields stops the fragment from holding on to the views of the layout it
    // was bound to.
    target.eventReminderTabLayout = null;
    target.exactDateLayout = null;
    target.exactDateListView = null;
    target.popUpLayout = null;
    target.pickerMonthTV = null;
    target.pickerDateTV = null;
    target.pickerWeekTV = null;
    target.pickerLunarTV = null;
    target.exactTimeLayout = null;
    target.timeValueText = null;
    target.timeRulerView = null;
    target.strongReminderView = null;
    target.reminderSeekbar = null;
  }
}

/*
 * Fills CalendarViewFragment's view fields (toolbar, calendar picker, day-name header row and
 * create button) from the inflated view by id, and sets them back to null on unbind.
 */
package com.zenreren.dislike.ui.calendar;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenreren.dislike.view.Toolbar;
import com.zenreren.dislike.view.timessquare.CalendarPickerView;
import com.zenreren.dislike.view.timessquare.CalendarRowView;
import com.zenreren.dislikecn.R;

import unnamed.ViewFinder;

public class CalendarViewFragment_ViewBinding implements Unbinder {
  private CalendarViewFragment target;

  @UiThread
  public CalendarViewFragment_ViewBinding(CalendarViewFragment target, View source) {
    this.target = target;

    target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Here calendarView is a CalendarPickerView bound to R.id.calendar_view, and headerView is the
    // row of day names above it.
    target.calendarView = ViewFinder.findRequiredViewAsType(source, R.id.calendar_view, "field 'calendarView'", CalendarPickerView.class);
    target.headerView = ViewFinder.findRequiredViewAsType(source, R.id.day_names_header_row, "field 'headerView'", CalendarRowView.class);
    target.floatingActionButton = ViewFinder.findRequiredViewAsType(source, R.id.floating_create, "field 'floatingActionButton'", FloatingActionButton.class);
  }

  /**
   * A second unbind throws IllegalStateException, because target is cleared before the four fields
   * are nulled.
   */
  @Override
  public void unbind() {
    CalendarViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.calendarView = null;
    target.headerView = null;
    target.floatingActionButton = null;
  }
}

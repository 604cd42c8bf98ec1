/*
 * Fills the three @BindView fields of CalendarMonthViewFragment from the inflated view by their
 * ids, and sets them back to null on unbind.
 */
package com.zenreren.dislike.ui.calendar;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenreren.calendarview.CalendarView;
import com.zenreren.dislike.view.Toolbar;
import com.zenreren.dislikecn.R;

import unnamed.ViewFinder;

public class CalendarMonthViewFragment_ViewBinding implements Unbinder {
  private CalendarMonthViewFragment target;

  /**
   * Each field is looked up in source by its view id as the field's class; the quoted text names
   * the field being bound.
   */
  @UiThread
  public CalendarMonthViewFragment_ViewBinding(CalendarMonthViewFragment target, View source) {
    this.target = target;

    target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.calendarView = ViewFinder.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.floatingActionButton = ViewFinder.findRequiredViewAsType(source, R.id.floating_create, "field 'floatingActionButton'", FloatingActionButton.class);
  }

  /**
   * Works only once: target is dropped before the fields are nulled, so a second call throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    CalendarMonthViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.calendarView = null;
    target.floatingActionButton = null;
  }
}

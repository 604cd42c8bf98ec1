/*
 * Assigns RepeatFragment's bound view fields by finding each id in the given root view as its
 * declared type, and unbind sets those fields back to null. The constructor must run before the
 * fragment reads any of them. repeatOptionViews is not bound here; initViews builds it from these
 * fields.
 */
package com.zenreren.dislike.ui.event.repeat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zenreren.dislike.arch.grouplist.DislikeGroupListView;
import com.zenreren.dislike.view.Toolbar;
import com.zenreren.dislikecn.R;

import unnamed.ViewFinder;

public class RepeatFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind and used to detect a second unbind.
     */
    private RepeatFragment target;

    public RepeatFragment_ViewBinding(RepeatFragment target, View source) {
        this.target = target;

        // Each lookup passes the view id, a text naming the field, and the class the found view
        // must have.
        target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.repeatWeekGrid = ViewFinder.findRequiredViewAsType(source, R.id.repeat_event_week_grid, "field 'repeatWeekGrid'", GridView.class);
        target.repeatMonthGrid = ViewFinder.findRequiredViewAsType(source, R.id.repeat_event_month_grid, "field 'repeatMonthGrid'", GridView.class);
        target.onOffTextView = ViewFinder.findRequiredViewAsType(source, R.id.one_off, "field 'onOffTextView'", TextView.class);
        target.repeatEventDayTextView = ViewFinder.findRequiredViewAsType(source, R.id.repeat_event_day, "field 'repeatEventDayTextView'", TextView.class);
        target.repeatEventWeekTextView = ViewFinder.findRequiredViewAsType(source, R.id.repeat_event_week, "field 'repeatEventWeekTextView'", TextView.class);
        target.repeatEventMonthTextView = ViewFinder.findRequiredViewAsType(source, R.id.repeat_event_month, "field 'repeatEventMonthTextView'", TextView.class);
        target.repeatEventYearTextView = ViewFinder.findRequiredViewAsType(source, R.id.repeat_event_year, "field 'repeatEventYearTextView'", TextView.class);
        target.yearPickerFragment = ViewFinder.findRequiredViewAsType(source, R.id.year_picker_fragment, "field 'yearPickerFragment'", FrameLayout.class);
        target.customRepeat = ViewFinder.findRequiredViewAsType(source, R.id.custom_repeat, "field 'customRepeat'", TextView.class);
        target.customRepeatDesc = ViewFinder.findRequiredViewAsType(source, R.id.custom_repeat_desc, "field 'customRepeatDesc'", TextView.class);
        target.customRepeatPanel = ViewFinder.findRequiredViewAsType(source, R.id.custom_repeat_panel, "field 'customRepeatPanel'", LinearLayout.class);
        target.repeatCalcView = ViewFinder.findRequiredViewAsType(source, R.id.groupListView, "field 'repeatCalcView'", DislikeGroupListView.class);
    }

    @Override
    public void unbind() {
        RepeatFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are cleared so the fragment no longer holds references to views from the
        // unbound layout.
        target.toolbar = null;
        target.repeatWeekGrid = null;
        target.repeatMonthGrid = null;
        target.onOffTextView = null;
        target.repeatEventDayTextView = null;
        target.repeatEventWeekTextView = null;
        target.repeatEventMonthTextView = null;
        target.repeatEventYearTextView = null;
        target.yearPickerFragment = null;
        target.customRepeat = null;
        target.customRepeatDesc = null;
        target.customRepeatPanel = null;
        target.repeatCalcView = null;
    }
}

/*
 * Fills the fragment's view fields by looking up each id in the inflated view with its expected
 * type, and clears them all on unbind. Each lookup passes a field description for the failure
 * message. Unbinding nulls the stored target, so a second call throws instead of clearing twice.
 */
package com.zenreren.dislike.ui.event.repeat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.flyco.tablayout.SegmentTabLayout;
import com.github.rubensousa.gravitysnaphelper.GravitySnapRecyclerView;
import com.zenreren.dislike.widget.TimeRulerView;
import com.zenreren.dislikecn.R;

import unnamed.ViewFinder;

public class OneOffEventFragment_ViewBinding implements Unbinder {

    /**
     * Null after unbind; it doubles as the check against unbinding twice.
     */
    private OneOffEventFragment target;

    public OneOffEventFragment_ViewBinding(OneOffEventFragment target, View source) {
        this.target = target;
        // Each view is required and checked against the field's type.
        target.oneOffEventTabLayout = ViewFinder.findRequiredViewAsType(source, R.id.one_off_event_tab, "field 'oneOffEventTabLayout'", SegmentTabLayout.class);
        target.exactDateLayout = ViewFinder.findRequiredViewAsType(source, R.id.exact_date_layout, "field 'exactDateLayout'", RelativeLayout.class);
        target.exactDateRv = ViewFinder.findRequiredViewAsType(source, R.id.exact_date_list, "field 'exactDateRv'", GravitySnapRecyclerView.class);
        target.popUpLayout = ViewFinder.findRequiredViewAsType(source, R.id.popupLayout, "field 'popUpLayout'", RelativeLayout.class);
        target.pickerMonthTV = ViewFinder.findRequiredViewAsType(source, R.id.picker_month, "field 'pickerMonthTV'", TextView.class);
        target.pickerDateTV = ViewFinder.findRequiredViewAsType(source, R.id.picker_date, "field 'pickerDateTV'", TextView.class);
        target.pickerWeekTV = ViewFinder.findRequiredViewAsType(source, R.id.picker_week, "field 'pickerWeekTV'", TextView.class);
        target.pickerLunarTV = ViewFinder.findRequiredViewAsType(source, R.id.picker_lunar_calendar, "field 'pickerLunarTV'", TextView.class);
        target.exactTimeLayout = ViewFinder.findRequiredViewAsType(source, R.id.exact_time_layout, "field 'exactTimeLayout'", LinearLayout.class);
        target.timeValueText = ViewFinder.findRequiredViewAsType(source, R.id.timeValue, "field 'timeValueText'", TextView.class);
        target.timeRulerView = ViewFinder.findRequiredViewAsType(source, R.id.timeRulerView, "field 'timeRulerView'", TimeRulerView.class);
    }

    @Override
    public void unbind() {
        OneOffEventFragment target = this.target;
        // Clearing the target before the fields makes any repeated unbind fail fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.oneOffEventTabLayout = null;
        target.exactDateLayout = null;
        target.exactDateRv = null;
        target.popUpLayout = null;
        target.pickerMonthTV = null;
        target.pickerDateTV = null;
        target.pickerWeekTV = null;
        target.pickerLunarTV = null;
        target.exactTimeLayout = null;
        target.timeValueText = null;
        target.timeRulerView = null;
    }
}

/*
 * Wires the sixteen bound view fields of UserStatisticsFragment to views found by id and expected
 * type in the given root view, and clears them on unbind. The constructor performs every lookup up
 * front. unbind runs once and throws on any later call.
 */
package com.zenreren.dislike.ui.setting.statistics;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.barryzhang.tcontributionsview.TContributionsView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.zenreren.dislike.view.Toolbar;
import com.zenreren.dislikecn.R;

import unnamed.ViewFinder;

public class UserStatisticsFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind sets it to null, which is how a repeated unbind is detected.
     */
    private UserStatisticsFragment target;

    public UserStatisticsFragment_ViewBinding(UserStatisticsFragment target, View source) {
        this.target = target;

        // Each lookup passes the field name as a description string alongside the id and class.
        // The order here differs from the fragment's declaration order (pieChart precedes
        // barChart), which has no effect because each lookup is independent.
        target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.activeEventCountTextView = ViewFinder.findRequiredViewAsType(source, R.id.active_event_count, "field 'activeEventCountTextView'", TextView.class);
        target.averageCompareImageView = ViewFinder.findRequiredViewAsType(source, R.id.icon_average_compare, "field 'averageCompareImageView'", ImageView.class);
        target.averageCompareTextView = ViewFinder.findRequiredViewAsType(source, R.id.text_average_compare, "field 'averageCompareTextView'", TextView.class);
        target.latestCompleteEventCountTextView = ViewFinder.findRequiredViewAsType(source, R.id.latest_complete_event_count, "field 'latestCompleteEventCountTextView'", TextView.class);
        target.latestAverageCompareImageView = ViewFinder.findRequiredViewAsType(source, R.id.icon_average_compare_latest, "field 'latestAverageCompareImageView'", ImageView.class);
        target.latestAverageCompareTextView = ViewFinder.findRequiredViewAsType(source, R.id.text_average_compare_latest, "field 'latestAverageCompareTextView'", TextView.class);
        target.pointListView = ViewFinder.findRequiredViewAsType(source, R.id.point_list_view, "field 'pointListView'", RecyclerView.class);
        target.lineChart = ViewFinder.findRequiredViewAsType(source, R.id.lineChart, "field 'lineChart'", LineChart.class);
        target.pieChart = ViewFinder.findRequiredViewAsType(source, R.id.pieChart, "field 'pieChart'", PieChart.class);
        target.barChart = ViewFinder.findRequiredViewAsType(source, R.id.barChart, "field 'barChart'", BarChart.class);
        target.contributionsView = ViewFinder.findRequiredViewAsType(source, R.id.contributionsView, "field 'contributionsView'", TContributionsView.class);
        target.distributionLabels = ViewFinder.findRequiredViewAsType(source, R.id.distributionLabels, "field 'distributionLabels'", RecyclerView.class);
        // The three average-cost views come last; they back the row that updateUI shows or hides
        // and that compareEventCost writes to.
        target.averageCostLayout = ViewFinder.findRequiredViewAsType(source, R.id.average_cost_layout, "field 'averageCostLayout'", LinearLayout.class);
        target.averageEventCostIcon = ViewFinder.findRequiredViewAsType(source, R.id.icon_average_cost, "field 'averageEventCostIcon'", ImageView.class);
        target.averageEventCostText = ViewFinder.findRequiredViewAsType(source, R.id.text_average_cost, "field 'averageEventCostText'", TextView.class);
    }

    @Override
    public void unbind() {
        UserStatisticsFragment target = this.target;
        // A second unbind finds target already null and throws IllegalStateException instead of
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is dropped before its fields are cleared, so the resets below go through the
        // local copy.
        this.target = null;

        // Nulls exactly the sixteen fields set in the constructor, leaving the fragment's
        // adapters, weekCount and compare fields intact.
        target.toolbar = null;
        target.activeEventCountTextView = null;
        target.averageCompareImageView = null;
        target.averageCompareTextView = null;
        target.latestCompleteEventCountTextView = null;
        target.latestAverageCompareImageView = null;
        target.latestAverageCompareTextView = null;
        target.pointListView = null;
        target.lineChart = null;
        target.pieChart = null;
        target.barChart = null;
        target.contributionsView = null;
        target.distributionLabels = null;
        target.averageCostLayout = null;
        target.averageEventCostIcon = null;
        target.averageEventCostText = null;


    }
}

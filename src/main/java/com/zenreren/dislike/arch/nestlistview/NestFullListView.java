/*
 * Stands in for a scrolling list by creating every row as a plain child: setAdapter removes the
 * current rows, then for each data item inflates the adapter's layout, lets the adapter bind it
 * through a CellHolder and appends it. Data changes show only after another setAdapter call.
 */
package com.zenreren.dislike.arch.nestlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.BindingListAdapter;
import unnamed.CellHolder;

/** A list that lays out every row (it sits inside a scroll view): one inflated cell per item. */
public class NestFullListView extends LinearLayout {
    public NestFullListView(Context context) {
        this(context, null);
    }

    public NestFullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public <T> void setAdapter(BindingListAdapter<T> adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getData().size(); i++) {
            // Passing this as the parent with attachToRoot false gives the cell layout params for
            // this view without adding it; addView does the adding.
            View cell = LayoutInflater.from(getContext()).inflate(adapter.getLayoutId(), this, false);
            adapter.onBind(i, adapter.getData().get(i), new CellHolder(cell));
            addView(cell);
        }
    }
}

/*
 * A LinearLayoutManager whose smooth scrolls run at an adjustable pace and stop with the target
 * item aligned to the list's start. Each smoothScrollToPosition call builds a new inner
 * SpeedSmoothScroller. That scroller reads the outer manager's millisecondsPerInch field when it
 * computes its speed, so setMillisecondsPerInch changes the pace of scrolls the manager starts.
 */
package com.zenreren.dislike.ui.subscription.list;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class LinearLayoutManagerWithScrollSpeed extends LinearLayoutManager {

     class SpeedSmoothScroller extends LinearSmoothScroller {

        public SpeedSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Delegates to the outer manager, which gives the direction toward the target while
            // accounting for orientation and reverse layout.
            return LinearLayoutManagerWithScrollSpeed.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected int getVerticalSnapPreference() {
            // The target item ends with its top edge at the top of the list, whichever direction
            // the scroll came from.
            return SNAP_TO_START;
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Converts time per inch into time per pixel. For example, 500 ms per inch on a 420
            // dpi screen gives about 1.19 ms per pixel, and a larger field value slows the scroll.
            return LinearLayoutManagerWithScrollSpeed.this.millisecondsPerInch / displayMetrics.densityDpi;
        }
    }

    /**
     * Milliseconds spent scrolling one inch of content.
     */
    private float millisecondsPerInch = 500.f;


    public LinearLayoutManagerWithScrollSpeed(Context context) {
        super(context);
    }

    public LinearLayoutManagerWithScrollSpeed(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public LinearLayoutManagerWithScrollSpeed(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setMillisecondsPerInch(float millisecondsPerInch) {
        this.millisecondsPerInch = millisecondsPerInch;
    }


    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new SpeedSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}

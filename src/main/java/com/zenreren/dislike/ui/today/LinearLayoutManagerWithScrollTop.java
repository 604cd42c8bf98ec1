/*
 * A vertical or horizontal list layout manager whose smooth scroll ends with the target item
 * aligned to the start edge, not just barely visible. Scroll speed comes from millisecondsPerInch.
 * Each smoothScrollToPosition call builds a new inner scroller, which reads that field when it
 * computes its speed, so setMillisecondsPerInch affects scrolls started after it.
 */
package com.zenreren.dislike.ui.today;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class LinearLayoutManagerWithScrollTop extends LinearLayoutManager {
    /**
     * Time to scroll one inch of screen. A smaller value gives a faster scroll.
     */
    private float millisecondsPerInch = 500f;
    public LinearLayoutManagerWithScrollTop(Context context) {
        super(context);
    }

    public void setMillisecondsPerInch(float millisecondsPerInch) {
        this.millisecondsPerInch = millisecondsPerInch;
    }

    public LinearLayoutManagerWithScrollTop(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public LinearLayoutManagerWithScrollTop(Context context, AttributeSet attrs,
                                            int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is needed for every request, because a smooth scroller is bound to a
        // single target position.
        TopSmoothScroller topSmoothScroller = new TopSmoothScroller(recyclerView.getContext());//使用自定义的方法
        topSmoothScroller.setTargetPosition(position);
        startSmoothScroll(topSmoothScroller);
    }

    class TopSmoothScroller extends LinearSmoothScroller {

        public TopSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Delegates to the outer manager so the scroll direction respects its orientation and
            // reverseLayout.
            return LinearLayoutManagerWithScrollTop.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Milliseconds per pixel. For example, 500 / 480 dpi ≈ 1.04 ms, so a 1000-pixel jump
            // takes about one second of linear travel.
            return millisecondsPerInch / displayMetrics.densityDpi;
        }

        @Override
        protected int getVerticalSnapPreference() {
            // The target's leading edge lines up with the list's start, whichever direction the
            // scroll comes from.
            return SNAP_TO_START;
        }
    }
}

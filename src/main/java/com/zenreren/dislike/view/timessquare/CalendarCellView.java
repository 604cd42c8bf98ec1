/*
 * A LinearLayout for one day in a month grid that turns its flags (selectable, current month,
 * today, highlighted, and a position in a range) into custom drawable states, so a state-list
 * drawable can style the cell. Each setter stores its value and calls refreshDrawableState only
 * when the value changes, which makes Android call onCreateDrawableState again to rebuild the
 * state set. The inner day view must be supplied through setDayOfMonthTextView before
 * getDayOfMonthTextView is called, or that getter throws.
 */
package com.zenreren.dislike.view.timessquare;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zenreren.dislikecn.R;

/** Renders a single day in the month grid. */
public class CalendarCellView extends LinearLayout {
	// 可以拎出来
	private static final int[] SELECTABLE_STATE = new int[] { R.attr.tsquare_state_selectable };
	/**
	 * Each array holds a single attribute so mergeDrawableStates can append it to the base state
	 * set.
	 */
	private static final int[] CURRENT_MONTH_STATE = new int[] { R.attr.tsquare_state_current_month };
	private static final int[] TODAY_STATE = new int[] { R.attr.tsquare_state_today };
	private static final int[] HIGHLIGHTED_STATE = new int[] { R.attr.tsquare_state_highlighted };
	private static final int[] RANGE_FIRST_STATE = new int[] { R.attr.tsquare_state_range_first };
	private static final int[] RANGE_MIDDLE_STATE = new int[] { R.attr.tsquare_state_range_middle };
	private static final int[] RANGE_LAST_STATE = new int[] { R.attr.tsquare_state_range_last };

	private boolean selectable = false;
	private boolean currentMonth = false;
	private boolean today = false;
	private boolean highlighted = false;
	private DislikeCalendarDayCellView dayOfMonthTextView;
	/**
	 * Starts as NONE, so no range state is merged until setRangeState assigns FIRST, MIDDLE or
	 * LAST.
	 */
	private RangeState rangeState = RangeState.NONE;

	public CalendarCellView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DislikeCalendarDayCellView getDayOfMonthTextView() {
		// Fails fast instead of returning null when the day view was never set.
		if (dayOfMonthTextView == null) {
			throw new IllegalStateException("You have to setDayOfMonthTextView in your custom DayViewAdapter.");
		}
		return dayOfMonthTextView;
	}

	public RangeState getRangeState() {
		return rangeState;
	}

	public boolean isCurrentMonth() {
		return currentMonth;
	}

	public boolean isHighlighted() {
		return highlighted;
	}

	public boolean isSelectable() {
		return selectable;
	}

	public boolean isToday() {
		return today;
	}

	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		// Reserves 5 extra slots: one for each of the four boolean flags plus one range state,
		// since the if/else chain merges at most one of FIRST, MIDDLE and LAST. For example, all
		// flags true with MIDDLE fills exactly the five reserved slots.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 5);
		if (selectable) mergeDrawableStates(drawableState, SELECTABLE_STATE);
		if (currentMonth) mergeDrawableStates(drawableState, CURRENT_MONTH_STATE);
		if (today) mergeDrawableStates(drawableState, TODAY_STATE);
		if (highlighted) mergeDrawableStates(drawableState, HIGHLIGHTED_STATE);
		if (rangeState == RangeState.FIRST) mergeDrawableStates(drawableState, RANGE_FIRST_STATE);
		else if (rangeState == RangeState.MIDDLE) mergeDrawableStates(drawableState, RANGE_MIDDLE_STATE);
		else if (rangeState == RangeState.LAST) mergeDrawableStates(drawableState, RANGE_LAST_STATE);
		return drawableState;
	}

	public void setCurrentMonth(boolean currentMonth) {
		// Skipping equal values avoids a redundant state rebuild and redraw.
		if (this.currentMonth != currentMonth) {
			this.currentMonth = currentMonth;
			refreshDrawableState();
		}
	}

	/**
	 * Only stores the reference; nothing is refreshed.
	 */
	public void setDayOfMonthTextView(DislikeCalendarDayCellView dayOfMonthTextView) {
		this.dayOfMonthTextView = dayOfMonthTextView;
	}

	public void setHighlighted(boolean highlighted) {
		if (this.highlighted != highlighted) {
			this.highlighted = highlighted;
			refreshDrawableState();
		}
	}

	public void setRangeState(RangeState rangeState) {
		if (this.rangeState != rangeState) {
			this.rangeState = rangeState;
			refreshDrawableState();
		}
	}

	public void setSelectable(boolean isSelectable) {
		if (this.selectable != isSelectable) {
			this.selectable = isSelectable;
			refreshDrawableState();
		}
	}

	public void setToday(boolean today) {
		if (this.today != today) {
			this.today = today;
			refreshDrawableState();
		}
	}
}

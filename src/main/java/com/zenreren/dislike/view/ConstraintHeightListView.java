/*
 * A ListView whose measured height can be capped by a styled attribute. The constructor reads the
 * cap once. onMeasure narrows the height spec when the cap is smaller than the height offered by
 * the parent.
 */
package com.zenreren.dislike.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

import com.zenreren.dislike.R;

public class ConstraintHeightListView extends ListView {
	private int maxHeight = 100;
	public ConstraintHeightListView(Context context) {
		this(context, null);
	}
	public ConstraintHeightListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public ConstraintHeightListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ConstraintHeightListView);
			maxHeight =
					a.getDimensionPixelSize(0, Integer.MAX_VALUE);
			a.recycle();
		} else {
			// With no attributes, the cap is 0, which onMeasure treats as no cap at all.
			maxHeight = 0;
		}
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { // 调用父类也就是ListView的onMeasure方法
		int listHeight = MeasureSpec.getSize(heightMeasureSpec);
		// Example: parent offers AT_MOST 800 and the cap is 300, so the spec becomes AT_MOST 300.
		// Its mode is kept. An offered size of 0 is never narrowed.
		if (maxHeight > 0 && maxHeight < listHeight) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight,
					MeasureSpec.getMode(heightMeasureSpec));
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}

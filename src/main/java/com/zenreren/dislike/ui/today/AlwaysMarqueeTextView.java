/*
 * A text view that always reports itself focused. TextView only runs a marquee while focused or
 * selected, so marquee scrolling keeps going even when another view holds the real focus.
 */
package com.zenreren.dislike.ui.today;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class AlwaysMarqueeTextView extends androidx.appcompat.widget.AppCompatTextView {
	public AlwaysMarqueeTextView(Context context) {
		super(context);
	}
	public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}
	public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	//这里返回ture来确保任何时候都有焦点
	@Override
	public boolean isFocused() {
		return true;
	}
}

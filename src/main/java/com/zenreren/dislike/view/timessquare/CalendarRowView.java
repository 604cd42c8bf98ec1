package com.zenreren.dislike.view.timessquare;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of seven equal cells (the picker's weeks and its day-name header), laid out by the library
 * row; a tapped cell is reported with its {@link CellDescriptor}.
 */
public class CalendarRowView extends com.squareup.timessquare.CalendarRowView {
    public interface OnCellClickListener {
        void onCellClick(CellDescriptor cell);
    }

    private OnCellClickListener listener;

    public CalendarRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCellClickListener(OnCellClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (listener != null && view.getTag() instanceof CellDescriptor) {
            listener.onCellClick((CellDescriptor) view.getTag());
        }
    }
}

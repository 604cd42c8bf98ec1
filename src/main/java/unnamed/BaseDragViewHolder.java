package unnamed;

import android.view.View;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

/** A row that can be dragged: advrecyclerview's {@link AbstractDraggableItemViewHolder}. */
public abstract class BaseDragViewHolder extends AbstractDraggableItemViewHolder {
    public BaseDragViewHolder(View itemView) {
        super(itemView);
    }
}

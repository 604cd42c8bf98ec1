package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;

/** An adapter whose rows can be dragged: advrecyclerview's {@link DraggableItemAdapter}. */
public interface ItemDragCallback<VH extends RecyclerView.ViewHolder> extends DraggableItemAdapter<VH> {
}

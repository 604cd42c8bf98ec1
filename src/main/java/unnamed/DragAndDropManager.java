package unnamed;

import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;

/** The Today list's drag and drop: advrecyclerview's {@link RecyclerViewDragDropManager}. */
public class DragAndDropManager extends RecyclerViewDragDropManager {
}

package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Space in a list: before the first item, after the last and between items (pixels); across
 * (false) or down (true). A snapping date strip uses the ends to centre its first and last item.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int beforeFirst;
    private final int afterLast;
    private final int between;
    private final boolean vertical;

    public SpacingItemDecoration(int beforeFirst, int afterLast, int between, boolean vertical) {
        this.beforeFirst = beforeFirst;
        this.afterLast = afterLast;
        this.between = between;
        this.vertical = vertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int start = position == 0 ? beforeFirst : between;
        int end = position == state.getItemCount() - 1 ? afterLast : 0;
        if (vertical) {
            outRect.top += start;
            outRect.bottom += end;
        } else {
            outRect.left += start;
            outRect.right += end;
        }
    }
}

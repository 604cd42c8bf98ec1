/*
 * Records where a RecyclerView item view sits and the offset it animates from. The public
 * constructor measures a holder's view. createWithNewView carries that record to a replacement
 * holder and rescales the offset to the new view's size.
 */
package unnamed;

import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.utils.CustomRecyclerViewUtils;

/**
 * 动画信息
 */

public class ItemAnimationInfo {
    public final long itemId;
    public final int left;
    public final int top;
    public final int width;
    public final int height;
    public final int deltaX;
    public final int deltaY;
    public final Rect margins;
    public final int spanSize;


    public ItemAnimationInfo(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromX, int fromY) {
        this.width = viewHolder.itemView.getWidth();
        this.height = viewHolder.itemView.getHeight();
        this.itemId = viewHolder.getItemId();
        this.left = viewHolder.itemView.getLeft();
        this.top = viewHolder.itemView.getTop();
        // Offset from the current left edge back to the start x; e.g. fromX 40 with left 100 gives
        // -60.
        this.deltaX = fromX - left;
        this.deltaY = fromY - top;
        this.margins = new Rect();
        CustomRecyclerViewUtils.getLayoutMargins(viewHolder.itemView, margins);
        this.spanSize = CustomRecyclerViewUtils.getSpanSize(viewHolder);
    }

    public static ItemAnimationInfo createWithNewView(ItemAnimationInfo oldInfo, RecyclerView.ViewHolder newHolder) {
        return new ItemAnimationInfo(oldInfo, newHolder);
    }

    private ItemAnimationInfo(ItemAnimationInfo oldInfo, RecyclerView.ViewHolder newHolder) {
        this.itemId = oldInfo.itemId;
        this.width = newHolder.itemView.getWidth();
        this.height = newHolder.itemView.getHeight();
        this.margins = new Rect(oldInfo.margins);
        this.spanSize = CustomRecyclerViewUtils.getSpanSize(newHolder);


        this.left = oldInfo.left;
        this.top = oldInfo.top;

        // Keeps the offset's distance from the view centre, or falls back to the new centre if
        // that lands outside the new view. E.g. old width 100 and deltaX 30 sit -20 from the
        // centre. A new width of 200 puts the offset at 80, which is kept. A new width of 20 gives
        // -20+10=-10, which is out of range, so deltaX becomes 10.
        float oldCenterX = oldInfo.width * .5f;
        float oldCenterY = oldInfo.height * .5f;
        float newCenterX = this.width * .5f;
        float newCenterY = this.height * .5f;
        float centerDeltaX = oldInfo.deltaX - oldCenterX;
        float centerDeltaY = oldInfo.deltaY - oldCenterY;
        float newOffsetX = centerDeltaX + newCenterX;
        float newOffsetY = centerDeltaY + newCenterY;
        this.deltaX = (int) (((newOffsetX >= 0) && (newOffsetX < this.width)) ? newOffsetX : newCenterX);
        this.deltaY = (int) (((newOffsetY >= 0) && (newOffsetY < this.height)) ? newOffsetY : newCenterY);
    }
}

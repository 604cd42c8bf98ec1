/*
 * Holds the state of one change animation: the outgoing and incoming view holders plus their start
 * and end offsets. clear detaches a holder once its part of the animation ends, and
 * getAvailableViewHolder returns whichever holder is still attached, preferring the old one.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.animator.impl.ItemAnimationInfo;

public class ChangeInfo extends ItemAnimationInfo {
    public RecyclerView.ViewHolder oldHolder;
    public RecyclerView.ViewHolder newHolder;
    public int fromX;
    public int fromY;
    public int toX;
    public int toY;

    public ChangeInfo(@Nullable RecyclerView.ViewHolder oldHolder, @Nullable RecyclerView.ViewHolder newHolder,
                     int fromX, int fromY, int toX, int toY) {
        this.oldHolder = oldHolder;
        this.newHolder = newHolder;
        this.fromX = fromX;
        this.fromY = fromY;
        this.toX = toX;
        this.toY = toY;
    }

    @Override
    public void clear(@NonNull RecyclerView.ViewHolder holder) {
        // Holders are matched by identity, so passing a holder that belongs to neither field
        // leaves everything as it was.
        if (oldHolder == holder) {
            oldHolder = null;
        }
        if (newHolder == holder) {
            newHolder = null;
        }
        // The offsets are reset only once both holders are gone, so clearing one side keeps the
        // coordinates the other still needs.
        if (oldHolder == null && newHolder == null) {
            fromX = 0;
            fromY = 0;
            toX = 0;
            toY = 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder getAvailableViewHolder() {
        return oldHolder != null ? oldHolder : newHolder;
    }

    @Override
    public String toString() {
        return "ChangeInfo{" +
                ", oldHolder=" + oldHolder +
                ", newHolder=" + newHolder +
                ", fromX=" + fromX +
                ", fromY=" + fromY +
                ", toX=" + toX +
                ", toY=" + toY +
                '}';
    }
}

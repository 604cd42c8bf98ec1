/*
 * Holds the ViewHolder for one add animation. clear drops it only when passed that same holder,
 * and from then on getAvailableViewHolder returns null.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.animator.impl.ItemAnimationInfo;

/**
 * 用于对ViewHolder进行动画操作时候保存ViewHolder信息的包装类。
 */
public class AddAnimationInfo extends ItemAnimationInfo {

    // 与add的动画相关的ViewHolder.
    public RecyclerView.ViewHolder holder;

    public AddAnimationInfo(RecyclerView.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void clear(RecyclerView.ViewHolder holder) {
        // The comparison is by reference, so any other holder leaves the stored one in place.
        if (this.holder == holder) {
            this.holder = null;
        }
    }

    @Override
    public RecyclerView.ViewHolder getAvailableViewHolder() {
        return holder;
    }

    @Override
    public String toString() {
        return "AddAnimationInfo{" +
                "holder=" + holder +
                '}';
    }
}

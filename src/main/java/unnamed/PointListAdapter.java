/*
 * Shows point levels in the statistics screen as a list of drawable resource ids, each placed into
 * one row's image view.
 */
package unnamed;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenreren.dislikecn.R;

/** The statistics screen's point levels: one round swatch per drawable given. */
public class PointListAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public PointListAdapter() {
        super(R.layout.list_item_point);
    }

    /**
     * The item itself is the drawable id, so the list order is the order of the swatches.
     */
    @Override
    protected void convert(BaseViewHolder holder, Integer drawableRes) {
        ((ImageView) holder.getView(R.id.point_level)).setImageResource(drawableRes);
    }
}

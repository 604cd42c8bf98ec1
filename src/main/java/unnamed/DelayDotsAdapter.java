package unnamed;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenreren.dislikecn.R;

import java.util.List;

/** The dots under a long-delayed Today row: one dot per item. */
public class DelayDotsAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    public DelayDotsAdapter(List<Object> data) {
        super(R.layout.list_item_delay_dot, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
    }
}

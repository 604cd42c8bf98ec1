package unnamed;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenreren.dislikecn.R;

/** The list of a Today item's menu; it shows only its footer ("事件详情"). */
public class TimelineMenuAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    public TimelineMenuAdapter() {
        super(R.layout.list_view_timeline_dialog_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
    }
}

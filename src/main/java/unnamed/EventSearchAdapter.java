/*
 * Starts with no data, so rows are supplied later; each row shows only the result's title in
 * item_title.
 */
package unnamed;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenreren.dislike.vo.SearchResult;
import com.zenreren.dislikecn.R;

/** Events found by the search page. */
public class EventSearchAdapter extends BaseQuickAdapter<SearchResult, BaseViewHolder> {
    public EventSearchAdapter() {
        super(R.layout.list_item_search_result);
    }

    @Override
    protected void convert(BaseViewHolder holder, SearchResult item) {
        holder.setText(R.id.item_title, item.getTitle());
    }
}

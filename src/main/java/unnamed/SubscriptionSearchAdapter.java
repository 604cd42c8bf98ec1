/*
 * Binds each search result's title into the title view of the item layout; BaseQuickAdapter
 * inflates that layout and holds the result list.
 */
package unnamed;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenreren.dislike.vo.SearchResult;
import com.zenreren.dislikecn.R;

/** Subscriptions found by the search page. */
public class SubscriptionSearchAdapter extends BaseQuickAdapter<SearchResult, BaseViewHolder> {
    public SubscriptionSearchAdapter() {
        super(R.layout.list_item_search_result);
    }

    @Override
    protected void convert(BaseViewHolder holder, SearchResult item) {
        holder.setText(R.id.item_title, item.getTitle());
    }
}

/*
 * Binds the day's punch-card events to rows in a horizontal list. Each row shows the title, the
 * event time (hidden when empty), a continuous count formatted from a string resource, and an icon
 * picked by the event's status.
 */
package unnamed;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenreren.dislike.db.models.UserTimeline;
import com.zenreren.dislikecn.R;

import java.util.List;

/** Today's punch cards (clocking events) in the Today list's horizontal row. */
public class PunchCardAdapter extends BaseQuickAdapter<UserTimeline, BaseViewHolder> {
    public PunchCardAdapter(List<UserTimeline> data) {
        super(R.layout.list_item_punch_card, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, UserTimeline item) {
        holder.setText(R.id.punch_title, item.getEventTitle());
        holder.setText(R.id.punch_time, item.getEventTime());
        // An empty or null time hides the time view, so rows without a time take no space for it.
        holder.setGone(R.id.punch_time, TextUtils.isEmpty(item.getEventTime()));
        // The continuous count fills the string's format argument.
        holder.setText(R.id.punch_num, getContext().getString(R.string.punch_card_continuous, item.getContinuous()));
        // A status of 2 shows the done icon; every other status shows the empty circle.
        holder.setImageResource(R.id.punch_circle, item.getStatus() == 2 ? R.drawable.timeline_icon_done : R.drawable.radiooff);
    }
}

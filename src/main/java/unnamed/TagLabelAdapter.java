/*
 * Lists tag statistics as legend rows under a pie chart, each showing a colour swatch, the tag
 * name and its count. The colour comes from PieChartUtil.colorOf at the row's position, so a row
 * matches its slice only while the chart uses the same order and colour function.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.dislike.vo.UserStatistics;
import com.zenreren.dislikecn.R;

import java.util.List;

/** The labels under the tag pie: each tag's slice colour, name and event count. */
public class TagLabelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<UserStatistics.EventTagCountBean> tags;

    public TagLabelAdapter(List<UserStatistics.EventTagCountBean> tags) {
        this.tags = tags;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_tag_label, parent, false);
        // An empty anonymous subclass is enough, since RecyclerView.ViewHolder is abstract and
        // binding looks up its views on itemView each time.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UserStatistics.EventTagCountBean tag = tags.get(position);
        holder.itemView.findViewById(R.id.tag_label_color).setBackgroundColor(PieChartUtil.colorOf(position));
        ((TextView) holder.itemView.findViewById(R.id.tag_label_text)).setText(tag.eventTag + " " + tag.eventCount);
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty legend rather than failing.
        return tags == null ? 0 : tags.size();
    }
}

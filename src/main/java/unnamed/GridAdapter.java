/*
 * Shows a list of CityEntry items as grid cells in a RecyclerView, three to a row.
 * onCreateViewHolder inflates a cell layout and GridViewHolder finds its frame and label.
 * onBindViewHolder sizes the frame from the screen width and theme spacing, sets the name, and
 * wires a click that hands the item and its position to the listener set through setInnerListener.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.dislikecn.R;

import java.util.List;

public class GridAdapter extends RecyclerView.Adapter<GridAdapter.GridViewHolder> {
    /**
     * Optional; clicks do nothing while it is null.
     */
    private ItemDismissListener listener;
    private List<CityEntry> items;
    private Context context;

    public GridAdapter(Context context, List<CityEntry> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public int getItemCount() {
        // A null list is shown as empty instead of failing.
        return items == null ? 0 : items.size();
    }

    public void setInnerListener(ItemDismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, int position) {
        // Reads the holder's adapter position instead of the position parameter, and the click
        // handler below reports this value as captured at bind time.
        final int adapterPosition = holder.getAdapterPosition();
        final CityEntry item = items.get(adapterPosition);
        if (item == null) return;
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        //根据主题属性获取间隔大小计算
        TypedValue ratioTypedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.cpGridItemSpace, ratioTypedValue, true);
        // The theme attribute must resolve to a dimension resource, because its resourceId is read
        // as one.
        int itemSpaceWidth = context.getResources().getDimensionPixelSize(ratioTypedValue.resourceId);

        //一行3个 计算width
        int itemWidth = (screenWidth
                - context.getResources().getDimensionPixelSize(R.dimen.cp_default_padding)
                - itemSpaceWidth * 2
                - context.getResources().getDimensionPixelSize(R.dimen.cp_index_bar_width)
        ) / 3;
        // Width is the screen width minus padding, two gaps and the index bar, split three ways
        // with integer division: 1080 − 30 − 2×20 − 60 = 950, and 950 / 3 = 316 px.
        ViewGroup.LayoutParams layoutParams = holder.itemLayout.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.itemLayout.setLayoutParams(layoutParams);
        holder.nameView.setText(item.getName());
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.dismiss(adapterPosition, item);
            }
        });
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching to the RecyclerView while still applying the parent's
        // layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.cp_grid_item_layout, parent, false);
        return new GridViewHolder(view);
    }


    public static class GridViewHolder extends RecyclerView.ViewHolder {
        FrameLayout itemLayout;
        TextView nameView;

        public GridViewHolder(View itemView) {
            super(itemView);
            itemLayout = (FrameLayout) itemView.findViewById(R.id.cp_grid_item_layout);
            nameView = (TextView) itemView.findViewById(R.id.cp_gird_item_name);
        }
    }
}

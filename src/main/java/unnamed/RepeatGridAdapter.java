/*
 * Shows ReminderItem objects as grid cells and flips an item's selected flag in place on tap. It
 * then sets the LiveData's current rule back unchanged, so observers of the rule run again and
 * read the new selection.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenreren.dislikecn.R;

import java.util.List;

/**
 * The week (type 0) and month-day (type 1) grids of the repeat pages: a tap selects or unselects
 * the day and publishes the shared rule again.
 */
public class RepeatGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<ReminderItem> items;
    private final int type;
    private final RepeatViewModel viewModel;

    public RepeatGridAdapter(Context context, List<ReminderItem> items, int type, RepeatViewModel viewModel) {
        this.context = context;
        this.items = items;
        this.type = type;
        this.viewModel = viewModel;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ReminderItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is, but text, activated state, colour and click listener
        // are all set again below, so it never keeps the previous item's look or action.
        TextView cell = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_repeat_grid, parent, false));
        ReminderItem item = items.get(position);
        // Type 0 cells show the item's title, such as a weekday name; any other type shows its
        // number, e.g. 15 for the fifteenth.
        cell.setText(type == 0 ? item.getItemTitle() : String.valueOf(item.getItemValue()));
        cell.setActivated(item.isSelected());
        cell.setTextColor(ContextCompat.getColor(context, item.isSelected() ? R.color.colorReverse : R.color.colorFore));
        cell.setOnClickListener(v -> {
            item.setSelected(!item.isSelected());
            // Setting the same object back still notifies observers; setValue must run on the main
            // thread, which a click handler does.
            viewModel.getRepeatLiveData().setValue(viewModel.getRepeatLiveData().getValue());
        });
        return cell;
    }
}

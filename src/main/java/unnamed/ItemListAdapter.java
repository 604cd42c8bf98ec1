/*
 * Shows grouped reminder items as one flat list: setmData flattens the groups, tags each item with
 * a position type and inserts separators, then getView picks the layout and background by that
 * type. getView relies on the tags that setmData sets, so items must pass through setmData to get
 * group borders. Rows are inflated fresh on every call, without reusing convertView.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreren.dislikecn.R;

import java.util.ArrayList;
import java.util.List;

public class ItemListAdapter extends BaseAdapter {

	private Context context;

    private List<ReminderItem> items = new ArrayList<ReminderItem>();

    public ItemListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		ReminderItem item = this.items.get(position);
		// type 1 is a section separator
		if (item.getItemType() != 1) {
			v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_view_common_item, parent, false);
			TextView titleView = (TextView)v.findViewById(R.id.common_item_text);
			titleView.setText(item.getItemTitle());
			ImageView imageView = (ImageView)v.findViewById(R.id.common_item_image);
			if (item.isSelected()) {
				imageView.setVisibility(View.VISIBLE);
			} else {
				imageView.setVisibility(View.GONE);
			}
            // Type 2, a single item, gets a double border; type 3, a group's first item, gets a
            // bold title and top border; type 5, the last, gets a bottom border; type 4 and any
            // other type fall through to the inset separator.
            if((item.getItemType() == 2)) {
                ViewBackgroundUtils.setBackgroundKeepingPadding(v, R.drawable.bg_with_double_border);
            } else if(item.getItemType() == 3) {
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                ViewBackgroundUtils.setBackgroundKeepingPadding(v, R.drawable.bg_with_border_top);
            } else if(item.getItemType() == 5) {
                ViewBackgroundUtils.setBackgroundKeepingPadding(v, R.drawable.bg_with_border_bottom);
            } else {
                ViewBackgroundUtils.setBackgroundKeepingPadding(v, R.drawable.bg_with_seperator_bottom_inset_left_20);
            }
		} else {
			v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_view_section_seperator, parent, false);
		}
		return v;
	}

    public List<ReminderItem> getmData() {
        return items;
    }

	/**
	 * Example: groups of sizes 1 and 3 give types 2, 1, 3, 4, 5. A null list clears the adapter;
	 * an empty group adds no items but still gets a separator after it unless it is the last
	 * group.
	 */
	public List<ReminderItem> setmData(List<List<ReminderItem>> itemGroups) {
		List<ReminderItem> items = new ArrayList<ReminderItem>();
		int itemGroupsCount = 0;
		if (itemGroups != null) {
			itemGroupsCount = itemGroups.size();
			for (int i = 0; i < itemGroupsCount; i++) {
				List<ReminderItem> itemGroup = itemGroups.get(i);
				int itemCount = itemGroup.size();
				for (int j = 0; j < itemCount; j++) {
					ReminderItem item = itemGroup.get(j);
					// 2 single, 3 first, 5 last, 4 middle of a group
					if (itemCount == 1) {
						item.setItemType(2);
					} else if (j == 0) {
						item.setItemType(3);
					} else if (j == itemCount - 1) {
						item.setItemType(5);
					} else {
						item.setItemType(4);
					}
					items.add(item);
				}
				
				// Separators go between groups only, never after the last one, and are flagged not
				// to be selected.
				if (i != itemGroupsCount - 1) {
					ReminderItem seperator = new ReminderItem("");
					seperator.setItemType(1);
					seperator.setShouldNotSelected(true);
					items.add(seperator);
				}
			}
		}
		
		this.items = items;
		this.notifyDataSetChanged();
		return items;
	}
}

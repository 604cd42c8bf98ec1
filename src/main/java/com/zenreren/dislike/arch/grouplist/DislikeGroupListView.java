/*
 * Assembles settings lists. createItemView configures a DislikeCommonListItemView from an icon,
 * text, detail, detail placement and accessory type, and a Section collects such items with an
 * optional title and description. Nothing appears until Section.addTo adds the title, the items
 * with separator lines between them and the description as direct children of the list, so the
 * separator style must be set before addTo runs.
 */
package com.zenreren.dislike.arch.grouplist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenreren.dislikecn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A settings-style list: sections of {@link DislikeCommonListItemView} rows, each section with an
 * optional title above and description below. Separator style 0 draws a line between rows.
 */
public class DislikeGroupListView extends LinearLayout {
    public static final int SEPARATOR_STYLE_NORMAL = 0;

    /**
     * Read only inside Section.addTo; any value other than 0 leaves out the separator lines.
     */
    private int separatorStyle = SEPARATOR_STYLE_NORMAL;

    public DislikeGroupListView(Context context) {
        this(context, null);
    }

    public DislikeGroupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public static Section newSection(Context context) {
        return new Section(context);
    }

    public void setSeparatorStyle(int separatorStyle) {
        this.separatorStyle = separatorStyle;
    }

    public DislikeCommonListItemView createItemView(CharSequence text) {
        // No icon, detail or accessory, and orientation 1, so a detail set later sits at the end
        // of the row.
        return createItemView(null, text, null, 1, DislikeCommonListItemView.ACCESSORY_TYPE_NONE);
    }

    public DislikeCommonListItemView createItemView(Drawable icon, CharSequence text, String detail,
                                                    int orientation, int accessoryType) {
        DislikeCommonListItemView item = new DislikeCommonListItemView(getContext());
        // Each setter hides its piece on null, so a null icon or detail leaves that part gone.
        item.setImageDrawable(icon);
        item.setText(text);
        item.setDetailText(detail);
        // The value is the item's detail placement (1 at the row's end, anything else under the
        // text), not a layout direction.
        item.setOrientation(orientation);
        item.setAccessoryType(accessoryType);
        return item;
    }

    public static class Section {
        private final Context context;
        private CharSequence title;
        private CharSequence description;
        /**
         * Kept in insertion order with no duplicate check; adding the same view twice makes addTo
         * throw, because a view can have only one parent.
         */
        private final List<DislikeCommonListItemView> items = new ArrayList<>();

        Section(Context context) {
            this.context = context;
        }

        public Section setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Section setDescription(CharSequence description) {
            this.description = description;
            return this;
        }

        public Section addItemView(DislikeCommonListItemView item, View.OnClickListener listener) {
            // A null listener keeps any click listener already on the item.
            if (listener != null) {
                item.setOnClickListener(listener);
            }
            items.add(item);
            return this;
        }

        /**
         * Views go straight into the list rather than into a container, so a second addTo on the
         * same section tries to re-add items that already have a parent.
         */
        public void addTo(DislikeGroupListView list) {
            if (title != null) {
                list.addView(sectionText(title));
            }
            for (int i = 0; i < items.size(); i++) {
                // Lines go only between items: three items get two 1px lines, with none before the
                // first or after the last.
                if (i > 0 && list.separatorStyle == SEPARATOR_STYLE_NORMAL) {
                    View line = new View(context);
                    line.setBackgroundColor(ContextCompat.getColor(context, R.color.colorSeparator));
                    list.addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
                }
                list.addView(items.get(i), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            if (description != null) {
                list.addView(sectionText(description));
            }
        }

        private TextView sectionText(CharSequence text) {
            TextView view = new TextView(context);
            int padding = context.getResources().getDimensionPixelSize(R.dimen.list_item_padding);
            // Vertical padding is half the side padding, so 16px sides give 8px above and below.
            view.setPadding(padding, padding / 2, padding, padding / 2);
            view.setTextColor(ContextCompat.getColor(context, R.color.colorAssistant));
            view.setText(text);
            return view;
        }
    }
}

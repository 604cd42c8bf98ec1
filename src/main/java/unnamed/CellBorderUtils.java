package unnamed;

import android.view.View;

import com.zenreren.dislikecn.R;

import java.util.List;

/**
 * The background of a list cell by its place in the list, so the rows read as one card: rounded
 * top on the first, rounded bottom on the last, both on a single row, a line between rows.
 */
public final class CellBorderUtils {
    /** Rows joined by lines only (no rounded ends). */
    public static final int STYLE_LINES = 1;

    private CellBorderUtils() {
    }

    public static void addListCellBorder(View cell, List<?> list, int position) {
        addListCellBorder(cell, list, position, 0);
    }

    public static void addListCellBorder(View cell, List<?> list, int position, int style) {
        boolean first = position == 0;
        boolean last = position == list.size() - 1;
        int background;
        if (style == STYLE_LINES) {
            background = last ? R.drawable.bg_cell_plain : R.drawable.bg_cell_line;
        } else if (first && last) {
            background = R.drawable.bg_cell_single;
        } else if (first) {
            background = R.drawable.bg_cell_top;
        } else if (last) {
            background = R.drawable.bg_cell_bottom;
        } else {
            background = R.drawable.bg_cell_line;
        }
        ViewBackgroundUtils.setBackgroundKeepingPadding(cell, background);
    }
}

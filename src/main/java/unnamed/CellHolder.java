/*
 * Wraps one inflated cell view; each getView call searches it again, and nothing is cached.
 */
package unnamed;

import android.view.View;

/** One cell of a {@link BindingListAdapter}. */
public class CellHolder {
    private final View convertView;

    public CellHolder(View convertView) {
        this.convertView = convertView;
    }

    public View getConvertView() {
        return convertView;
    }

    public <V extends View> V getView(int id) {
        return convertView.findViewById(id);
    }
}

/*
 * Span sizes for a RecyclerView helper: position 1 takes 2 spans, position 0 takes 0, and any
 * other position throws IllegalArgumentException.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

class GridSpanHelper extends RecyclerViewHelper {
    public GridSpanHelper(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    protected int getSpanSize(int position) {
        switch(position) {
            case 1:
                return 2;
            case 0:
                return 0;
            default:
                throw new IllegalArgumentException();
        }
    }

}

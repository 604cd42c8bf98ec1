package unnamed;

import java.util.List;

/** Rows of a {@link com.zenreren.dislike.arch.nestlistview.NestFullListView}: a cell layout and the items bound into it. */
public abstract class BindingListAdapter<T> {
    private final int layoutId;
    private final List<T> data;

    public BindingListAdapter(int layoutId, List<T> data) {
        this.layoutId = layoutId;
        this.data = data;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public List<T> getData() {
        return data;
    }

    public abstract void onBind(int position, T item, CellHolder holder);
}

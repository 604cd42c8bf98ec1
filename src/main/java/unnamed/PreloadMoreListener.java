/*
 * Single callback signalling that a RecyclerView should load more items.
 */
package unnamed;

public interface PreloadMoreListener {
    void onRecyclerViewPreloadMore();
}

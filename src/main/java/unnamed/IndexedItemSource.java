/*
 * Read-only, position-based access to a counted sequence of items, with reverse lookup.
 */
package unnamed;

public interface IndexedItemSource<T> {

    int getItemsCount();

    T getItem(int position);

    int indexOf(T item);

}

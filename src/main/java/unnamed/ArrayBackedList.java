/*
 * Fixed-size, read-only List view over the given array, not a copy of it; get and size read the
 * array directly, and contains matches by reference identity rather than equals.
 */
package unnamed;

import java.util.AbstractList;
import java.util.RandomAccess;

final class ArrayBackedList<T> extends AbstractList<T> implements RandomAccess {
    private final T[] items;

    ArrayBackedList(T[] items) {
        this.items = items;
    }

    @Override
    public boolean contains(Object o) {
        for (T item : items) {
            if (item == o) {
                return true;
            }
        }

        return false;
    }

    @Override
    public T get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}

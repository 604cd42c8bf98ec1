package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A pooled, reusable entry holding a data object and its target.
 */
final class PoolEntry {

    PoolEntry next;
    Object data;
    Target2 target;

    private PoolEntry(Object data, Target2 target) {
        this.data = data;
        this.target = target;
    }

    private static final List<PoolEntry> pool = new ArrayList<>();

    static PoolEntry obtain(Target2 target, Object data) {

        synchronized (pool) {
            int size = pool.size();

            //reuse the last free entry in the pool, if any
            if (size > 0) {
                // Taking the last element removes it without shifting the list. Reused entries get
                // every field overwritten, including next.
                PoolEntry entry = pool.remove(--size);
                entry.data = data;
                entry.target = target;
                entry.next = null;
                return entry;
            }
        }
        //No free entry was found, return a new one.
        return new PoolEntry(data, target);

    }

    /**
     * Clearing the references first keeps pooled entries from holding data or targets alive. Once
     * recycled, the caller must not use the entry. Recycling it twice pools it twice, so two
     * obtain calls would share one entry.
     */
    static void recycle(PoolEntry poolEntry) {

        poolEntry.data = null;
        poolEntry.target = null;
        poolEntry.next = null;

        synchronized (pool) {

            //do not keep more than 10k entries in the pool
            if (pool.size() < 10_000) {
                // At 10,000 pooled entries, extra ones are not kept and are left to the garbage
                // collector.
                pool.add(poolEntry);
            }
        }
    }
}

/*
 * Object pool backed by a LinkedList that hands out items first-in, first-out.
 */
package unnamed;

import com.luck.picture.lib.obj.pool.ObjectPools.Pool;

import java.util.LinkedList;

public class ObjectPool<T> implements Pool<T> {

    private final LinkedList<T> mPool = new LinkedList<>();

    private boolean isInPool(T t) {
        return mPool.contains(t);
    }

    @Override
    public T acquire() {
        // poll returns null when the pool is empty.
        return mPool.poll();
    }

    @Override
    public void destroy() {
        mPool.clear();
    }

    @Override
    public boolean release(T t) {
        // contains compares with equals, so an equal item is refused.
        if (isInPool(t)) {
            return false;
        }
        return mPool.add(t);
    }

}

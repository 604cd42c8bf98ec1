package unnamed;

import androidx.annotation.NonNull;

/**
 * Pool of objects whose operations are synchronized on a private lock.
 *
 * @param <T> The pooled type.
 */
public class SynchronizedPool<T> extends ObjectPool<T> {

    /**
     * Private lock, so outside code cannot synchronize on it and stall pool operations.
     */
    private final Object lock = new Object();

    @Override
    public T acquire() {
        // The base class's acquire, release and destroy all run under this same lock.
        synchronized (lock) {
            return super.acquire();
        }
    }

    @Override
    public boolean release(@NonNull T object) {
        synchronized (lock) {
            return super.release(object);
        }
    }

    @Override
    public void destroy() {
        synchronized (lock) {
            super.destroy();
        }
    }
}

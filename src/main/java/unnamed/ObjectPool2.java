/*
 * Pool contract pairing acquire with a boolean-returning release.
 */
package unnamed;

public interface ObjectPool2<T> {
    T acquire();

    boolean release(T resource);
}

/*
 * Lets callers add and remove listeners that receive trim-memory level integers.
 */
package unnamed;

import androidx.core.util.Consumer;

public interface TrimMemoryRegistrar {

    void addOnTrimMemoryListener(Consumer<Integer> listener);

    void removeOnTrimMemoryListener(Consumer<Integer> listener);
}

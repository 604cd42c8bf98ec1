package unnamed;

/**
 * Listeners take an Integer; removal should pass the same listener that was added.
 */
public interface TrimMemoryRegistrar {

    void addOnTrimMemoryListener(Consumer2<Integer> listener);

    void removeOnTrimMemoryListener(Consumer2<Integer> listener);
}

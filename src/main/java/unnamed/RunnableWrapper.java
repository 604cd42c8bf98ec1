package unnamed;

/**
 * Lets callers reach the Runnable held inside a wrapping object.
 */
public interface RunnableWrapper {
    /**
     * Gets the wrapped [Runnable]
     * @return the wrapped [Runnable]
     */
    Runnable getWrappedRunnable();
}

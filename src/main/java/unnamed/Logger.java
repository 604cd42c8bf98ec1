package unnamed;

/**
 * The level is a plain int, so any range check falls to the implementation.
 */
public interface Logger {
    /**
     * Log message.
     *
     * @param level     Log level.
     * @param tag       Log tag.
     * @param msg       Message of the log.
     * @param throwable Throwable to log.
     */
    void log(int level, String tag, String msg, Throwable throwable);
}

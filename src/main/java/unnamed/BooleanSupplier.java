package unnamed;

/**
 * Callers must handle the checked Exception that getAsBoolean may throw.
 */
public interface BooleanSupplier {
    /**
     * Gets a result.
     *
     * @return a result
     */
    boolean getAsBoolean() throws Exception;
}

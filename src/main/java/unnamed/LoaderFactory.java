package unnamed;

/**
 * Functional interface for creating a {@link Loader}.
 */
public interface LoaderFactory {

    /**
     * Builds and returns the Loader for the caller to use.
     */
    Loader onCreateLoader();

}

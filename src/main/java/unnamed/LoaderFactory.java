package unnamed;

import com.luck.picture.lib.loader.IBridgeMediaLoader;

/**
 * Functional interface for creating a {@link Loader}.
 */
public interface LoaderFactory {

    /**
     * Builds and returns the Loader for the caller to use.
     */
    IBridgeMediaLoader onCreateLoader();

}

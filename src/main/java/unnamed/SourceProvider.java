package unnamed;

import io.reactivex.MaybeSource;

/**
 * Exposes the single upstream source that an implementer is built on.
 */
public interface SourceProvider<T> {

    /**
     * @return the upstream source
     */
    MaybeSource<T> source();
}

package unnamed;

import io.reactivex.disposables.Disposable;

/**
 * Lets a holder clear its state only for the matching upstream subscription.
 */
public interface Resettable {

    /**
     * Reset if the disposable is the same upstream subscription.
     *
     * @param disposable the upstream subscription
     */
    void resetIf(Disposable disposable);

}

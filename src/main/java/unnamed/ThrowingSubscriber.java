/*
 * Completable-style subscribe callback that may throw a checked exception.
 */
package unnamed;

import io.reactivex.CompletableEmitter;

public interface ThrowingSubscriber {
    void subscribe(CompletableEmitter emitter) throws Exception;
}

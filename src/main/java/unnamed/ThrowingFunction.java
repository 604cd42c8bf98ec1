/*
 * Maps one CompletableObserver to another, and the mapping may throw any Exception.
 */
package unnamed;

import io.reactivex.CompletableObserver;

public interface ThrowingFunction {
    CompletableObserver apply(CompletableObserver observer) throws Exception;
}

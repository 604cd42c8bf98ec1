/*
 * Shared Observable that completes each subscriber at once with no items. It also acts as a scalar
 * source whose value is null, which RxJava operators read as an empty source.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.fuseable.ScalarCallable;

public final class CompletedObservable
    extends Observable<Object> implements ScalarCallable<Object> {
    public static final Observable<Object> INSTANCE = new CompletedObservable();

    private CompletedObservable() {
    }

    @Override
    protected void subscribeActual(Observer<? super Object> observer) {
        EmptyDisposable.complete(observer);
    }

    @Override
    public Object call() {
        return null;
      }
}

package unnamed;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.internal.disposables.EmptyDisposable;

public final class EmptyObservable
    extends Observable<Object> implements Callable2<Object> {
    /**
     * The only instance, since the constructor is private.
     */
    public static final Observable<Object> INSTANCE = new EmptyObservable();

    private EmptyObservable() {
    }

    @Override
    protected void subscribeActual(Observer<? super Object> observer) {
        // Each subscriber is completed at once and never gets a value.
        EmptyDisposable.complete(observer);
    }

    @Override
    public Object call() {
        return null;
      }
}

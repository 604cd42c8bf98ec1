package unnamed;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.internal.disposables.EmptyDisposable;

/**
 * A source which emits nothing and never terminates; subscribers only receive a disposable.
 */
public final class NeverObservable extends Maybe<Object> {

    /**
     * It holds no state, so one shared instance serves all subscribers.
     */
    public static final NeverObservable INSTANCE = new NeverObservable();


    @Override
    protected void subscribeActual(MaybeObserver<? super Object> observer) {
        // Only onSubscribe is called; no result or error ever follows.
        observer.onSubscribe(EmptyDisposable.NEVER);
    }

}

/*
 * Adapts a Future to an RxJava Maybe: subscribing blocks the subscribing thread on get, then emits
 * the value, completes empty on a null result, or reports the failure.
 */
package unnamed;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class FutureSingle<T> extends Maybe<T> {

    final Future<? extends T> future;
    final long timeout;
    final TimeUnit unit;

    public FutureSingle(Future<? extends T> future, long timeout, TimeUnit unit) {
        this.future = future;
        this.timeout = timeout;
        this.unit = unit;
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> observer) {
        // This empty Disposable cannot cancel the future; disposing only stops later signals from
        // reaching the observer.
        Disposable d = io.reactivex.disposables.Disposables.empty();
        observer.onSubscribe(d);
        if (d.isDisposed()) {
            return;
        }
        T v;
        try {
            // A timeout of zero or less waits without limit; otherwise get throws TimeoutException
            // after that long, which then goes to onError.
            if (timeout <= 0L) {
                v = future.get();
            } else {
                v = future.get(timeout, unit);
            }
        } catch (Throwable ex) {
            Throwable exc = ex;
            // Unwraps ExecutionException so the observer sees what the task itself threw; fatal
            // errors are rethrown instead of delivered.
            if (exc instanceof ExecutionException) {
                exc = exc.getCause();
            }
            Exceptions.throwIfFatal(exc);
            if (!d.isDisposed()) {
                observer.onError(exc);
            }
            return;
        }

        if (!d.isDisposed()) {
            if (v == null) {
                observer.onComplete();
            } else {
                observer.onSuccess(v);
            }
        }
    }
}

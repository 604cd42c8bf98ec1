package unnamed;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;

import io.reactivex.disposables.Disposables;

/**
 * A source which wraps a Callable function; a null result completes without a value.
 *
 * @param <T>
 *     The Type of data
 */
public final class CallableSingle<T> extends Maybe<T> implements Callable<T> {

    /**
     * The Callable which is executed on subscription
     */
    final Callable<? extends T> callable;

    /**
     * Constructor for the CallableSingle
     *
     * @param callable The Callable function which should be wrapped
     */
    public CallableSingle(Callable<? extends T> callable) {
        this.callable = callable;
    }

    /**
     * Runs the callable directly, without the disposal checks of subscribeActual.
     */
    @Override
    public T call() throws Exception {
        return callable.call();
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> observer) {
        // The observer may dispose inside onSubscribe, and then the callable is never invoked.
        Disposable d = Disposables.empty();
        observer.onSubscribe(d);
        if (d.isDisposed()) {
            return;
        }

        T value;
        try {
            value = callable.call();
        } catch (Throwable e) {
            // Fatal errors are rethrown; others go downstream, or to RxErrorHandler once disposed,
            // so they are not lost.
            Exceptions.throwIfFatal(e);
            if (!d.isDisposed())
                observer.onError(e);
            else
                RxJavaPlugins.onError(e);
            return;
        }

        // A dispose during the call drops the result silently.
        if (d.isDisposed()) {
            return;
        }
        if (value == null) {
            observer.onComplete();
        } else {
            observer.onSuccess(value);
        }
    }
}

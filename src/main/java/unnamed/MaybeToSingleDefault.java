/*
 * Turns an Observable source into a Single. subscribeActual wraps the downstream SingleObserver in
 * a LastValueObserver, which keeps only the newest onNext item and decides the outcome when the
 * source terminates. The same object is handed downstream as the Disposable, so disposing the
 * Single disposes the upstream subscription.
 */
package unnamed;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.NoSuchElementException;

/**
 * Subscribes to a source {@link ObservableSource} and signals onSuccess with the last
 * item it emitted, or with the specified default item if the source is empty.
 *
 * @param <T> the value type
 */
public final class MaybeToSingleDefault<T> extends Single<T> {

    final ObservableSource<T> source;

    final T defaultValue;

    public MaybeToSingleDefault(ObservableSource<T> source, T defaultValue) {
        this.source = source;
        this.defaultValue = defaultValue;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        source.subscribe(new LastValueObserver<T>(observer, defaultValue));
    }

    /**
     * Acts as both Observer and Disposable. upstream doubles as the disposed flag: it is set to
     * DISPOSED by dispose and by either terminal event.
     */
    static final class LastValueObserver<T> implements Observer<T>, Disposable {

        final SingleObserver<? super T> downstream;

        final T defaultValue;

        Disposable upstream;

        T value;

        LastValueObserver(SingleObserver<? super T> downstream, T defaultValue) {
            this.downstream = downstream;
            this.defaultValue = defaultValue;
        }

        @Override
        public void dispose() {
            upstream.dispose();
            upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return upstream == DisposableHelper.DISPOSED;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate refuses a second onSubscribe while upstream is already set, so
            // downstream.onSubscribe runs at most once.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T value) {
            // Each item overwrites the last one, so for items 1, 2 and 3 only 3 is kept.
            this.value = value;
        }

        @Override
        public void onError(Throwable e) {
            upstream = DisposableHelper.DISPOSED;
            // Drops any buffered item so it is not retained after an error.
            value = null;
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            upstream = DisposableHelper.DISPOSED;
            T v = value;
            if (v != null) {
                // Cleared before emitting, so this observer no longer holds the item after
                // success.
                value = null;
                downstream.onSuccess(v);
            } else {
                v = defaultValue;
                // If there is no item and the default is null, there is nothing to emit, so
                // completion is reported as a NoSuchElementException error.
                if (v != null) {
                    downstream.onSuccess(v);
                } else {
                    downstream.onError(new NoSuchElementException());
                }
            }
        }
    }
}

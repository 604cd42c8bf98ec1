/*
 * Wraps a Single so that a consumer sees each success value before the downstream observer does;
 * errors pass through untouched. Each subscription creates a new DoOnSuccessObserver between the
 * source and the downstream. The observer hands itself to the downstream as its Disposable, so a
 * dispose from downstream is forwarded to the upstream Disposable received in onSubscribe.
 */
package unnamed;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.plugins.RxJavaPlugins;

public final class SingleDoOnSuccess<T> extends Single<T> {
    final SingleSource<T> source;

    final Consumer<? super T> onSuccessConsumer;

    public SingleDoOnSuccess(SingleSource<T> source, Consumer<? super T> onSuccessConsumer) {
        this.source = source;
        this.onSuccessConsumer = onSuccessConsumer;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> downstream) {
        source.subscribe(new DoOnSuccessObserver<T>(downstream, onSuccessConsumer));
    }

    static final class DoOnSuccessObserver<T> implements SingleObserver<T>, Disposable {

        final SingleObserver<? super T> downstream;

        final Consumer<? super T> onSuccessConsumer;

        Disposable upstream;

        DoOnSuccessObserver(SingleObserver<? super T> downstream, Consumer<? super T> onSuccessConsumer) {
            this.downstream = downstream;
            this.onSuccessConsumer = onSuccessConsumer;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // The Disposable is accepted only when none is set yet, so a repeated onSubscribe
            // never reaches the downstream.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            // The consumer runs before downstream receives the value. A Single signals only once,
            // so consumer errors go to downstream.onError instead of the value after throwIfFatal
            // rethrows fatal ones.
            try {
                onSuccessConsumer.accept(value);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                downstream.onError(ex);
                return;
            }
            downstream.onSuccess(value);
        }

        @Override
        public void onError(Throwable e) {
            // Errors pass straight through, and the consumer is not called for them.
            downstream.onError(e);
        }

        @Override
        public void dispose() {
            // Relies on onSubscribe having already set upstream.
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }

}

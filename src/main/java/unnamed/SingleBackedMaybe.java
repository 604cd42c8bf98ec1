/*
 * Turns a SingleSource into a Maybe. Each subscription wraps the Maybe observer in
 * SingleBackedObserver and subscribes it to the source, so the value arrives through onSuccess and
 * any error through onError; the Maybe never completes empty. The wrapper is also the Disposable
 * handed downstream and forwards dispose upstream.
 */
package unnamed;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.fuseable.HasUpstreamSingleSource;

/**
 * 将 Single 源的结果转交给 Maybe 的观察者。
 */
public final class SingleBackedMaybe<T> extends Maybe<T> implements HasUpstreamSingleSource<T> {

    final SingleSource<T> source;

    public SingleBackedMaybe(SingleSource<T> source) {
        this.source = source;
    }

    @Override
    public SingleSource<T> source() {
        return source;
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> observer) {
        source.subscribe(new SingleBackedObserver<>(observer));
    }

    static final class SingleBackedObserver<T> implements SingleObserver<T>, Disposable {
        final MaybeObserver<? super T> downstream;

        Disposable upstream;

        SingleBackedObserver(MaybeObserver<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void dispose() {
            // Assumes onSubscribe has already set upstream; swapping in DISPOSED afterwards makes
            // isDisposed report true.
            upstream.dispose();
            upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onError(Throwable e) {
            // Upstream is replaced by DISPOSED before signalling, so isDisposed is true once a
            // terminal event has gone out.
            upstream = DisposableHelper.DISPOSED;
            downstream.onError(e);
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate rejects a second onSubscribe by disposing the new Disposable, so downstream
            // receives onSubscribe once.
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            upstream = DisposableHelper.DISPOSED;
            downstream.onSuccess(value);
        }
    }
}

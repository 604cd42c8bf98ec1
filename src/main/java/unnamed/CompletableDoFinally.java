package unnamed;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Executes callbacks on subscription, completion, error and disposal
 * of a Completable.
 *
 */
public final class CompletableDoFinally extends Completable {

    /**
     * Completable which should get subscribed
     */
    final CompletableSource source;

    /**
     * Consumer which listens for the onSubscribe-event
     */
    final Consumer<? super Disposable> onSubscribe;

    /**
     * Consumer which listens for the onError-event
     */
    final Consumer<? super Throwable> onError;

    /**
     * Action which listens for the onComplete-event
     */
    final Action onComplete;

    /**
     * Action which runs on completion or error before the downstream is notified
     */
    final Action onAfterTerminate;

    /**
     * Action which runs after the downstream was notified of completion or error
     */
    final Action onFinally;

    /**
     * Listener for the dispose-event
     */
    final Action onDispose;

    /**
     * Constructor for the CompletableDoFinally.
     *
     * @param source
     *          Source Completable which should get subscribed
     * @param onSubscribe
     *          listens for the onSubscribe-event
     * @param onError
     *          listens for the onError-event
     * @param onComplete
     *          listens for the onComplete-event
     * @param onAfterTerminate
     *          runs on termination before the downstream is notified
     * @param onFinally
     *          runs on termination after the downstream was notified
     * @param onDispose
     *          listens for the dispose-event
     */
    public CompletableDoFinally(CompletableSource source,
                                Consumer<? super Disposable> onSubscribe,
                                Consumer<? super Throwable> onError,
                                Action onComplete,
                                Action onAfterTerminate,
                                Action onFinally,
                                Action onDispose

    ) {
        this.source = source;
        this.onSubscribe = onSubscribe;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onAfterTerminate = onAfterTerminate;
        this.onFinally = onFinally;
        this.onDispose = onDispose;
    }


    @Override
    protected void subscribeActual(CompletableObserver t) {
        // The source sees only the wrapper, which runs the callbacks around each event before
        // passing it to t.
        source.subscribe(new DoFinallyObserver(t));
    }

    final class DoFinallyObserver
            implements CompletableObserver, Disposable {
        /**
         * The CompletableObserver which observes the changes in the source Completable.
         */
        final CompletableObserver downstream;

        /**
         * The upstream Disposable.
         */
        Disposable upstream;

        /**
         * Constructor for the DoFinallyObserver.
         *
         * @param downstream
         *          Source Observer
         */
        DoFinallyObserver(CompletableObserver downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // If onSubscribe throws, the upstream is disposed and marked DISPOSED, and the
            // downstream gets the error at once. A later onError then goes to RxErrorHandler, and
            // a later onComplete is dropped.
            try {
                onSubscribe.accept(d);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                d.dispose();
                upstream = DisposableHelper.DISPOSED;
                EmptyDisposable.error(ex, downstream);
                return;
            }

            // validate rejects a second onSubscribe, so the downstream is subscribed only once.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        /**
         * Trigger the onFinally callback
         */
        void runFinally() {
            try {
                onFinally.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                RxJavaPlugins.onError(ex);
            }
        }

        @Override
        public void onError(Throwable e) {
            // The downstream has already had an error from a failed onSubscribe, so this one goes
            // to the global handler.
            if (upstream == DisposableHelper.DISPOSED) {
                RxJavaPlugins.onError(e);
                return;
            }
            // If onError throws, onAfterTerminate is skipped. Either failure is combined with the
            // original error in a CompositeException.
            try {
                onError.accept(e);
                onAfterTerminate.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                e = new CompositeException(e, ex);
            }
            downstream.onError(e);

            // onFinally runs only after the downstream has been notified, so its errors cannot
            // reach the downstream.
            runFinally();
        }

        @Override
        public void onComplete() {
            if (upstream == DisposableHelper.DISPOSED) {
                return;
            }
            // If onComplete or onAfterTerminate throws, the downstream gets onError instead of
            // onComplete, and onFinally does not run.
            try {
                onComplete.run();
                onAfterTerminate.run();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                downstream.onError(e);
                return;
            }

            downstream.onComplete();

            runFinally();
        }

        @Override
        public void dispose() {
            // A throwing onDispose is reported but does not stop the upstream from being disposed.
            try {
                onDispose.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                RxJavaPlugins.onError(ex);
            }
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}

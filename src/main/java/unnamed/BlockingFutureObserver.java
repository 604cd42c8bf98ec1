/*
 * Bridges a single-value reactive source to a blocking Future. onSubscribe stores the upstream
 * Disposable; then onSuccess or onError records the outcome and counts the inherited one-count
 * latch down, which releases threads waiting in get. The upstream reference also serves as the
 * state: it holds null or the upstream, then either DISPOSED after cancel or this observer itself
 * after a terminal signal. Cancel and the callbacks race through compare-and-set on that
 * reference. Once the latch is zero, get reports cancellation, the error or the value, in that
 * order.
 */
package unnamed;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.util.BlockingHelper;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

public final class BlockingFutureObserver<T> extends CountDownLatch
        implements SingleObserver<T>, Future<T>, Disposable {

    /**
     * Written before countDown in onSuccess, so a thread released from await sees it.
     */
    T value;

    Throwable error;

    final AtomicReference<Disposable> upstream;

    public BlockingFutureObserver() {
        super(1);
        upstream = new AtomicReference<Disposable>();
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // Retries until its CAS wins. It returns false once the state is this (already terminated)
        // or DISPOSED, so only a cancel that beats completion returns true.
        for (; ; ) {
            Disposable d = upstream.get();
            if (d == this || d == DisposableHelper.DISPOSED) {
                return false;
            }
            if (upstream.compareAndSet(d, DisposableHelper.DISPOSED)) {
                if (d != null) {
                    d.dispose();
                }
                // Releases threads blocked in get, which then throw CancellationException.
                countDown();
                return true;
            }
        }
    }

    @Override
    public T get() throws InterruptedException, ExecutionException {
        if (getCount() != 0) {
            BlockingHelper.verifyNonBlocking();
            await();
        }

        if (isCancelled()) {
            throw new CancellationException();
        }

        Throwable ex = error;
        if (ex != null) {
            throw new ExecutionException(ex);
        }
        return value;
    }

    @Override
    public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        if (getCount() != 0) {
            BlockingHelper.verifyNonBlocking();
            if (!await(timeout, unit)) {
                throw new TimeoutException(ExceptionHelper.timeoutMessage(timeout, unit));
            }
        }

        if (isCancelled()) {
            throw new CancellationException();
        }

        Throwable ex = error;
        if (ex != null) {
            throw new ExecutionException(ex);
        }
        return value;
    }

    @Override
    public boolean isCancelled() {
        // Only the DISPOSED marker counts as cancelled. After a normal terminal signal the state
        // is this, so a completed future is not reported cancelled.
        return DisposableHelper.isDisposed(upstream.get());
    }

    @Override
    public boolean isDone() {
        return getCount() == 0;
    }

    @Override
    public void onSubscribe(Disposable d) {
        DisposableHelper.setOnce(upstream, d);
    }

    @Override
    public void onSuccess(T t) {
        Disposable d = upstream.get();
        if (d == DisposableHelper.DISPOSED) {
            return;
        }
        value = t;
        upstream.compareAndSet(d, this);
        countDown();
    }

    @Override
    public void onError(Throwable t) {
        for (; ; ) {
            Disposable d = upstream.get();
            if (d == DisposableHelper.DISPOSED) {
                // After a cancel no caller can observe this error, so it goes to the global RxJava
                // error handler instead.
                RxJavaPlugins.onError(t);
                return;
            }
            error = t;
            if (upstream.compareAndSet(d, this)) {
                countDown();
                return;
            }
        }
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean isDisposed() {
        return isDone();
    }
}

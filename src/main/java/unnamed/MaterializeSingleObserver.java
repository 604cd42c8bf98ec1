/*
 * Turns the one terminal event of a Single, Maybe or Completable source into a Notification that
 * always reaches the downstream through onSuccess: a value becomes an onNext notification, an
 * error an onError one, and completion an onComplete one. It hands itself downstream as the
 * Disposable and passes dispose and isDisposed on to the upstream handle kept from onSubscribe.
 */
package unnamed;

import io.reactivex.CompletableObserver;
import io.reactivex.MaybeObserver;
import io.reactivex.Notification;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

public final class MaterializeSingleObserver<T> implements SingleObserver<T>, MaybeObserver<T>, CompletableObserver, Disposable {
    final SingleObserver<? super Notification<T>> downstream;
    Disposable upstream;

    public MaterializeSingleObserver(SingleObserver<? super Notification<T>> downstream) {
        this.downstream = downstream;
    }

    @Override
    public void dispose() {
        this.upstream.dispose();
    }

    @Override
    public boolean isDisposed() {
        return this.upstream.isDisposed();
    }

    @Override
    public void onComplete() {
        this.downstream.onSuccess(Notification.createOnComplete());
    }

    @Override
    public void onError(Throwable t) {
        this.downstream.onSuccess(Notification.createOnError(t));
    }

    @Override
    public void onSubscribe(final Disposable d) {
        // validate rejects and disposes a second handle, so the downstream is subscribed only
        // once.
        if (DisposableHelper.validate(this.upstream, d)) {
            this.upstream = d;
            this.downstream.onSubscribe(this);
        }
    }

    @Override
    public void onSuccess(final T t) {
        this.downstream.onSuccess(Notification.createOnNext(t));
    }
}

package unnamed;

import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.concurrent.Callable;

public final class DeferredMaybe<T> extends AbstractSingle<T> {
    final Callable<? extends MaybeSource2<? extends T>> maybeSupplier;

    public DeferredMaybe(Callable<? extends MaybeSource2<? extends T>> maybeSupplier) {
        this.maybeSupplier = maybeSupplier;
    }

    @Override
    protected void subscribeActual(SingleResultListener<? super T> observer) {
        MaybeSource2 m;
        // The supplier runs once per subscriber; a null result or non-fatal exception goes to the
        // observer as an error, fatal ones are rethrown.
        try {
            m = ObjectHelper.requireNonNull(this.maybeSupplier.call(), "The maybeSupplier returned a null MaybeSource");
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            EmptyDisposable.error(e, observer);
            return;
        }
        m.subscribe(observer);
    }
}

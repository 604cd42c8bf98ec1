/*
 * Takes the first item, cancels the subscription and calls countDown; an error is stored only when
 * no item arrived, otherwise it goes to RxErrorHandler.
 */
package unnamed;

public final class SingleResultSubscriber<T> extends BaseSubscriber<T> {
    @Override
    public void onError(Throwable throwable) {
        if (this.value == null) {
            this.error = throwable;
        } else {
            RxErrorHandler.onError(throwable);
        }

        this.countDown();
    }

    @Override
    public void onNext(T first) {
        if (this.value == null) {
            this.value = first;
            this.subscription.cancel();
            this.countDown();
        }

    }
}

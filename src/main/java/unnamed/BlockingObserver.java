/*
 * Keeps the latest onNext value; onError clears it, records the error, and counts down.
 */
package unnamed;

public final class BlockingObserver<T> extends CountDownObserver<T> {
    @Override public void onError(Throwable e) {
        value = null;
        error = e;
        countDown();
    }

    @Override public void onNext(T value) {
        this.value = value;
    }
}

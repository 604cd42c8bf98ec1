package unnamed;

/**
 * Consumes an Observable and blocks until the Observer receives a value or an error.
 *
 * @param <T> the value type
 */
public final class BlockingValueObserver<T> extends CountDownObserver<T> {

    @Override
    public void onError(Throwable t) {
        // An error that arrives after a value is ignored but still releases the wait.
        if (value == null) {
            error = t;
        }
        countDown();
    }

    @Override
    public void onNext(T t) {
        // Only the first value counts: upstream is disposed and the wait released at once.
        if (value == null) {
            value = t;
            upstream.dispose();
            countDown();
        }
    }
}

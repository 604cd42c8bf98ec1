/*
 * Receives a stream's subscription handle, each item, and an end signal.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

public interface Observer<T> {
    void onSubscribe(Disposable d);

    void onNext(T t);

    void onError(Throwable e);

    void onComplete();
}

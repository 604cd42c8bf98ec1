/*
 * Callbacks for one asynchronous result: subscription handle, success value, error or completion.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

public interface SingleResultListener<T> {
	public void onComplete();
	public void onError(Throwable error);
	public void onSubscribe(Disposable d);
	public void onSuccess(T t);
}

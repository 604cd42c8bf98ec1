package unnamed;

import io.reactivex.internal.disposables.EmptyDisposable;

/** A source that never emits and never terminates; subscribers only
 *  receive {@link EmptyDisposable#NEVER}.
 */
public final class EmptyObservable
		extends ReactiveSource<Object>
		 {

	/**
	 * Single shared instance; the private constructor allows no others.
	 */
	public static final ReactiveSource<Object> instance = new EmptyObservable();

	private EmptyObservable() {
	}

	@Override
	protected void subscribeActual(ReactiveObserver<? super Object> observer) {
		observer.onSubscribe(EmptyDisposable.NEVER);
	}
}

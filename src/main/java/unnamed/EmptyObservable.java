package unnamed;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.internal.disposables.EmptyDisposable;

/** A source that never emits and never terminates; subscribers only
 *  receive {@link EmptyDisposable#NEVER}.
 */
public final class EmptyObservable
		extends Observable<Object>
		 {

	/**
	 * Single shared instance; the private constructor allows no others.
	 */
	public static final Observable<Object> instance = new EmptyObservable();

	private EmptyObservable() {
	}

	@Override
	protected void subscribeActual(Observer<? super Object> observer) {
		observer.onSubscribe(EmptyDisposable.NEVER);
	}
}

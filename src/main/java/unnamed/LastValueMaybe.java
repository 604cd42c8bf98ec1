/*
 * Turns an Observable source into a Maybe that yields only the final item. Each onNext overwrites
 * one stored value. At completion that value goes to onSuccess, or onComplete is sent if no
 * non-null value arrived. An error drops any stored value and is passed through. For example, a
 * source emitting 1, 2, 3 and completing gives onSuccess(3), and an empty source gives onComplete.
 */
package unnamed;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

public final class LastValueMaybe<T> extends Maybe<T> {

	final ObservableSource<T> source;

	public LastValueMaybe(ObservableSource<T> source) {
		this.source = source;
	}

	@Override
	protected void subscribeActual(MaybeObserver<? super T> observer) {
		source.subscribe(new LastValueObserver<T>(observer));
	}

	static final class LastValueObserver<T> implements Observer<T>, Disposable {
		final MaybeObserver<? super T> downstream;

		Disposable upstream;

		T value;

		LastValueObserver(MaybeObserver<? super T> downstream) {
			this.downstream = downstream;
		}

		@Override
		public void dispose() {
			upstream.dispose();
			// Setting the DISPOSED marker is what makes isDisposed report true afterward.
			upstream = DisposableHelper.DISPOSED;
		}

		@Override
		public boolean isDisposed() {
			return upstream == DisposableHelper.DISPOSED;
		}

		@Override
		public void onComplete() {
			upstream = DisposableHelper.DISPOSED;
			T v = value;
			if (v != null) {
				value = null;
				downstream.onSuccess(v);
			}
			else {
				downstream.onComplete();
			}
		}

		@Override
		public void onError(Throwable e) {
			upstream = DisposableHelper.DISPOSED;
			value = null;
			downstream.onError(e);
		}

		@Override
		public void onNext(T t) {
			value = t;
		}

		@Override
		public void onSubscribe(Disposable d) {
			// validate accepts only the first Disposable, and a repeated onSubscribe is not
			// forwarded downstream.
			if (DisposableHelper.validate(this.upstream, d)) {
				this.upstream = d;
				downstream.onSubscribe(this);
			}
		}
	}

}

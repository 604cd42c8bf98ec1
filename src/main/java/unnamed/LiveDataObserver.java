package unnamed;

import androidx.lifecycle.Observer;

/** The screens' name for a LiveData {@link Observer}. */
public interface LiveDataObserver<T> extends Observer<T> {
}

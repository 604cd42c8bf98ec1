package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * A lifecycle owner that also exposes its {@link LifecycleRegistry}.
 */
@Deprecated
public interface LegacyLifecycleOwner extends LifecycleOwner {

    @Override
    Lifecycle getLifecycle();

    /**
     * Gives callers the registry itself so they can drive lifecycle events.
     */
    LifecycleRegistry getLifecycleCompat();
}

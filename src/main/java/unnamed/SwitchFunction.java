package unnamed;

import androidx.arch.core.util.Function;

/** The older ViewModels' name for the function Transformations.switchMap takes. */
public interface SwitchFunction<I, O> extends Function<I, O> {
}

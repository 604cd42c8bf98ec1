package unnamed;

import butterknife.internal.DebouncingOnClickListener;

/** The click listener of the ButterKnife bindings: {@code doClick} once per frame. */
public abstract class DebouncingClickListener extends DebouncingOnClickListener {
}

/*
 * One static forward to advrecyclerview's WrapperAdapterUtils.releaseAll, returning whatever
 * adapter it returns.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

/** Releases advrecyclerview's wrapping adapters ({@link WrapperAdapterUtils}). */
public final class WrappedAdapterUtils {
    /**
     * Private, so the class is never instantiated.
     */
    private WrappedAdapterUtils() {
    }

    public static RecyclerView.Adapter releaseAll(RecyclerView.Adapter adapter) {
        return WrapperAdapterUtils.releaseAll(adapter);
    }
}

package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.Collections;
import java.util.List;

/**
 * Maps layouts and binding ids to their binder implementations.
 */
abstract public class DataBindingMapper {
    /**
     * called when a single binder is necessary.
     * @param component The binding component.
     * @param view The view used for binding.
     * @param localLayoutId generated layout id.
     * @return A binder for the given view.
     */
    abstract public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int localLayoutId);

    /**
     * called when a binder for a view array is needed.
     * @param component The binding component.
     * @param view The root view used for binding.
     * @param localLayoutId generated layout id.
     * @return A binder for the given view hierarchy.
     */
    abstract public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int localLayoutId);

    /**
     * @param tag The tag to look up a layout for.
     * @return The generated layout id for the given tag.
     */
    abstract public int getLayoutId(String tag);

    /**
     * @param localId The id read from the layout file.
     * @return The name of the id.
     */
    abstract public String convertBrIdToString(int localId);

    /**
     * @return a list of {@link DataBindingMapper} objects that this object depends on; none by default.
     */
    public List<DataBindingMapper> collectDependencies() {
        // Returns an immutable empty list. Subclasses with dependencies must override this method,
        // because adding to the returned list fails.
        return Collections.emptyList();
    }
}

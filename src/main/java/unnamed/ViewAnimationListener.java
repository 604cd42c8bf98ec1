package unnamed;

import android.view.View;

/**
 * A listener to handle scale and translation updates of an animating View.
 */
public interface ViewAnimationListener<T extends View> {

    /**
     * Update the scaling of the animating Views.
     *
     * @param view
     *          The animating View.
     */
    void onScaleChanged(T view);

    /**
     * Update the translation of the animating View.
     *
     * @param view
     *          The animating View.
     */
    void onTranslationChanged(T view);
}

package unnamed;

import android.view.View;

import com.qmuiteam.qmui.util.QMUIViewHelper;

/** Sets a drawable or colour resource as a view's background. */
public final class ViewBackgroundUtils {
    private ViewBackgroundUtils() {
    }

    /** The view keeps its own padding. */
    public static void setBackgroundKeepingPadding(View view, int resId) {
        QMUIViewHelper.setBackgroundKeepingPadding(view, resId);
    }

    /** The view takes the padding of the drawable, if it has one. */
    public static void setBackgroundNoPadding(View view, int resId) {
        view.setBackgroundResource(resId);
    }
}

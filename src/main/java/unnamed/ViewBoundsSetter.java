/*
 * Sets a view's four bounds through View.setLeftTopRightBottom, a hidden platform method.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.View;

class ViewBoundsSetter extends ViewUtilsBase {
    private static boolean sCanUseSetLeftTopRightBottom = true;

    @SuppressLint("NewApi")
    @Override
    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        if (sCanUseSetLeftTopRightBottom) {
            try {
                view.setLeftTopRightBottom(left, top, right, bottom);
            } catch (NoSuchMethodError e) {
                // Shared by all views, so once the method is missing later calls skip it and do
                // nothing.
                sCanUseSetLeftTopRightBottom = false;
            }
        }
    }
}

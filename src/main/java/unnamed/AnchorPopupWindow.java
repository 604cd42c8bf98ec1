/*
 * A PopupWindow that can be styled to sit over its anchor instead of below it. The constructor
 * reads the overlapAnchor attribute, and each show or update override shifts the vertical offset
 * by the anchor's height before passing it on to the framework. The shift is applied only on API
 * levels below 21; on newer levels the offsets go through unchanged.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

import com.rey.material.R;

public class AnchorPopupWindow  extends PopupWindow {
    /**
     * Read once in the constructor from the PopupWindow styleable; false when the attribute is not
     * set.
     */
    private final boolean overlapAnchor;
    public AnchorPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray a = context.obtainStyledAttributes(
                attrs,
                R.styleable.PopupWindow,
                defStyleAttr,
                0);
        overlapAnchor = a.getBoolean(
                R.styleable.PopupWindow_overlapAnchor,
                false);
        a.recycle();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Example: with a 48-pixel-high anchor and yoff 0, the popup is placed at yoff -48, so its
        // top lines up with the anchor's top rather than its bottom.
        if (Build.VERSION.SDK_INT < 21 && overlapAnchor) {
            yoff -= anchor.getHeight();
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void update(View anchor, int x, int y, int width, int height) {
        // Update applies the same shift, so repositioning keeps the overlap the initial show
        // produced.
        if (Build.VERSION.SDK_INT < 21 && overlapAnchor) {
            y -= anchor.getHeight();
        }
        super.update(anchor, x, y, width, height);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // The gravity overload needs the same shift, or popups shown through it would drop below
        // the anchor.
        if (Build.VERSION.SDK_INT < 21 && overlapAnchor) {
            yoff -= anchor.getHeight();
        }
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }
}

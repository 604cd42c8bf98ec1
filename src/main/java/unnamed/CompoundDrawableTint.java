/*
 * Declares getters and setters for a tint color list and a Porter-Duff blend mode applied to
 * compound drawables.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface CompoundDrawableTint {

    void setSupportCompoundDrawablesTintList(ColorStateList tint);

    ColorStateList getSupportCompoundDrawablesTintList();

    void setSupportCompoundDrawablesTintMode(PorterDuff.Mode tintMode);

    PorterDuff.Mode getSupportCompoundDrawablesTintMode();
}

/*
 * Animatable Property for a Drawable's alpha (0 to 255) that can also read the value back before
 * KitKat, where Drawable lacks getAlpha, by remembering each value it sets.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Property;

import java.util.WeakHashMap;

public class DrawableAlphaProperty extends Property<Drawable, Integer> {
    public final static Property<Drawable, Integer> ALPHA_COMPAT_PROPERTY = new DrawableAlphaProperty();
    /**
     * Weak keys let drawables be garbage-collected; the map is filled only below KitKat.
     */
    private final WeakHashMap<Drawable, Integer> alphaMap = new WeakHashMap<>();

    private DrawableAlphaProperty() {
        super(Integer.class, "drawableAlphaCompat");
    }

    @Override
    public Integer get(Drawable drawable) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return drawable.getAlpha();
        } else {
            // On old devices, a drawable never set through this property reads as 255, even if its
            // real alpha differs.
            if (alphaMap.containsKey(drawable)) {
                return alphaMap.get(drawable);
            } else {
                //no alpha recorded yet: report fully opaque
                return 255;
            }
        }
    }

    @Override
    public void set(Drawable drawable, Integer value) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            alphaMap.put(drawable, value);
        }

        drawable.setAlpha(value);
    }
}

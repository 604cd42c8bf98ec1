package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Colours of the app's resources, and a colour with another alpha. */
public final class ColorUtils {
    private ColorUtils() {
    }

    public static int getColor(int id) {
        return com.blankj.utilcode.util.ColorUtils.getColor(id);
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    /** @param alpha 0 (transparent) to 1 (opaque) */
    public static int setAlphaComponent(int color, float alpha) {
        return com.blankj.utilcode.util.ColorUtils.setAlphaComponent(color, alpha);
    }
}

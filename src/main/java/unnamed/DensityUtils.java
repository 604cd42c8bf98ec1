/*
 * Multiplies dp by the display density and rounds to the nearest pixel, for example 10 dp at
 * density 2.75 gives 27.5, which becomes 28.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

/** Density-independent pixels to pixels (rounded to the nearest pixel). */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}

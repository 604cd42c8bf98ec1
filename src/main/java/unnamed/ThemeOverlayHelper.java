/*
 * Gives a view a themed Context built from its attributes. It reads the materialThemeOverlay
 * resource from the attribute set or the given default style. When that id is nonzero and the
 * context is not already a ContextThemeWrapper using it, the context is wrapped in the overlay and
 * any android:theme or app theme attribute is applied on top; otherwise the original context comes
 * back unchanged.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

public class ThemeOverlayHelper {
    /**
     * Index 0 is android:theme and index 1 the library's theme attribute; the getResourceId
     * indexes below rely on this order.
     */
    private static final int[] themeAttrs = new int[]{android.R.attr.theme, R.attr.theme};
    private static final int[] materialThemeOverlayAttrs = new int[]{R.attr.materialThemeOverlay};

    private ThemeOverlayHelper() {
    }

    private static int obtainAndroidThemeOverlayId(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, themeAttrs);
        int androidThemeId = a.getResourceId(0, 0);
        int appThemeId = a.getResourceId(1, 0);
        a.recycle();
        // android:theme wins when both are set; 0 means neither was given.
        return androidThemeId == 0 ? appThemeId : androidThemeId;
    }

    private static int obtainMaterialThemeOverlayId(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, materialThemeOverlayAttrs, defStyleAttr, defStyleRes);
        int themeId = a.getResourceId(0, 0);
        a.recycle();
        return themeId;
    }

    public static Context wrap(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        int themeId = obtainMaterialThemeOverlayId(context, attrs, defStyleAttr, defStyleRes);
        boolean createNewContextWrapper = !(context instanceof ContextThemeWrapper) || ((ContextThemeWrapper)context).getThemeResId() != themeId;
        if (themeId != 0 && createNewContextWrapper) {
            Context contextThemeWrapper = new ContextThemeWrapper(context, themeId);
            // 主题属性从原始 context 读取
            int androidThemeId = obtainAndroidThemeOverlayId(context, attrs);
            if (androidThemeId != 0) {
                // Passing true for force lets the android:theme values replace those from the
                // overlay.
                contextThemeWrapper.getTheme().applyStyle(androidThemeId, true);
            }
            return contextThemeWrapper;
        }

        return context;
    }
}

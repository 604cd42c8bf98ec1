package unnamed;

import android.app.Activity;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

/** Draws the activity under a see-through status bar ({@link QMUIStatusBarHelper}). */
public final class StatusBarUtil {
    private StatusBarUtil() {
    }

    public static void translucent(Activity activity) {
        QMUIStatusBarHelper.translucent(activity);
    }
}

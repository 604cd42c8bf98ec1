package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/** Pictures of what is on screen. */
public final class ScreenshotHelper {
    private static final ScreenshotHelper INSTANCE = new ScreenshotHelper();

    private ScreenshotHelper() {
    }

    public static ScreenshotHelper getInstance() {
        return INSTANCE;
    }

    /** The whole window the view is in, or null before it is laid out. */
    public Bitmap takeScreenShotOfRootView(View view) {
        View root = view.getRootView();
        if (root.getWidth() <= 0 || root.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }
}

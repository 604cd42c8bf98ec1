package unnamed;

import android.os.SystemClock;

/** Guards a button against a second tap that follows the first too closely. */
public final class ClickUtils {
    private static final long MIN_INTERVAL_MS = 500;
    private static long lastClick = -MIN_INTERVAL_MS;

    private ClickUtils() {
    }

    /** True when the previous accepted tap was less than half a second ago. */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < MIN_INTERVAL_MS) {
            return true;
        }
        lastClick = now;
        return false;
    }
}

package unnamed;

import android.os.SystemClock;
import android.view.View;

/** Reports two taps on a view within 300 ms as a double tap; single taps do nothing. */
public abstract class DoubleClickListener implements View.OnClickListener {
    private static final long DOUBLE_TAP_MS = 300;
    private long lastClick = -DOUBLE_TAP_MS;

    public abstract void onDoubleClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < DOUBLE_TAP_MS) {
            lastClick = -DOUBLE_TAP_MS;
            onDoubleClick(v);
        } else {
            lastClick = now;
        }
    }
}

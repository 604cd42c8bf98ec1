/*
 * Builds one GestureDetectorCompat per helper and forwards each touch event to it; the listener
 * receives the detected gestures, and onTouchEvent returns what the detector reports for that
 * event.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.core.view.GestureDetectorCompat;

/** Gesture detection (long press, scroll), handed on to androidx {@link GestureDetectorCompat}. */
public class GestureHelper {
    private final GestureDetectorCompat detector;

    public GestureHelper(Context context, GestureDetector.OnGestureListener listener) {
        detector = new GestureDetectorCompat(context, listener);
    }

    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}

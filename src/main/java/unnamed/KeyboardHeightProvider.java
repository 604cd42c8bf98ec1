/*
 * Reports the soft keyboard's height by showing a zero-width, full-height popup that the keyboard
 * resizes. Each global layout of the popup runs measure(), which compares the window's visible
 * frame with the root view's height and tells the listener only when the height changes. start()
 * must be called once the activity's content view is attached, and close() ends reporting.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Measures the soft keyboard: an invisible full-height popup that the keyboard resizes; each
 * change of its visible height is reported to the observer.
 */
public class KeyboardHeightProvider extends PopupWindow {
    private final Activity activity;
    private final View popupView;
    private final View parentView;
    private KeyboardHeightListener observer;
    /**
     * Starts at -1 so the first measurement always differs and is reported, even a height of 0.
     */
    private int keyboardHeight = -1;

    public KeyboardHeightProvider(Activity activity) {
        super(activity);
        this.activity = activity;
        popupView = new View(activity);
        setContentView(popupView);
        // Resize mode makes the popup shrink when the keyboard opens, and that shrink is what
        // measure() sees.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // The popup needs the input method, so it is laid out against the keyboard rather than on
        // top of it.
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // A width of 0 keeps the popup from covering or taking touches from the activity, while
        // the full height still tracks the keyboard.
        setWidth(0);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        parentView = activity.findViewById(android.R.id.content);
        popupView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                measure();
            }
        });
    }

    public void start() {
        // Showing needs the parent's window token, so before the content view is attached the call
        // does nothing; a second call while showing is skipped too.
        if (!isShowing() && parentView.getWindowToken() != null) {
            // A transparent background drawable is set before showing, so the popup draws nothing
            // over the screen.
            setBackgroundDrawable(new ColorDrawable(0));
            showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    public void close() {
        // The listener is cleared before dismissing, so layout passes during dismissal report
        // nothing.
        observer = null;
        dismiss();
    }

    public void setKeyboardHeightObserver(KeyboardHeightListener observer) {
        this.observer = observer;
    }

    /**
     * Runs on each global layout of the popup and reports only real changes, so repeated layouts
     * at the same height are silent.
     */
    private void measure() {
        Rect visible = new Rect();
        popupView.getWindowVisibleDisplayFrame(visible);
        // The keyboard height is the part of the root view below the visible frame; with a
        // 2400-pixel root and a visible bottom of 1500 the height is 900, and with the keyboard
        // hidden it is about 0.
        int height = parentView.getRootView().getHeight() - visible.bottom;
        // The orientation is sent with the height, so a listener can keep separate heights for
        // portrait and landscape.
        if (height != keyboardHeight) {
            keyboardHeight = height;
            if (observer != null) {
                observer.onKeyboardHeightChanged(height, activity.getResources().getConfiguration().orientation);
            }
        }
    }
}

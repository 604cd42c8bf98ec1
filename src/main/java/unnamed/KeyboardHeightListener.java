package unnamed;

/**
 * Height and orientation always arrive together in a single call.
 */
public interface KeyboardHeightListener {

    /**
     * Gets called when the view layout is changed due to keyboard state change.
     *
     * @param height keypad height in pixels.
     * @param orientation the orientation of the keyboard.
     */
    void onKeyboardHeightChanged(int height, int orientation);
}

package unnamed;

/** Hears the soft keyboard open (with its height in pixels) and close. */
public interface SoftKeyboardListener {
    void onSoftKeyboardOpened(int keyboardHeight);

    void onSoftKeyboardClosed();
}

package unnamed;

/**
 * A listener that is notified when the positive button has been clicked.
 */
public interface PositiveButtonListener<S> {
    /**
     * Called when the positive button is clicked.
     *
     * @param fragment
     *         the value handed to the listener
     */
    void onPositiveButtonClick(S fragment);
}

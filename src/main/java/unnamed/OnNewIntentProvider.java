package unnamed;

import android.content.Intent;

/**
 * Adds and removes listeners for new Intents. A listener passed to add is expected to be removed
 * later with the same object.
 */
public interface OnNewIntentProvider {
    void addOnNewIntentListener(xf<Intent> listener);

    void removeOnNewIntentListener(xf<Intent> listener);
}

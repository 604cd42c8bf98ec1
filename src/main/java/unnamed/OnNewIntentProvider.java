/*
 * Registers and unregisters Consumer listeners that receive Intent values.
 */
package unnamed;

import android.content.Intent;

import androidx.core.util.Consumer;

public interface OnNewIntentProvider {
    void addOnNewIntentListener(Consumer<Intent> listener);

    void removeOnNewIntentListener(Consumer<Intent> listener);
}

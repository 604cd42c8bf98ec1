/*
 * Lets callers register, and later unregister, Consumer listeners that receive Configuration
 * values.
 */
package unnamed;

import android.content.res.Configuration;

import androidx.core.util.Consumer;

public interface OnConfigurationChangedProvider {
    void addOnConfigurationChangedListener(Consumer<Configuration> listener);

    void removeOnConfigurationChangedListener(Consumer<Configuration> listener);
}

package unnamed;

import android.content.res.Configuration;

/**
 * Adds and removes listeners for Configuration values. A listener passed to add is expected to be
 * removed later with the same object.
 */
public interface OnConfigurationChangedProvider {
    void addOnConfigurationChangedListener(xf<Configuration> listener);

    void removeOnConfigurationChangedListener(xf<Configuration> listener);
}

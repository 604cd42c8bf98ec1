/*
 * Builds a value from a Context and declares which initializer types it depends on.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public interface Initializer<T> {
    T create(Context context);
    List<Class<? extends Initializer<?>>> dependencies();
}

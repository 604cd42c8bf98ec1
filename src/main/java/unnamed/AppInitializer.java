package unnamed;

import android.app.Application;

/**
 * App start-up work that the other initialisers don't cover: the logger.
 */
public class AppInitializer {

    public static void init(Application application) {
        AppLogger.init();
    }
}

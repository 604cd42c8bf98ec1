/*
 * Provides three shared executors from one lazily created instance. The disk executor has a single
 * thread, so its tasks run one at a time in submission order. The network executor is a pool of
 * three threads, and the main-thread executor posts to the main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The app's executors: disk (Room), network, and the main thread (second name rj). */
public class AppExecutors {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile AppExecutors instance;

    private final Executor diskIO = Executors.newSingleThreadExecutor();
    private final Executor networkIO = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Because it posts, a task handed over from the main thread still runs later, not inline.
     */
    private final Executor mainThread = mainHandler::post;

    public static AppExecutors getInstance() {
        if (instance == null) {
            synchronized (AppExecutors.class) {
                if (instance == null) {
                    instance = new AppExecutors();
                }
            }
        }
        return instance;
    }

    public Executor diskIO() {
        return diskIO;
    }

    public Executor networkIO() {
        return networkIO;
    }

    public Executor mainThread() {
        return mainThread;
    }
}

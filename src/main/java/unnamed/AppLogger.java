/*
 * Thin static wrapper over the Logger library: init registers one Android log adapter, and each
 * helper passes its message, object, format arguments, JSON or XML straight to the matching Logger
 * call. Call init before the helpers so the library has an adapter to send output through.
 */
package unnamed;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

/**
 * 日志管理类.
 */
public class AppLogger {

    /**
     * 初始化.
     */
    public static void init() {
        Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                // The adapter answers false for every priority and tag, so nothing sent through it
                // is printed.
                return false;
            }
        });
    }

    public static void v(String message) {
        Logger.v(message);
    }

    public static void i(String message) {
        Logger.i(message);
    }

    public static void e(String message) {
        Logger.e(message);
    }

    public static void w(String message) {
        Logger.w(message);
    }

    public static void d(String message) {
        Logger.d(message);
    }

    public static void d(Object object) {
        Logger.d(object);
    }

    /** Formats like String.format (the ViewModels log "… is %s", value). */
    public static void d(String message, Object... args) {
        Logger.d(message, args);
    }

    public static void dJson(String json) {
        Logger.json(json);

    }

    public static void dXml(String xml) {
        Logger.xml(xml);

    }
}

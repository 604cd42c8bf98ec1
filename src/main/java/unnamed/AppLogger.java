package unnamed;

/**
 * 日志管理类.
 */
public class AppLogger {

    /**
     * 初始化.
     */
    public static void init() {
        // The registered adapter answers false for every priority and tag.
        q70.addLogAdapter(new f1() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return false;
            }
        });
    }

    public static void v(String message) {
        q70.v(message);
    }

    public static void i(String message) {
        q70.i(message);
    }

    public static void e(String message) {
        q70.e(message);
    }

    public static void w(String message) {
        q70.e(message);
    }

    public static void d(String message) {
        q70.d(message);
    }

    /**
     * This overload lets callers pass non-string values without converting them first.
     */
    public static void d(Object object) {
        q70.d(object);
    }

    public static void dJson(String json) {
        q70.json(json);

    }

    public static void dXml(String xml) {
        q70.xml(xml);

    }
}

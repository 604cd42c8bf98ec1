/*
 * Static pass-throughs to the utility library's StringUtils, so callers depend on one app class;
 * each method returns whatever the matching StringUtils method returns.
 */
package unnamed;

import com.blankj.utilcode.util.StringUtils;

/** String helpers, handed on to {@link StringUtils}. */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static String format(String format, Object... args) {
        return StringUtils.format(format, args);
    }

    public static boolean isEmpty(CharSequence text) {
        return StringUtils.isEmpty(text);
    }

    /**
     * Unlike isEmpty, this also treats a string of only whitespace as empty.
     */
    public static boolean isTrimEmpty(String text) {
        return StringUtils.isTrimEmpty(text);
    }

    public static String getString(int id) {
        return StringUtils.getString(id);
    }

    public static String getString(int id, Object... formatArgs) {
        return StringUtils.getString(id, formatArgs);
    }
}

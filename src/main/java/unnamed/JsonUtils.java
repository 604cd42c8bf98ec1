/*
 * Parses JSON into typed objects with fastjson and reads the installed app's version code.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;

/**
 * JSON parsing and the app's version code, for the update checks.
 */
public class JsonUtils {

    /**
     * The target class decides which fields fastjson fills.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        return JSON.parseObject(json, type);
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // When the package manager cannot find the app's own package the version code counts
            // as 0.
            return 0;
        }
    }
}

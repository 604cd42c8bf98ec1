/*
 * Asks for the POST_NOTIFICATIONS permission from the activity on top, only on API 33 and later
 * and only when it is not yet granted.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * Asks for the notification permission on the systems that need it (Android 13 and later).
 */
public class NotificationHelper {

    public static void requestNotificationPermission() {
        Activity activity = ActivityUtils.getTopActivity();
        // Returns without asking on API levels below 33, when no activity is on top, or when the
        // permission is already granted.
        if (Build.VERSION.SDK_INT < 33 || activity == null
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // 124 is the request code that the activity's onRequestPermissionsResult receives for this
        // request.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 124);
    }
}

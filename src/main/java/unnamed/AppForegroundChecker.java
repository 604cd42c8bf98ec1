/*
 * Reports whether this app's process is in the foreground: on releases after JELLY_BEAN it reads
 * the process importance that getMyMemoryState fills in, otherwise it checks the single top
 * running task, and any exception yields false.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.yl.lib.privacy_proxy.PrivacyProxyCall;

import java.util.List;

public class AppForegroundChecker {

    public static boolean isAppForeground(Context context) {
        try {
            ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                ActivityManager.RunningAppProcessInfo myProcess =
                    new ActivityManager.RunningAppProcessInfo();
                ActivityManager.getMyMemoryState(myProcess);
                return myProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            } else {
                List<ActivityManager.RunningTaskInfo> tasks = PrivacyProxyCall.Proxy.getRunningTasks(activityManager,1);
                // An empty task list counts as foreground; otherwise the top task's package must
                // match this app's.
                return tasks.isEmpty() || tasks.get(0).topActivity.getPackageName().equals(context.getPackageName());
            }
        } catch (final Exception e) {
            return false;
        }
    }
}

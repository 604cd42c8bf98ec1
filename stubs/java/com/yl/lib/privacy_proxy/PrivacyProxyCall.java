// Stand-in for PrivacySentry's privacy-proxy (com.github.allenymt.PrivacySentry): the calls it
// watches, handed straight on to the system API.
package com.yl.lib.privacy_proxy;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class PrivacyProxyCall {
    public static class Proxy {
        public static PackageInfo getPackageInfo(PackageManager manager, String packageName, int flags)
                throws PackageManager.NameNotFoundException {
            // Each call is passed straight on; PrivacySentry's proxy also records the call and its
            // stack for its report.
            return manager.getPackageInfo(packageName, flags);
        }

        public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(ActivityManager manager) {
            return manager.getRunningAppProcesses();
        }

        @SuppressWarnings("deprecation")
        public static List<ActivityManager.RunningTaskInfo> getRunningTasks(ActivityManager manager, int maxNum) {
            return manager.getRunningTasks(maxNum);
        }

        public static void setPrimaryClip(ClipboardManager clipboard, ClipData clip) {
            clipboard.setPrimaryClip(clip);
        }
    }
}

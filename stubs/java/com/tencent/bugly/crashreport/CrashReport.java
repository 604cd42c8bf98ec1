// Stand-in for Bugly's com.tencent.bugly.crashreport.CrashReport. The real AAR is served, but its
// init starts threads and uploads to the network, so crash reporting is off here: init only
// records that it was called.
package com.tencent.bugly.crashreport;

import android.content.Context;

public final class CrashReport {
    private static volatile boolean initialized;

    private CrashReport() {
    }

    public static void initCrashReport(Context context, String appId, boolean debug) {
        initialized = true;
    }
}

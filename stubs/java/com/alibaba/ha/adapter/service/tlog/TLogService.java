// Stand-in for Aliyun TLog's com.alibaba.ha.adapter.service.tlog.TLogService (the SDK is not
// served here): remote logging; here the error goes to the device log.
package com.alibaba.ha.adapter.service.tlog;

import android.util.Log;

public final class TLogService {
    private TLogService() {
    }

    public static void loge(String module, String message, Throwable throwable) {
        Log.e(module, message, throwable);
    }
}

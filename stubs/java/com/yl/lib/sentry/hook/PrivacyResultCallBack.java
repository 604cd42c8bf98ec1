// Stand-in for PrivacySentry's com.yl.lib.sentry.hook.PrivacyResultCallBack (the library is not
// served here): told the path of the watch's result file.
package com.yl.lib.sentry.hook;

public interface PrivacyResultCallBack {
    void onResultCallBack(String filePath);
}

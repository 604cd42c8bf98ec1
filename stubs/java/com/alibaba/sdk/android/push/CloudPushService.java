// Stand-in for Aliyun push's com.alibaba.sdk.android.push.CloudPushService (the SDK is not served
// here); PushServiceFactory hands out the one instance.
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {
    void register(Context context, CommonCallback callback);

    void setLogLevel(int level);

    String getDeviceId();

    void addAlias(String alias, CommonCallback callback);

    void listAliases(CommonCallback callback);

    /** A null or empty alias removes every alias of the device. */
    void removeAlias(String alias, CommonCallback callback);
}

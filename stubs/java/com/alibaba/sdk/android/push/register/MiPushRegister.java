// Stand-in for Aliyun push's com.alibaba.sdk.android.push.register.MiPushRegister (the SDK is not served
// here): registration with the Xiaomi push channel, which does not exist here, so it does nothing.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public final class MiPushRegister {
    private MiPushRegister() {
    }

    public static void register(Context context, String appId, String appKey) {
    }
}

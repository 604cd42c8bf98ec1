// Stand-in for Aliyun push's com.alibaba.sdk.android.push.register.OppoRegister (the SDK is not served
// here): registration with the OPPO push channel, which does not exist here, so it does nothing.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public final class OppoRegister {
    private OppoRegister() {
    }

    public static void register(Context context, String appKey, String appSecret) {
    }
}

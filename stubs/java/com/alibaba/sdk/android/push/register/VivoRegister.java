// Stand-in for Aliyun push's com.alibaba.sdk.android.push.register.VivoRegister (the SDK is not served
// here): registration with the vivo push channel, which does not exist here, so it does nothing.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public final class VivoRegister {
    private VivoRegister() {
    }

    public static void register(Context context) {
    }
}

// Stand-in for Aliyun push's com.alibaba.sdk.android.push.huawei.HuaWeiRegister (the SDK is not served
// here): registration with the Huawei push channel, which does not exist here, so it does nothing.
package com.alibaba.sdk.android.push.huawei;

import android.content.Context;

public final class HuaWeiRegister {
    private HuaWeiRegister() {
    }

    public static void register(Context context) {
    }
}

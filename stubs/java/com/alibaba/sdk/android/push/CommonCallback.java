// Stand-in for Aliyun push's com.alibaba.sdk.android.push.CommonCallback (the SDK is not served
// here).
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}

/*
 * Receives the result of the alias listing that PushInitCallback requests after push registration.
 * It only logs it: the aliases on success, the error code on failure.
 */
package com.zenreren.dislike;

import com.alibaba.sdk.android.push.CommonCallback;
import com.blankj.utilcode.util.LogUtils;

class ListAliasCallback implements CommonCallback {
    final PushInitCallback pushInitCallback;

    ListAliasCallback(PushInitCallback pushInitCallback) {
        this.pushInitCallback = pushInitCallback;
    }

    @Override
    public void onSuccess(String response) {
        LogUtils.i("ali push alias: %s", response);
    }

    @Override
    public void onFailed(String errorCode, String errorMessage) {
        LogUtils.i("fail get ali push alias: %s", errorCode);
    }
}

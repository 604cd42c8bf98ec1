/*
 * The second step, after the alias is bound. It completes the User with the FCM and push tokens,
 * device info and useAlias = 1. It then posts the User through the user repository.
 * UploadTokenCallback handles the response asynchronously and reads the uin, token and user held
 * here.
 */
package com.zenreren.dislike;

import com.alibaba.sdk.android.push.CommonCallback;
import com.blankj.utilcode.util.LogUtils;
import com.zenreren.dislike.vo.User;

import retrofit2.Call;

import unnamed.RepositoryProvider;
import unnamed.DeviceUtils;

class SetAliasCallback implements CommonCallback {
    final PushInitCallback pushInitCallback;
    final User user;
    final String fcmToken;
    final String aliToken;
    final String uin;

    SetAliasCallback(PushInitCallback pushInitCallback, User user, String fcmToken, String aliToken, String uin) {
        this.pushInitCallback = pushInitCallback;
        this.user = user;
        this.fcmToken = fcmToken;
        this.aliToken = aliToken;
        this.uin = uin;
    }

    @Override
    public void onSuccess(String response) {
        LogUtils.i("设置Alias 成功  uin: %s", user.getUin());

        user.setDeviceTokenFcm(fcmToken);
        user.setDeviceTokenAli(aliToken);
        user.setDeviceInfo(DeviceUtils.getDeviceInfo());
        user.setUseAlias(1);

        // enqueue returns at once; the result arrives later in UploadTokenCallback.
        Call<User> call = RepositoryProvider.provideUserRepository().postUserDeviceToken(user);
        call.enqueue(new UploadTokenCallback(this));
    }

    @Override
    public void onFailed(String errorCode, String errorMessage) {
        LogUtils.e("set alias failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
    }
}

/*
 * Handles the push registration result, the first step of a chain. On success it stores the device
 * id in MMKV and requests the alias list. If a user uin is stored, it builds a User with the uin,
 * time zone and app version, then binds the uin as a push alias through SetAliasCallback. That
 * callback carries both tokens on to the upload. Failure is only logged.
 */
package com.zenreren.dislike;

import android.text.TextUtils;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.blankj.utilcode.util.LogUtils;
import com.tencent.mmkv.MMKV;
import com.zenreren.dislike.vo.User;

import java.util.TimeZone;

import unnamed.CalendarHelper;

class PushInitCallback implements CommonCallback {
    final DislikeApplication application;
    final MMKV mmkv;
    final CloudPushService cloudPushService;

    PushInitCallback(DislikeApplication application, MMKV mmkv, CloudPushService cloudPushService) {
        this.application = application;
        this.mmkv = mmkv;
        this.cloudPushService = cloudPushService;
    }

    @Override
    public void onSuccess(String response) {
        LogUtils.i("init cloudchannel success");

        String deviceId = cloudPushService.getDeviceId();

        // The aliToken read back a few lines below is this same stored value.
        mmkv.encode("mmkv_device_token", deviceId);

        cloudPushService.listAliases(new ListAliasCallback(this));

        String uin = mmkv.decodeString("mmkv_user_uin");


        // Without a stored uin, meaning no logged-in user, nothing is bound or uploaded.
        if (!TextUtils.isEmpty(uin)) {
            final User user = new User();
            user.setUin(mmkv.decodeString("mmkv_user_uin"));
            user.setUserTimeZoneId(TimeZone.getDefault().getID());
            user.setAndroidVersion(CalendarHelper.getVersionName(CalendarHelper.getContext()));
            String aliToken = mmkv.decodeString("mmkv_device_token");
            String fcmToken = mmkv.decodeString("mmkv_device_token_fcm");

            LogUtils.i("upload device token, android:%s, fcm:%s", aliToken, fcmToken);

            LogUtils.d(String.format("推送注册成功  uin: %s, token:%s  deviceInfo: %s", uin , aliToken ,user.getDeviceInfo() ));

            // An empty device id stops the chain here, so no alias is set and no upload is made.
            if (!TextUtils.isEmpty(aliToken)) {
                cloudPushService.addAlias(user.getUin(), new SetAliasCallback(this, user, fcmToken, aliToken, uin));
            }

        }

    }

    @Override
    public void onFailed(String errorCode, String errorMessage) {
        LogUtils.e("init push failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
    }
}

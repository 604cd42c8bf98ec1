/*
 * The last step of the token upload, which only logs the outcome. A network failure or a
 * non-success HTTP status is logged as an error. On success it logs the uin, push token and device
 * info kept in SetAliasCallback.
 */
package com.zenreren.dislike;

import com.blankj.utilcode.util.LogUtils;
import com.zenreren.dislike.vo.User;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class UploadTokenCallback implements Callback<User> {
    final SetAliasCallback setAliasCallback;

    UploadTokenCallback(SetAliasCallback setAliasCallback) {
        this.setAliasCallback = setAliasCallback;
    }

    @Override
    public void onFailure(Call<User> call, Throwable t) {
        LogUtils.e("设置别名失败", t);
    }

    @Override
    public void onResponse(Call<User> call, Response<User> response) {
        // Only a 2xx status counts as success. A 500, for example, is logged with its code and the
        // method returns.
        if (!response.isSuccessful()) {
            LogUtils.e("设置别名失败", response.code());
            return;
        }
        LogUtils.d(String.format("Token 上报成功  uin: %s, token:%s  deviceInfo: %s", setAliasCallback.uin , setAliasCallback.aliToken ,setAliasCallback.user.getDeviceInfo() ));
    }
}

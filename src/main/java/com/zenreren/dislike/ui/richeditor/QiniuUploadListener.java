/*
 * Receives the result of the storage upload. On success it passes the public URL and key held by
 * the ImageUploadCallback to the fragment's photoUploadSuccess, so the page can point the image at
 * its remote address. On failure it only logs the response.
 */
package com.zenreren.dislike.ui.richeditor;

import com.blankj.utilcode.util.LogUtils;

import org.json.JSONObject;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

class QiniuUploadListener implements UpCompletionHandler { // 七牛上传回调
    private final ImageUploadCallback imageUploadCallback;

    QiniuUploadListener(ImageUploadCallback imageUploadCallback) {
        this.imageUploadCallback = imageUploadCallback;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        LogUtils.json(info);
        if(info.isOK()) {
            LogUtils.e("qiniu Upload Success, response is %s", response);
            imageUploadCallback.fragment.photoUploadSuccess(imageUploadCallback.imageUrl, imageUploadCallback.fileName);
        } else {
            LogUtils.e("qiniu Upload Fail, response is %s", response);
        }
    }
}

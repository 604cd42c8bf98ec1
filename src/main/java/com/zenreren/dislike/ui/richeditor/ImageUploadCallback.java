/*
 * Continues an image upload once the app server answers the upload-token request. A null body
 * shows the server-error toast and stops. Otherwise the body's message is used as the upload
 * token, and the saved file is put under fileName with a QiniuUploadListener that later reads the
 * fragment, key and URL held here. A transport failure also ends in the server-error toast.
 */
package com.zenreren.dislike.ui.richeditor;

import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.zenreren.dislike.vo.ServerResponse;
import com.zenreren.dislikecn.R;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.QiniuManagerHolder;

class ImageUploadCallback implements Callback<ServerResponse> { // 获取七牛图片上传token回调
    final RichEditorFragment fragment;
    final File file;
    /**
     * The upload key, the same key the fragment gave the page along with the inline preview.
     */
    final String fileName;
    final String imageUrl;

    ImageUploadCallback(RichEditorFragment richEditorFragment, File fileImage, String key, String imageUrl) {
        this.fragment = richEditorFragment;
        this.file = fileImage;
        this.fileName = key;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
        ServerResponse resultData = response.body();
        if (resultData == null) {
            Toast.makeText(fragment.getContext(), fragment.getContext().getString(R.string.serverError), Toast.LENGTH_SHORT).show();
            return;
        }

        QiniuManagerHolder.getQiniuUploadManager().put(file, fileName, resultData.getMessage(), new QiniuUploadListener(this), null);
    }

    @Override
    public void onFailure(Call<ServerResponse> call, Throwable t) {
        LogUtils.i("qiniu Upload Success, response is %s");
        Toast.makeText(fragment.getContext(), fragment.getContext().getString(R.string.serverError), Toast.LENGTH_SHORT).show();
    }
}

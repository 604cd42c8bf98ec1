// Stand-in for XUpdate's com.xuexiang.xupdate.UpdateManager (the library is not served here):
// one update check. It fetches the URL through the app's IUpdateHttpService, hands the JSON to
// the parser and, when the parser finds a newer version, shows a plain prompt with the version
// and its notes; otherwise the reason goes to XUpdate's failure listener (2004: no newer
// version). Nothing is downloaded or installed: "升级" hands the download URL to the system.
package com.xuexiang.xupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.ActivityUtils;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateParser;

import java.util.LinkedHashMap;

public class UpdateManager {
    private final Builder builder;
    private final Handler main = new Handler(Looper.getMainLooper());

    private UpdateManager(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {
        final Context context;
        String url;
        IUpdateParser parser;

        Builder(Context context) {
            this.context = context;
        }

        public Builder updateUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder updateParser(IUpdateParser parser) {
            this.parser = parser;
            return this;
        }

        public void update() {
            new UpdateManager(this).check();
        }
    }

    /**
     * Besides the Wi-Fi test, nothing is checked before the request: no other check still running
     * and no offline state, for which XUpdate has errors of its own; with Wi-Fi-only off, the
     * request goes out even with no network.
     */
    private void check() {
        XUpdate x = XUpdate.get();
        if (x.wifiOnly && !onWifi()) {
            fail(UpdateError.CHECK_NO_WIFI, "not on Wi-Fi");
            return;
        }
        if (x.httpService == null || TextUtils.isEmpty(builder.url)) {
            fail(UpdateError.CHECK_NET_REQUEST, "no IUpdateHttpService or URL");
            return;
        }
        IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(String result) {
                main.post(() -> handle(result));
            }

            @Override
            public void onError(Throwable throwable) {
                main.post(() -> fail(UpdateError.CHECK_NET_REQUEST, String.valueOf(throwable)));
            }
        };
        if (x.get) {
            x.httpService.asyncGet(builder.url, new LinkedHashMap<>(x.params), callback);
        } else {
            x.httpService.asyncPost(builder.url, new LinkedHashMap<>(x.params), callback);
        }
    }

    private boolean onWifi() {
        ConnectivityManager cm = (ConnectivityManager) builder.context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private void handle(String json) {
        if (TextUtils.isEmpty(json)) {
            fail(UpdateError.CHECK_JSON_EMPTY, "empty update JSON");
            return;
        }
        UpdateEntity entity;
        try {
            // With no parser set, the check ends in CHECK_PARSE, where XUpdate falls back to its
            // default parser for the CheckVersionResult JSON.
            entity = builder.parser == null ? null : builder.parser.parseJson(json);
        } catch (Exception e) {
            fail(UpdateError.CHECK_PARSE, e + " json:" + json);
            return;
        }
        if (entity == null) {
            fail(UpdateError.CHECK_PARSE, "json:" + json);
        } else if (!entity.isHasUpdate()) {
            fail(UpdateError.CHECK_NO_NEW_VERSION, "no newer version");
        } else {
            prompt(entity);
        }
    }

    private void prompt(final UpdateEntity entity) {
        Context context = builder.context instanceof Activity ? builder.context
                : ActivityUtils.getTopActivity();
        if (context == null) {
            context = builder.context;
        }
        final Context ctx = context;
        AlertDialog.Builder dialog = new AlertDialog.Builder(ctx)
                .setTitle("是否升级到" + entity.getVersionName() + "版本？")
                .setMessage(entity.getUpdateContent())
                .setCancelable(!entity.isForce())
                .setPositiveButton("升级", (d, which) -> {
                    if (!TextUtils.isEmpty(entity.getDownloadUrl())) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(entity.getDownloadUrl()));
                        if (!(ctx instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        try {
                            ctx.startActivity(intent);
                        } catch (RuntimeException e) {
                            Log.e("XUpdate", "no app opens " + entity.getDownloadUrl(), e);
                        }
                    }
                });
        if (!entity.isForce()) {
            dialog.setNegativeButton("取消", null);
        }
        dialog.show();
    }

    private void fail(int code, String message) {
        UpdateError error = new UpdateError(code, message);
        if (XUpdate.get().failureListener != null) {
            XUpdate.get().failureListener.onFailure(error);
        } else {
            Log.w("XUpdate", error.toString());
        }
    }
}

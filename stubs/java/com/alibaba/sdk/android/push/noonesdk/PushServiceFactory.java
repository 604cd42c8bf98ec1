// Stand-in for Aliyun push's com.alibaba.sdk.android.push.noonesdk.PushServiceFactory (the SDK is
// not served here; no push can reach this device). Its CloudPushService behaves as a device the
// push service has registered: a device id made once per install and aliases kept across starts
// (SharedPreferences "aliyun_push"); callbacks arrive on the main thread.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

public final class PushServiceFactory {
    private static final Device DEVICE = new Device();

    private PushServiceFactory() {
    }

    public static void init(Context context) {
        DEVICE.context = context.getApplicationContext();
    }

    public static CloudPushService getCloudPushService() {
        return DEVICE;
    }

    private static final class Device implements CloudPushService {
        volatile Context context;
        private final Handler main = new Handler(Looper.getMainLooper());

        @Override
        public void register(Context context, CommonCallback callback) {
            if (this.context == null) {
                this.context = context.getApplicationContext();
            }
            String id = getDeviceId();
            main.post(() -> callback.onSuccess(id));
        }

        /**
         * The level is ignored in this stub, while the Aliyun push SDK uses it to set how much the
         * SDK itself logs.
         */
        @Override
        public void setLogLevel(int level) {
        }

        @Override
        public synchronized String getDeviceId() {
            if (context == null) {
                return "";
            }
            String id = prefs().getString("device_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                prefs().edit().putString("device_id", id).commit();
            }
            return id;
        }

        @Override
        public void addAlias(String alias, CommonCallback callback) {
            if (context == null || TextUtils.isEmpty(alias)) {
                main.post(() -> callback.onFailed("-1", context == null ? "not initialized" : "empty alias"));
                return;
            }
            Set<String> aliases = aliases();
            aliases.add(alias);
            prefs().edit().putStringSet("aliases", aliases).commit();
            main.post(() -> callback.onSuccess(alias));
        }

        @Override
        public void listAliases(CommonCallback callback) {
            String list = context == null ? "" : TextUtils.join(",", aliases());
            main.post(() -> callback.onSuccess(list));
        }

        @Override
        public void removeAlias(String alias, CommonCallback callback) {
            if (context != null) {
                Set<String> aliases = aliases();
                if (TextUtils.isEmpty(alias)) {
                    aliases.clear();
                } else {
                    aliases.remove(alias);
                }
                prefs().edit().putStringSet("aliases", aliases).commit();
            }
            main.post(() -> callback.onSuccess(alias));
        }

        private synchronized Set<String> aliases() {
            return new TreeSet<>(prefs().getStringSet("aliases", new TreeSet<String>()));
        }

        private SharedPreferences prefs() {
            return context.getSharedPreferences("aliyun_push", Context.MODE_PRIVATE);
        }
    }
}

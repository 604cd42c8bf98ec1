/*
 * Starts the app's process-wide services when the process launches. attachBaseContext installs
 * multidex and starts privacy monitoring on a separate thread. onCreate then sets up utilities,
 * logging, dialogs, local storage, the HTTP client, the updater and WeChat. Crash reporting, push
 * registration, the ad SDK and the notification channel start only once the privacy notice has
 * been shown. Last, it reads the stored dark-mode choice and applies it. The static context, set
 * midway through onCreate and read through getContext, is shared with other code.
 */
package com.zenreren.dislike;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.huawei.HuaWeiRegister;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.alibaba.sdk.android.push.register.OppoRegister;
import com.alibaba.sdk.android.push.register.VivoRegister;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kongzue.dialogx.DialogX;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mmkv.MMKV;
import com.zenreren.dislike.constant.ColorMode;
import com.zenreren.dislike.wxapi.WXEntryActivity;
import com.yl.lib.privacy_proxy.PrivacyProxyCall;
import com.yl.lib.sentry.hook.PrivacySentry;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import unnamed.PrivacyConfigBuilder;
import unnamed.MmkvHelper;
import unnamed.UpdateManager;
import unnamed.AppInitializer;
import unnamed.JsonUtils;
import unnamed.UpdateHttpService;
import unnamed.OkHttpHolder;
import unnamed.ProcFileReader;

public class DislikeApplication extends Application {

    /**
     * WeChat API handle from WXEntryActivity.initWeiXin; it stays null until onCreate reaches that
     * call.
     */
    public static IWXAPI wxApi;

    /**
     * Holds the application context for static access; it is null until onCreate assigns it,
     * including during attachBaseContext.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    public static Context getContext() {
        return appContext;
    }

    /**
     * Builds a single OkHttp client with 20-second connect and read timeouts and registers it with
     * OkHttpHolder for shared use.
     */
    private void initOKHttpUtils() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(20000, TimeUnit.MILLISECONDS)
                .readTimeout(20000, TimeUnit.MILLISECONDS)
                .build();
        OkHttpHolder.initClient(okHttpClient);
    }

    /**
     * The watch window is 30 * 60 * 1000 = 1,800,000 ms. Results only reach the error log through
     * the callback, because file output is off.
     */
    private void initPrivacyTransformComplete() {
        PrivacyConfigBuilder privacyConfigBuilder =
                new PrivacyConfigBuilder()
                        .configResultFileName("buyer_privacy") //自定义测试结果的文件名称
                        .configVisitorModel(false)// false为非匿名模式 true为匿名模式
                        .enableFileResult(false)//false为关闭将结果输出为本地Json文件
                        .configWatchTime(30 * 60 * 1000)//监测时长，30分钟
                        .configResultCallBack(result -> LogUtils.e("DislikeApplication",
                                "onResultCallBack: " +
                                result)); // 设置结果回调
        PrivacySentry.Privacy.INSTANCE.init(this, privacyConfigBuilder);
    }

    /**
     * Sets up the updater for Wi-Fi only, GET requests and manual mode. It sends the version code
     * from JsonUtils and the package name as appKey, and uses UpdateHttpService for the network
     * calls.
     */
    private void initUpdate() {
        UpdateManager.get()
                .debug(true)
                .isWifiOnly(true)
                .isGet(true)
                .isAutoMode(false)
                .param("versionCode", JsonUtils.getVersionCode(this))
                .param("appKey", getPackageName())
                .setOnUpdateFailureListener(error -> {
                    // Failures with code 2004 are dropped silently; every other failure is logged.
                    if (error.getCode() != 2004) {
                        //对不同错误进行处理
                        LogUtils.e("update error %s", error);
                    }
                })
                .supportSilentInstall(true)
                .setIUpdateHttpService(new UpdateHttpService())
                .init(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Secondary dex files must be installed here, before onCreate and the SDK setup load
        // classes from them.
        MultiDex.install(this);

        // Privacy monitoring starts on its own thread, and onCreate does not wait for it to
        // finish.
        new Thread(() -> initPrivacyTransformComplete()) .start();
    }

    /**
     * Finds this process's name by matching the pid against the running-process list, fetched
     * through PrivacyProxyCall. Returns null for a null context or when no entry matches.
     */
    public String getProcessName(Context cxt) {
        if (cxt == null) {
            return null;
        }
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) cxt.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps  = PrivacyProxyCall.Proxy.getRunningAppProcesses(am);
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * Called only from the privacy-gated block in onCreate.
     */
    public void initBugly () {
        /**
         * 初始化Bugly
         */
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID",false);
    }

    /**
     * The ad SDK reads appContext, so it only works after onCreate has assigned that field. With
     * asyncInit, the outcome arrives later in the callback and is only logged.
     */
    public void initCSJ () {
        TTAdConfig config = new TTAdConfig.Builder()
                .appId("YOUR_CSJ_APP_ID")//填写自己的appid，必须项
                .useTextureView(true)//使用textureView 渲染视频
                .appName("Dislike_android")
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .debug(true) //开启调试日志
                .directDownloadNetworkType(4)//允许直接下载的网络状态
                .supportMultiProcess(false)//是否支持多进程
                .needClearTaskReset()
                .asyncInit(true)//异步初始化
                .build();

        //初始化sdk
        TTAdSdk.init(appContext, config, new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                LogUtils.e("初始化成功！", TTAdSdk.isInitSuccess());
            }

            @Override
            public void fail(int code, String msg) {
                LogUtils.e("错误码为：" + code, "错误信息：" + msg);
            }
        });

    }

    /**
     * Logs go to files kept for seven days and are not printed to the console.
     */
    public void initLog () {
        // 日志库
        LogUtils.Config logConfig = LogUtils.getConfig()
                .setLogSwitch(true)// 设置 log 总开关
                .setConsoleSwitch(false)// 设置是否输出到控制台开关
                .setLog2FileSwitch(true)// 打印 log 时是否存到文件的开关
                .setSaveDays(7)// 日志保存天数
                .setDir("");// 设置日志写入的目录

        LogUtils.i("LogUitls config", logConfig.toString());
    }

    /**
     * initialize must run before MmkvHelper.getMMKV is used. On every launch the UUID key is
     * overwritten with whatever CalendarHelper.getUUID returns.
     */
    public void initMMKV () {
        MMKV.initialize(this);
        MmkvHelper.getMMKV().encode("mmkv_device_uuid", unnamed.CalendarHelper.getUUID()); // the device id, sent as uid
    }

    /**
     * Any exception is printed and skips the vendor registrations after the point of failure.
     */
    public void initPushService () {
        //阿里云消息推送、华为、小米、OPPO、VIVO 混合推送
        try {
            MMKV mmkv = MmkvHelper.getMMKV();
            CloudPushService cloudPushService = PushServiceFactory.getCloudPushService();
            cloudPushService.setLogLevel(2);

            // 注册推送服务
            LogUtils.d("开始初始化消息推送");
            // Registration finishes asynchronously in PushInitCallback, which stores the device id
            // and uploads it for a logged-in user.
            cloudPushService.register(appContext, new PushInitCallback(this, mmkv, cloudPushService));

            //小米推送
            MiPushRegister.register(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
            //华为推送
            HuaWeiRegister.register(this);
            OppoRegister.register(this, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");
            VivoRegister.register(this);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // 工具包
        Utils.init(this);

        // 日志库
        this.initLog();

        // 消息库
        DialogX.init(this);

        //glide
        Glide.with(this);

        /*
         * app初始化
         */
        this.appContext = getApplicationContext();

        AppInitializer.init(this);


        /*
         * MMKV 本地文件储存
         */
        this.initMMKV();
        // Safe to fetch only because initMMKV has already called MMKV.initialize.
        MMKV mmkv = MmkvHelper.getMMKV();

        /*
         * ok HTTP
         */
        this.initOKHttpUtils();

        /*
         * 应用更新
         */
        this.initUpdate();

        wxApi = WXEntryActivity.initWeiXin(this, "YOUR_WECHAT_APP_ID");


        /**
         * 阿里推送初始化 以隐私声明为准
         */
        PushServiceFactory.init(this);

        // Everything in this block is skipped until the privacy notice has been shown.
        if (PrivacySentry.Privacy.INSTANCE.hasShowPrivacy()) {

            /**
             * 初始化Bugly
             */
            initBugly();

            /*
             * 初始化消息推送
             */
            initPushService();


            /**
             * 初始化广告SDK
             */
            initCSJ();

            openNotification();

        }


        // MMKV returns 0 for a missing key. If the stored value matches neither mode, the default
        // night mode is left unchanged.
        int defaultTheme = mmkv.decodeInt("mmkv_user_setting_darkmode");

        // v28+才允许调用
        if (Build.VERSION.SDK_INT >= 28) {
            // 9.0上的兼容性问题
            String processName = getProcessName(getContext());
            LogUtils.i("进程名称  processName :%s, packageName : %s", processName, getPackageName());
            // 获取到 WebView 所在进程的名称
            // 如果 WebView 所在进程不属于 App, 那么创建 WebView 前需要调用这个函数，否则会有兼容性问题。
            if (!getPackageName().equals(processName)) {
                try {
                    WebView.setDataDirectorySuffix(processName);
                } catch (Exception e) {
                    LogUtils.e("WebView 初始化失败", e);
                }
            }
        }

        if (defaultTheme == ColorMode.NORMAL_MODE.getType()) {

            try {
                // A throwaway WebView is built before the night mode is set, as the logged message
                // says, to avoid a night-mode problem. Failures are logged and ignored.
                new WebView(getApplicationContext());
            } catch (Exception e) {
                String LOG_TAG = "DislikeApplication";
                LogUtils.i(LOG_TAG,
                        "Got exception while trying to instantiate WebView to avoid night mode issue. Ignoring problem.",
                        e);
            }


            // Stored light mode forces the light theme.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        if (defaultTheme == ColorMode.DARK_MODE.getType()) {
            try {
                new WebView(getApplicationContext());
            } catch (Exception e) {
                String LOG_TAG = "DislikeApplication";
                LogUtils.i(LOG_TAG,
                        "Got exception while trying to instantiate WebView to avoid night mode issue. Ignoring problem.",
                        e);
            }
            // Stored dark mode forces the dark theme.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }

    }

    /**
     * 创建通知渠道
     */
    public void openNotification() {
        // Notification channels exist only from API 26; on older versions this method does
        // nothing.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "dislike";
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            CharSequence name = "Dislike事件提醒";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);

            mChannel.getAudioAttributes();
            // 配置通知Channel
            mChannel.enableVibration(false);
            mChannel.enableLights(false);
            if (mNotificationManager != null) {
                // Registers the "dislike" channel at high importance, with vibration and lights
                // off.
                mNotificationManager.createNotificationChannel(mChannel);
            }
        }
    }

    /**
     * Reads /proc/<pid>/cmdline, where the name ends in NUL bytes. trim() strips every char up to
     * U+0020, so "com.zenreren.dislike\0" becomes "com.zenreren.dislike". Returns null on any error
     * or when the file has no line.
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new ProcFileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            // Closing in finally releases the file on both the success and the error path.
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        // Reached only after an exception, because the try block returns directly.
        return null;
    }

}

// Stand-in for XUpdate's com.xuexiang.xupdate.XUpdate (the library is not served here): the
// global update settings set once by the app, and newBuild() for one update check.
package com.xuexiang.xupdate;

import android.app.Application;
import android.content.Context;

import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.util.LinkedHashMap;
import java.util.Map;

public final class XUpdate {
    private static final XUpdate INSTANCE = new XUpdate();

    Context context;
    boolean wifiOnly = true;
    boolean get = true;
    final Map<String, Object> params = new LinkedHashMap<>();
    OnUpdateFailureListener failureListener;
    IUpdateHttpService httpService;

    private XUpdate() {
    }

    public static XUpdate get() {
        return INSTANCE;
    }

    public static Context getContext() {
        return INSTANCE.context;
    }

    public static UpdateManager.Builder newBuild(Context context) {
        return new UpdateManager.Builder(context);
    }

    public void init(Application application) {
        context = application.getApplicationContext();
    }

    /** Logging switch of the library; this stand-in logs nothing more either way. */
    public XUpdate debug(boolean debug) {
        return this;
    }

    /** When set, a check runs only on a Wi-Fi connection (else error 2001). */
    public XUpdate isWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
        return this;
    }

    /** GET (asyncGet) or POST (asyncPost) for the check request. */
    public XUpdate isGet(boolean get) {
        this.get = get;
        return this;
    }

    /** Automatic download and install: never done here, the prompt is always shown. */
    public XUpdate isAutoMode(boolean autoMode) {
        return this;
    }

    /** Silent install: never done here. */
    public XUpdate supportSilentInstall(boolean silentInstall) {
        return this;
    }

    /** A parameter sent with every check request. */
    public XUpdate param(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public XUpdate setOnUpdateFailureListener(OnUpdateFailureListener listener) {
        failureListener = listener;
        return this;
    }

    public XUpdate setIUpdateHttpService(IUpdateHttpService service) {
        httpService = service;
        return this;
    }
}

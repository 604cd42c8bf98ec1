// Stand-in for PrivacySentry's com.yl.lib.privacy_proxy.ProxyProxyField (the library is not served
// here): the system's device fields, read through the privacy proxy.
package com.yl.lib.privacy_proxy;

import android.os.Build;

public class ProxyProxyField {
    public static final String proxyBrand = Build.BRAND;
}

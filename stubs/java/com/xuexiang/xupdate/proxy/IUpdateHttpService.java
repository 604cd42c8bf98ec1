// Stand-in for XUpdate's com.xuexiang.xupdate.proxy.IUpdateHttpService (the library is not
// served here): the app's HTTP client, through which the update JSON is fetched.
package com.xuexiang.xupdate.proxy;

import java.util.Map;

public interface IUpdateHttpService {
    void asyncGet(String url, Map<String, Object> params, Callback callBack);

    void asyncPost(String url, Map<String, Object> params, Callback callBack);

    interface Callback {
        void onSuccess(String result);

        void onError(Throwable throwable);
    }
}

/*
 * Sends XUpdate's GET and POST requests over the shared OkHttp client, queued asynchronously. Each
 * outcome is handed back on the main thread through OkHttpHolder.runOnMain. Both public methods
 * turn every param into a string with String.valueOf and send it through enqueue.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The update checks' HTTP service, over the app's OkHttp client (OkHttpHolder).
 */
public class UpdateHttpService implements IUpdateHttpService {

    @Override
    public void asyncGet(@NonNull String url, @NonNull Map<String, Object> params, @NonNull Callback callBack) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            // String.valueOf turns a null value into "null"; HttpUrl encodes each name and value
            // as a query parameter.
            builder.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
        }
        enqueue(new Request.Builder().url(builder.build()).build(), callBack);
    }

    @Override
    public void asyncPost(@NonNull String url, @NonNull Map<String, Object> params, @NonNull Callback callBack) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            // The params become a form-encoded body, each value again converted with
            // String.valueOf.
            body.add(param.getKey(), String.valueOf(param.getValue()));
        }
        enqueue(new Request.Builder().url(url).post(body.build()).build(), callBack);
    }

    private void enqueue(Request request, final Callback callBack) {
        OkHttpHolder.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Network failures, cancellations and timeouts reach the callback as onError on
                // the main thread.
                OkHttpHolder.getInstance().runOnMain(() -> callBack.onError(e));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                final String body;
                try {
                    // The body is read here, on OkHttp's callback thread, so the main-thread
                    // callback only receives a finished string; a null body becomes "".
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    OkHttpHolder.getInstance().runOnMain(() -> callBack.onError(e));
                    return;
                }
                // A non-2xx status goes to onError with "HTTP " followed by the response body as
                // the message.
                final boolean ok = response.isSuccessful();
                OkHttpHolder.getInstance().runOnMain(() -> {
                    if (ok) {
                        callBack.onSuccess(body);
                    } else {
                        callBack.onError(new IOException("HTTP " + body));
                    }
                });
            }
        });
    }
}

package unnamed;

/** The app's name for okhttputils' Callback (StringResponseRequest extends it). */
public abstract class ResponseCallback<T> extends com.zhy.http.okhttp.callback.Callback<T> {
}

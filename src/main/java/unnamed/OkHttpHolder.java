package unnamed;

import com.zhy.http.okhttp.OkHttpUtils;

/** The app's name for okhttputils' OkHttpUtils: OkHttpHolder.initClient(client), OkHttpHolder.get(). */
public class OkHttpHolder extends OkHttpUtils {
    private OkHttpHolder() {
        super(null);
    }
}

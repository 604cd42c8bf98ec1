package unnamed;

import android.text.TextUtils;

/** Image URLs of the app's image store with its processing parameters (size, format, quality). */
public final class ImageUrlUtils {
    private ImageUrlUtils() {
    }

    /** @param params e.g. {@code imageView2/1/w/200/h/200/format/jpg/q/75|imageslim} */
    public static String clipPictureWithQiniuApi(String url, String params) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(params)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + params;
    }
}

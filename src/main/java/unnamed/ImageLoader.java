/*
 * Loads a URL into an ImageView, or a Uri at a requested width and height as a Bitmap passed to
 * Callback2.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageLoader {

    void loadImage(Context context, String url, ImageView view);
    void loadImage(Context context, Uri uri, int reqWidth, int reqHeight, Callback2<Bitmap> callBack);

    interface Callback2<T> {
        void onCall(T t);
    }
}

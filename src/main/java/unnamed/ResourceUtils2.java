/*
 * Looks up resource strings and colours, and encodes a bitmap as PNG bytes for sharing.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.StringUtils;

import java.io.ByteArrayOutputStream;

/** Strings and colours of the app's resources, and a bitmap as PNG bytes (for sharing). */
public final class ResourceUtils2 {
    private ResourceUtils2() {
    }

    public static String getString(int id) {
        return StringUtils.getString(id);
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // Recycling only after compressing keeps the pixels readable for the encode; with
        // needRecycle true, the caller must not use the bitmap afterwards.
        if (needRecycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }
}

/*
 * Callback that opens a media preview, given the on-screen bounds it expands from, the resource id
 * and path, and the media list.
 */
package unnamed;

import android.content.Context;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

/**
 * 预览监听器
 */
public interface OnPreviewListener {
    void onPreview(Context context, int lastScreenLeft, int lastScreenTop, int lastScreenWidth, long resId, String resPath,
                   boolean isIconOne, ArrayList<LocalMedia> resourceLists, boolean is_showTTS);
}

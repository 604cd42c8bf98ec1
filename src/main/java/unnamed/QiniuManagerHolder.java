package unnamed;

import com.blankj.utilcode.util.Utils;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.zenreren.dislikecn.R;

/**
 * The one Qiniu upload manager of the app (also called QiniuUploader and QiniuUploadHelper). Its
 * upload host is a setting: R.string.qiniu_upload_host, or the URL given to setUploadHost.
 */
public final class QiniuManagerHolder {
    private static String uploadUrl;
    private static UploadManager uploadManager;

    private QiniuManagerHolder() {
    }

    /** Points the uploads at another host ("http://host:port/"); the next manager uses it. */
    public static synchronized void setUploadHost(String url) {
        uploadUrl = url;
        uploadManager = null;
    }

    public static synchronized UploadManager getQiniuUploadManager() {
        if (uploadManager == null) {
            String url = uploadUrl != null ? uploadUrl : Utils.getApp().getString(R.string.qiniu_upload_host);
            String host = url.replaceFirst("^https?://", "").replaceFirst("/$", "");
            Configuration configuration = new Configuration.Builder()
                    .zone(new FixedZone(new String[]{host}))
                    .useHttps(url.startsWith("https://"))
                    .build();
            uploadManager = new UploadManager(configuration);
        }
        return uploadManager;
    }
}

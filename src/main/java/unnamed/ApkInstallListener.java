/*
 * Callback for installing a downloaded APK file and for hearing that the install succeeded.
 */
package unnamed;

import android.content.Context;

import com.xuexiang.xupdate.entity.DownloadEntity;

import java.io.File;

public interface ApkInstallListener {
    /**
     * 安装APK
     */
    boolean onInstallApk(Context context, File apkFile, DownloadEntity downloadEntity);

    /**
     * 安装APK成功
     */
    void onInstallApkSuccess();
}

package unnamed;

import com.xuexiang.xupdate.entity.UpdateEntity;

/**
 * Starts, cancels or backgrounds the download of an update entity.
 */
public interface DownloadController {

    /**
     * start download process
     */
    void startDownload(UpdateEntity updateEntity, DownloadListener callback);

    /**
     * cancel download process
     */
    void cancelDownload();

    /**
     * download in background
     */
    void backgroundDownload();
}

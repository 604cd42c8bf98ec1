/*
 * Asks the Android media scanner to index one file. Construction connects to the scanner service,
 * onMediaScannerConnected starts the scan and onScanCompleted disconnects and calls the optional
 * listener.
 */
package unnamed;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;

public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

    private final MediaScannerConnection scannerConnection;
    private final String filePath;
    private ScanFinishListener callback;

    public MediaScanner(Context ctx, String filePath) {
        this.filePath = filePath;
        // The application context is used so the long-lived connection holds no reference to an
        // activity passed in.
        scannerConnection = new MediaScannerConnection(ctx.getApplicationContext(), this);
        scannerConnection.connect();
    }

    public MediaScanner(Context ctx, String filePath, ScanFinishListener cb) {
        callback = cb;
        this.filePath = filePath;
        scannerConnection = new MediaScannerConnection(ctx.getApplicationContext(), this);
        scannerConnection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        // An empty or null path starts no scan, so neither the disconnect nor the listener call in
        // onScanCompleted happens.
        if (!TextUtils.isEmpty(filePath)) {
            scannerConnection.scanFile(filePath, null);
        }
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        scannerConnection.disconnect();
        if (callback != null) {
            callback.onScanFinish();
        }
    }

    public interface ScanFinishListener {
        void onScanFinish();
    }


}

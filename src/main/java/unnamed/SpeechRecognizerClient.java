package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Checks that speech recognition can run (the permissions it needs) and reports to the handler:
 * message what 100 with this checker as obj; obtainErrorMessage() then tells the outcome.
 */
public class SpeechRecognizerClient {
    private final Context context;
    private final Handler handler;
    private String message = "";

    public SpeechRecognizerClient(Context context, Handler handler, boolean enableOffline) {
        this.context = context;
        this.handler = handler;
    }

    public void checkAsr(Map<String, Object> params) {
        List<String> missing = new ArrayList<>();
        for (String permission : new String[]{Manifest.permission.RECORD_AUDIO,
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE}) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        synchronized (this) {
            message = missing.isEmpty() ? "语音识别检查：恭喜，没有发现问题" : "语音识别缺少权限：" + missing;
        }
        handler.sendMessage(handler.obtainMessage(100, this));
    }

    public synchronized String obtainErrorMessage() {
        return message;
    }
}

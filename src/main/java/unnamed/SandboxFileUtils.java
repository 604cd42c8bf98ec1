package unnamed;

import android.content.Context;

import com.luck.picture.lib.utils.SandboxTransformUtils;

/** Copies a picked file into the app's sandbox (PictureSelector's SandboxTransformUtils). */
public final class SandboxFileUtils {
    private SandboxFileUtils() {
    }

    public static String copyPathToSandbox(Context context, String path, String mimeType) {
        return SandboxTransformUtils.copyPathToSandbox(context, path, mimeType);
    }
}

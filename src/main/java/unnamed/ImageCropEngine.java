package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.CropFileEngine;

import java.util.ArrayList;

/**
 * The avatar picker's crop step. The crop screen (uCrop) is not served here, so the picked image
 * comes back as its own crop: the picker gets the source as the crop output at once.
 */
public class ImageCropEngine implements CropFileEngine {

    public ImageCropEngine(Context context) {
    }

    /** Kinds the crop step skips. */
    public static String[] getNotSupportCrop() {
        return new String[]{PictureMimeType.ofGIF(), PictureMimeType.ofWEBP()};
    }

    @Override
    public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
        fragment.onActivityResult(requestCode, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, srcUri));
    }
}

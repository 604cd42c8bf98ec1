package unnamed;

import com.blankj.utilcode.util.EncodeUtils;

/** The notes' name for blankj's base64 encoding. */
public final class Base64Utils {
    private Base64Utils() {
    }

    public static String base64Encode2String(byte[] input) {
        return EncodeUtils.base64Encode2String(input);
    }
}

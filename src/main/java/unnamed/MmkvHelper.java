package unnamed;

import com.tencent.mmkv.MMKV;

/** The app's key-value store (second name KvStore). */
public class MmkvHelper {
    public static MMKV getMMKV() {
        return MMKV.defaultMMKV();
    }
}

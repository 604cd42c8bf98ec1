// Stand-in for Aliyun push's com.alibaba.sdk.android.push.AndroidPopupActivity (the SDK is not
// served here): the activity a vendor-channel notification opens. In onCreate it hands the
// opened notification to onSysNoticeOpened, read from the intent it was started with:
// extra "title" (String), extra "summary" (String), and every other String extra as the
// extras map. An intent with neither title nor summary is no notification and is not handed on.
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
        if (extras == null || !(extras.containsKey("title") || extras.containsKey("summary"))) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (!"title".equals(key) && !"summary".equals(key) && value instanceof String) {
                map.put(key, (String) value);
            }
        }
        onSysNoticeOpened(extras.getString("title"), extras.getString("summary"), map);
    }

    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap);
}

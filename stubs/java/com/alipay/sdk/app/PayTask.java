// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask. The real SDK is served, but it is a
// billing service: this stand-in never takes a payment. payV2 answers that the payment was not
// made (resultStatus "6001", the user cancelled). Only a test's own call to setNextResultForTest
// may set another answer, which is used for the next payV2 only.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static Map<String, String> nextResult;

    public PayTask(Activity activity) {
    }

    /** Test hook: the answer of the next payV2 call (then cleared). */
    public static synchronized void setNextResultForTest(Map<String, String> result) {
        nextResult = result;
    }

    /** Keys "resultStatus", "result", "memo", as the SDK answers. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        synchronized (PayTask.class) {
            if (nextResult != null) {
                Map<String, String> result = new HashMap<>(nextResult);
                nextResult = null;
                return result;
            }
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}

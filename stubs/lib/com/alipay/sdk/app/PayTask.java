// Stand-in for the Alipay SDK's PayTask (billing): the real payV2 starts a payment flow with Alipay.
// This stand-in never takes a payment: payV2 always answers unpaid (resultStatus "6001"), whatever the
// order. There is no way to make it answer paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "The payment was not made.");
        return result;
    }
}

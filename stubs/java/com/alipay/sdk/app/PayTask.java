// Plain stand-in for Alipay's PayTask (Alipay is a billing service that is not reached from here; the
// served SDK's answer depends on the clock and on reaching its servers). Every payment ends unpaid:
// resultStatus 6001, as when the user leaves the payment. payV2 logs the order it was given.
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static final String STATUS = "6001";
    private static final String MEMO = "支付宝支付不可用，未支付";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Log.i("PayTask", "not paid (Alipay is not reachable): " + orderInfo);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", STATUS);
        result.put("memo", MEMO);
        result.put("result", "");
        return result;
    }
}

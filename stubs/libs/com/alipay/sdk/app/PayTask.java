// Stand-in for the Alipay SDK's PayTask (the SDK is not on Maven Central). No payment can be
// made here: every order answers unpaid (resultStatus 4000, payment failed).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", "支付宝支付不可用，订单未支付");
        result.put("result", "");
        return result;
    }
}

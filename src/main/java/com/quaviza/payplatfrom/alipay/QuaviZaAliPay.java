/*
 * Starts an Alipay payment and reports its outcome to a listener. toAliPay runs the blocking
 * PayTask.payV2 call on a new thread and reads resultStatus and memo from the returned map. It
 * then switches to the activity's UI thread and calls exactly one listener method.
 */
package com.quaviza.payplatfrom.alipay;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付：子线程调起 PayTask，结果回到主线程交给监听
 */
public class QuaviZaAliPay {

    public interface AliPayListener {
        void onPaySuccess();

        void onPayError(String code, String message);

        void onPayCancel();
    }

    private final Activity activity;

    private QuaviZaAliPay(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns a new instance on every call. Nothing is cached, so each instance holds the activity
     * it was given.
     */
    public static QuaviZaAliPay getIntance(Activity activity) {
        return new QuaviZaAliPay(activity);
    }

    public void toAliPay(final String orderInfo, final AliPayListener listener) {
        new Thread(() -> {
            // payV2 blocks until the payment UI returns, so it runs on this worker thread rather
            // than on the caller's.
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            final String status = result.get("resultStatus");
            final String memo = result.get("memo");
            // Listener methods always run on the activity's UI thread, so they may touch views
            // directly.
            activity.runOnUiThread(() -> {
                if (TextUtils.equals(status, "9000")) {
                    listener.onPaySuccess();
                } else if (TextUtils.equals(status, "6001")) {
                    listener.onPayCancel();
                } else {
                    // Any other status is an error, including null when the map lacks
                    // resultStatus. For example, a status "1234" arrives as onPayError("1234",
                    // memo).
                    listener.onPayError(status, memo);
                }
            });
        }).start();
    }
}

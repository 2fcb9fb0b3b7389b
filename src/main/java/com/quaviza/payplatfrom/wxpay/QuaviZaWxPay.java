/*
 * Sends a WeChat pay request and routes the later answer to the caller's listener. toWxPay builds
 * and sends a PayReq, stores the listener and subscribes this singleton to the default EventBus.
 * onEvent is called on the main thread with a posted BaseResp. It hands the first pay-type
 * response to the stored listener and unsubscribes. At most one listener waits at a time, held in
 * shared singleton state.
 */
package com.quaviza.payplatfrom.wxpay;

import android.content.Context;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 微信支付：通过 IWXAPI 发出 PayReq；微信的支付结果（BaseResp，经 EventBus 发出）交给监听
 */
public class QuaviZaWxPay {

    public interface WxPayListener {
        void onPaySuccess();

        void onPayError(int code, String message);

        void onPayCancel();
    }

    /**
     * One process-wide instance, so the listener stored by toWxPay is still reachable when the
     * response event arrives.
     */
    private static QuaviZaWxPay instance;
    private final Context context;
    private WxPayListener listener;

    private QuaviZaWxPay(Context context) {
        // Keeps the application context rather than an activity, since the static singleton
        // outlives any screen.
        this.context = context.getApplicationContext();
    }

    public static synchronized QuaviZaWxPay getIntance(Context context) {
        if (instance == null) {
            instance = new QuaviZaWxPay(context);
        }
        return instance;
    }

    public void toWxPay(String appId, String partnerId, String prepayId, String nonceStr, String timeStamp, String sign, WxPayListener listener) {
        // A new IWXAPI is created and registered with the given appId on every call.
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.packageValue = "Sign=WXPay";
        req.sign = sign;
        // If WeChat is missing or sendReq returns false, the error is reported synchronously with
        // ERR_UNSUPPORT. In that case the listener is neither stored nor subscribed.
        if (!api.isWXAppInstalled() || !api.sendReq(req)) {
            listener.onPayError(BaseResp.ErrCode.ERR_UNSUPPORT, "未安装微信或微信版本过低");
            return;
        }
        // Stored only after a successful send. A second payment started before the first answer
        // replaces the listener, so the first caller never hears back.
        this.listener = listener;
        // The isRegistered check stops a repeat call from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseResp resp) {
        // Responses of other types, and any that arrive with no payment pending, are ignored and
        // leave the subscription as it is.
        if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX || listener == null) {
            return;
        }
        WxPayListener l = listener;
        // The listener is cleared and the subscription removed before dispatch. A callback that
        // starts a new payment can then re-subscribe and keep its new listener. If the unregister
        // ran after dispatch, it would undo that new subscription.
        listener = null;
        EventBus.getDefault().unregister(this);
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            l.onPaySuccess();
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            l.onPayCancel();
        } else {
            l.onPayError(resp.errCode, resp.errStr);
        }
    }
}

/*
 * Tests the H5 pay bridge: aliPay takes the page's JSON request and answers through the callback
 * set with setCallBackData, as a javascript: URL carrying the page's callbackId. The second test
 * checks that Config.setPayEnv switches payAddress.
 */
package com.quaviza.payplatfrom.webviewPay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.quaviza.payplatfrom.Config;
import com.quaviza.payplatfrom.PayEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An H5 page asks for an Alipay payment through the pay bridge; with no Alipay service the order
 * stays unpaid and the page gets the failure under its own callback id.
 */
@RunWith(RobolectricTestRunner.class)
public class JsPayObjectTest {

    @Test
    public void aliPayAnswersUnpaidToThePage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JsPayObject jsPayObject = new JsPayObject(activity);
        String[] js = new String[1];
        jsPayObject.setCallBackData(data -> js[0] = data);

        jsPayObject.aliPay("{\"callbackId\":1583393472195,\"param\":{\"orderInfo\":\"order=1\"}}");
        // The answer arrives asynchronously, so poll up to 200 times 10 ms, about two seconds,
        // idling the main looper each time.
        for (int i = 0; i < 200 && js[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The outer code 0 is the bridge's own reply; the Alipay result, with code 4000, sits in
        // data.
        assertEquals("javascript:maxusCommonJSB.callbyNative(\"{\\\"callbackId\\\":1583393472195,\\\"code\\\":0,"
                + "\\\"message\\\":\\\"成功\\\",\\\"data\\\":{\\\"code\\\":\\\"4000\\\",\\\"message\\\":\\\"支付宝支付不可用，订单未支付\\\"}}\")", js[0]);
    }

    @Test
    public void theEnvironmentSetBeforePayingChoosesThePayAddress() {
        // payAddress is static and follows each setPayEnv call at once.
        Config.setPayEnv(PayEnv.PROD);
        assertEquals("https://pay-prod.example/", Config.payAddress);
        Config.setPayEnv(PayEnv.SITB);
        assertEquals("https://pay-staging.example/", Config.payAddress);
    }
}

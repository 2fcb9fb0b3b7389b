/*
 * Starts a WeChat mini program from the app through the WeChat Open SDK.
 */
package com.quaviza.common.sharecenter;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信相关：打开小程序，结果由 WXEntryActivity 以 MessageEvent("miniProgarmCallback") 发出
 */
public class WeixinUtils {

    public static void callMiniProgram(Activity activity, String miniProgramId) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = miniProgramId;
        // Opens the released build of the mini program named by req.userName; sendReq returns
        // before any result is known.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }
}

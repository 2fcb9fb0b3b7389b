/*
 * Receives WeChat responses through the Umeng callback activity and, for mini-program launch
 * results only, shows the raw response as a toast and posts its error code and message on the
 * default EventBus. Other response types get only the parent's handling.
 */
package com.braroto.yjlife.test.wxapi;

import com.quaviza.common.BaseApplication;
import com.quaviza.common.model.MessageEvent;
import com.quaviza.commonutil.util.GsonUtils;
import com.quaviza.commonutil.util.UIHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends WXCallbackActivity {

    @Override
    public void onResp(BaseResp resp){
        // The parent runs first for every response type; only launch-mini-program responses get
        // the extra handling below.
        super.onResp(resp);
        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            // The type check above is what makes this cast to WXLaunchMiniProgram.Resp valid.
            WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp)resp;
            UIHelper.showToast(GsonUtils.toJson(resp), BaseApplication.get());
            String extraData = launchMiniProResp.extMsg;
            try {
                // Subscribers receive a JSON object with errCode and errStr keys under the event
                // name "miniProgarmCallback" and must match that spelling exactly.
                Map<String, Object> map = new HashMap<>();
                map.put("errCode", launchMiniProResp.errCode);
                map.put("errStr", launchMiniProResp.errStr);
                EventBus.getDefault().post(new MessageEvent("miniProgarmCallback", GsonUtils.toJson(map)));//通过 EventBus 通知小程序回调结果
            }catch (Exception e){
            }
        }
    }
}

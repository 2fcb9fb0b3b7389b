/*
 * Router action that receives an analytics event as a JSON string and parses it into a
 * PointBuringModel inside a try block.
 */
package com.quaviza.common.analytics.routerserve;

import android.content.Context;
import android.text.TextUtils;

import com.quaviza.common.analytics.model.PointBuringModel;
import com.quaviza.common.router.BaseActionService;
import com.quaviza.common.router.BaseCallBack;
import com.quaviza.commonutil.util.GsonUtils;

/**
 * 参数 是 PointBuringModel 的json字符串
 */
public class PointBuringServiceImpl implements BaseActionService {
    @Override
    public void init(Context context) {

    }

    @Override
    public void action(Context context, String  json, BaseCallBack callBack) {
        // A parse exception lands in the empty catch, and so does the NullPointerException from
        // reading eventId on a null result, so bad input ends the call silently.
        try {
            // Gson maps JSON keys by field name, so the keys must be eventId, eventName and
            // eventAttrs.
            PointBuringModel result = GsonUtils.fromJson(json, PointBuringModel.class);
            if (!TextUtils.isEmpty(result.eventId)) {
                TextUtils.isEmpty(result.eventName);
            }
        } catch (Exception e) {

        }
    }
}

/*
 * Router action whose string argument is an event id, passed straight on to AnalyticsCenter; init
 * has nothing to set up.
 */
package com.quaviza.common.analytics.routerserve;

import android.content.Context;

import com.quaviza.common.analytics.AnalyticsCenter;
import com.quaviza.common.router.BaseActionService;
import com.quaviza.common.router.BaseCallBack;

/**
 * 参数 是event_id
 */
public class EventServiceImpl implements BaseActionService {
    @Override
    public void init(Context context) {

    }

    @Override
    public void action(Context context, String  eventId, BaseCallBack callBack) {
        // The id is forwarded as given, with the third argument fixed to true; callBack is never
        // called.
        AnalyticsCenter.onEvent(context, eventId, true);
    }
}

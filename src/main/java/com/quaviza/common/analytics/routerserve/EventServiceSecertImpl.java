/*
 * Router action that takes an event id like EventServiceImpl, but its init and action bodies do no
 * work and never call the callback.
 */
package com.quaviza.common.analytics.routerserve;

import android.content.Context;

import com.quaviza.common.router.BaseActionService;
import com.quaviza.common.router.BaseCallBack;

/**
 * 参数 是event_id
 */
public class EventServiceSecertImpl implements BaseActionService {
    @Override
    public void init(Context context) {

    }

    @Override
    public void action(Context context, String  eventId, BaseCallBack callBack) {
    }
}

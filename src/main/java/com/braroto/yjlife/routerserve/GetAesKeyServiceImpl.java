/*
 * Router action whose init and action bodies are both empty, so calling it through the router has
 * no effect.
 */
package com.braroto.yjlife.routerserve;

import android.content.Context;

import com.quaviza.common.router.BaseActionService;
import com.quaviza.common.router.BaseCallBack;

public class GetAesKeyServiceImpl implements BaseActionService {

    @Override
    public void init(Context context) {

    }

    @Override
    public void action(Context context, String reason, BaseCallBack callBack) {

    }
}

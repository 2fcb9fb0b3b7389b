/*
 * Router action with an empty init. action only builds a bare Intent inside a try block that
 * catches NullPointerException and does nothing further with it.
 */
package com.braroto.yjlife.routerserve;

import android.content.Context;
import android.content.Intent;

import com.quaviza.common.router.BaseActionService;
import com.quaviza.common.router.BaseCallBack;

public class BindPushIdServiceImpl implements BaseActionService {

    @Override
    public void init(Context context) {

    }

    @Override
    public void action(Context context, String reason, BaseCallBack callBack) {
        try {
            Intent intent = new Intent();
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

}

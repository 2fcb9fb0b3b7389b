/*
 * Router action that calls BaseApplication.finishAllOther with MainActivity as the activity to
 * keep, ignoring reason and callback. A NullPointerException from that call is printed and not
 * passed on.
 */
package com.braroto.yjlife.routerserve;

import android.content.Context;

import com.quaviza.common.BaseApplication;
import com.quaviza.common.router.BaseActionService;
import com.quaviza.common.router.BaseCallBack;
import com.braroto.yjlife.feature.activity.MainActivity;

/**
 * 关闭除主页外的所有页面
 */
public class CleanAliasServiceImpl implements BaseActionService {

    @Override
    public void init(Context context) {

    }

    @Override
    public void action(Context context, String reason, BaseCallBack callBack) {
        try {
            BaseApplication.get().finishAllOther(MainActivity.class);
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }
}

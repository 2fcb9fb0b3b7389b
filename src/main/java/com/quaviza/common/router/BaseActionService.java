package com.quaviza.common.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 所有能通过router action的接口都放在共同路径下包括profile的方法
 * 主模块通过router拿到service下面的方法并完成
 */
public interface BaseActionService extends IProvider {

    /**
     * @param context
     * @param action  action 方法名
     * @param callBack
     */
    void  action(Context context, String action,BaseCallBack callBack);



}

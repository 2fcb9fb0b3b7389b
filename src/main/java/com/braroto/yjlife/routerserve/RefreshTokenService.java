/*
 * Background job that refreshes two tokens in order. If the app token expires within two hours, it
 * calls the /appservice/refreshAppToken route and, only on success, the /appservice/refreshToken
 * route for the H5 token. Otherwise it goes straight to the H5 route. It stops early when there is
 * no user or no app token info.
 */
package com.braroto.yjlife.routerserve;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quaviza.common.BaseApplication;
import com.quaviza.common.router.BaseActionService;
import com.quaviza.common.router.BaseCallBack;

public class RefreshTokenService extends JobIntentService {

    /**
     * Unique job ID for this service.
     */
    static final int JOB_ID = 101117;

    /**
     * Convenience method for enqueuing work in to this service.
     */
    public static void enqueueWork(Context context, Intent work) {
        // Uses a fixed job ID, since JobIntentService expects one per service class.
        enqueueWork(context, RefreshTokenService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        if (BaseApplication.getUser_2() == null || BaseApplication.getUser_2().getAppTokenInfo() == null) {
            return;
        }

        // token2小时内失效
        if (BaseApplication.getUser_2().getAppTokenInfo().termOfValidityInSecond - System.currentTimeMillis() < 2 * 60 * 60 * 1000) {
            BaseActionService service = (BaseActionService) ARouter.getInstance().build("/appservice/refreshAppToken").navigation();
            if (service != null)
                service.action(BaseApplication.get(), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(String data) {
                        refershH5Token();
                    }

                    // On error or failure the H5 token is not refreshed.
                    @Override
                    public void onError(String data) {

                    }

                    @Override
                    public void onFail(String data) {

                    }
                });
        } else {
            refershH5Token();
        }
    }

    //获取h5token
    public void refershH5Token() {
        // The H5 route applies its own expiry check, so calling it while the H5 token is still
        // fresh does nothing.
        BaseActionService service = (BaseActionService) ARouter.getInstance().build("/appservice/refreshToken").navigation();
        if (service != null)
            service.action(BaseApplication.get(), "", null);
    }
}

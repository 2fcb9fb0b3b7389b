/*
 * Router action that refreshes the H5 JWT when it expires within two hours and saves the updated
 * user. The callback argument is never called, and errors are dropped without any report.
 */
package com.braroto.yjlife.routerserve;

import android.content.Context;

import com.quaviza.common.BaseApplication;
import com.quaviza.common.model.User;
import com.quaviza.common.router.BaseActionService;
import com.quaviza.common.router.BaseCallBack;
import com.braroto.yjlife.api.CommonApi;
import com.braroto.yjlife.retrofit.MaxusRetrofit;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 刷新token
 */
public class RefreshTokenServiceImpl implements BaseActionService {

    @Override
    public void init(Context context) {

    }

    @Override
    public void action(Context context, String reason, BaseCallBack callBack) {

        if (BaseApplication.getUser_2() == null || BaseApplication.getUser_2().getH5TokenInfo() == null) {
            return;
        }
        //h5刷新token
        if (BaseApplication.getUser_2().getH5TokenInfo().termOfValidityInSecond - System.currentTimeMillis() < 2 * 60 * 60 * 1000) {
            MaxusRetrofit.get().create(CommonApi.class).refreshH5UserJwtToken()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(h5TokenInfoResult -> {
                        if (h5TokenInfoResult.status == 1 && h5TokenInfoResult.data != null) {
                            // Turns the returned lifetime in seconds into an absolute millisecond
                            // deadline, the form the check above compares against. For example,
                            // 7200 gives now + 7,200,000.
                            h5TokenInfoResult.data.termOfValidityInSecond = h5TokenInfoResult.data.termOfValidityInSecond * 1000 + System.currentTimeMillis();
                            BaseApplication.getUser_2().setH5TokenInfo(h5TokenInfoResult.data);
                            User.saveUser(BaseApplication.get(), BaseApplication.getUser_2());
                        }
                    }, throwable -> {
                    });
        }

    }
}

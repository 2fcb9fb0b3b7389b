/*
 * Router action that refreshes the app JWT when it expires within two hours, saves the updated
 * user and reports the result through the callback.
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
 * app刷新token
 */
public class RefreshAppTokenServiceImpl implements BaseActionService {

    @Override
    public void init(Context context) {

    }

    @Override
    public void action(Context context, String reason, BaseCallBack callBack) {
        // termOfValidityInSecond holds an absolute deadline in milliseconds (see the conversion
        // below), so subtracting now gives the time left. 2*60*60*1000 is 7,200,000 ms. With no
        // user, no token info or more time left, nothing happens and the callback is never called.
        if (BaseApplication.getUser_2() != null && BaseApplication.getUser_2().getAppTokenInfo() != null && (BaseApplication.getUser_2().getAppTokenInfo().termOfValidityInSecond - System.currentTimeMillis() < 2 * 60 * 60 * 1000)) {
            MaxusRetrofit.get().create(CommonApi.class).refreshAppUserJwtToken()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(appTokenInfoResult -> {
                        if (appTokenInfoResult.status == 1 && appTokenInfoResult.data != null) {
                            // The server sends a lifetime in seconds, which becomes a deadline:
                            // 3600 gives now + 3,600,000 ms.
                            appTokenInfoResult.data.termOfValidityInSecond = appTokenInfoResult.data.termOfValidityInSecond * 1000 + System.currentTimeMillis();
                            BaseApplication.getUser_2().setAppTokenInfo(appTokenInfoResult.data);
                            User.saveUser(BaseApplication.get(), BaseApplication.getUser_2());
                            // Success is reported only after the user is saved.
                            // RefreshTokenService waits for this before refreshing the H5 token.
                            callBack.onSuccess(null);
                        } else {
                            callBack.onError(null);
                        }
                    }, throwable -> {
                        callBack.onError(null);
                    });
        }
    }
}

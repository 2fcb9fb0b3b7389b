/*
 * Runs the registration and forgotten-password screens as a call sequence that shares mobile,
 * smsCode and stateCode. queryPhotoCode makes a random state and shows a captcha URL bound to it,
 * setMobileCode stores the number and code, sendSmsCode and checkCode go through the XYX client,
 * and register, forgotPassword and hasRegister go through the MaxusRetrofit client. Results arrive
 * on the main thread, with subscriptions handed to the view.
 */
package com.braroto.yjlife.login.presenter;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.google.gson.JsonObject;
import com.quaviza.commonutil.util.AndroidUtils;
import com.quaviza.commonutil.util.AppConfig;
import com.quaviza.commonutil.util.RandomUtil;
import com.quaviza.commonutil.util.logger.L;
import com.braroto.yjlife.NetworkFactory;
import com.braroto.yjlife.login.api.UserApi;
import com.braroto.yjlife.login.api.XxyUserApi;
import com.braroto.yjlife.retrofit.MaxusRetrofit;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

public class RegisterPresenter implements RegisterContract.Presenter {

    private final RegisterContract.View registerView;
    private final UserApi userApi;
    private final XxyUserApi xxyUserApi;
    private JsonObject photoCodeJson;
    /**
     * Random key tying a captcha image to the following SMS request; null before queryPhotoCode
     * and again after checkCode.
     */
    private String stateCode;
    /**
     * Set only by setMobileCode; every request that needs a number reads this field rather than a
     * method argument.
     */
    private String mobile;
    private String smsCode;

    public RegisterPresenter(RegisterContract.View view) {
        registerView = AndroidUtils.checkNotNull(view);
        registerView.setPresenter(this);
        userApi = MaxusRetrofit.get().create(UserApi.class);
        xxyUserApi = MaxusRetrofitXYX.get().create(XxyUserApi.class);
    }

    @Override
    public void start() {

    }

    @Override
    public void queryPhotoCode() {
        // A new 11-character state is made on every call, so each refresh gives a new captcha;
        // only the latest state matches the shown image.
        stateCode = RandomUtil.getRandomString(11);
        registerView.showPhotoCode(AppConfig.XYX_URL + "base/getVerificationCode?state=" + stateCode);
    }

    @Override
    public void sendSmsCode() {
        // Without a captcha state it returns silently, with no progress and no error.
        if (stateCode == null) {
            return;
        }
        registerView.showProgress();
        ArrayMap<String, Object> param = new ArrayMap<>(4);
        param.put("state", stateCode);
        // mobile is whatever setMobileCode last stored, and is null if it was never called.
        param.put("mobile", mobile);
        param.put("checkCode", registerView.getPhotoCode());

        registerView.setDisposables(xxyUserApi.sendSmsCode(param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    registerView.hideProgress();
                    if (result.status == 1) {
                        registerView.sendSmsCodeSuccess();
                    } else {
                        registerView.onError(TextUtils.isEmpty(result.errMsg) ? "网络异常" : result.errMsg);
                    }
                }, e -> {
                    try {
                        registerView.hideProgress();
                        registerView.onError(NetworkFactory.parseErrorMessage(e));
                        L.e(e, e.getMessage());

                    } catch (Exception es) {

                    }
                }));
    }

    @Override
    public void setMobileCode(String m, String s) {
        this.mobile = m;
        this.smsCode = s;
    }

    @Override
    public void checkCode() {
        // The state is cleared before the check is sent, so another SMS send needs queryPhotoCode
        // again first.
        stateCode = null;
        // No progress is shown here, although both consumers call hideProgress.
        registerView.setDisposables(xxyUserApi.checkCode(mobile, smsCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    registerView.hideProgress();
                    if (result.status == 1) {
                        registerView.checkCodeStatus();
                    } else {
                        registerView.onError(TextUtils.isEmpty(result.errMsg) ? "网络异常" : result.errMsg);
                    }
                }, e -> {
                    try {
                        registerView.hideProgress();
                        registerView.onError(NetworkFactory.parseErrorMessage(e));
                        L.e(e, e.getMessage());

                    } catch (Exception es) {

                    }
                }));
    }

    @Override
    public void register(String cellphone, String password) {
        registerView.showProgress();
        Map<String, String> param = new HashMap<>();
        // cellphone is not used; the number and SMS code come from the values that setMobileCode
        // stored.
        param.put("mobile", this.mobile);
        param.put("msgCode", smsCode);
        param.put("password", password);
        registerView.setDisposables(userApi.register(param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    registerView.hideProgress();
                    // Registration also needs non-null data, while forgotPassword below needs only
                    // status 1.
                    if (result.status == 1 && result.data != null) {
                        registerView.doSuccess();
                    } else {
                        registerView.onError(TextUtils.isEmpty(result.errMsg) ? "网络异常" : result.errMsg);
                    }
                }, e -> {
                    registerView.hideProgress();
                    registerView.onError(NetworkFactory.parseErrorMessage(e));
                    L.e(e, e.getMessage());
                }));
    }

    @Override
    public void forgotPassword(String cellphone, String password) {
        registerView.showProgress();
        Map<String, String> param = new HashMap<>();
        // As in register, the cellphone argument is not used, and smsCode is sent as
        // verificationCode.
        param.put("mobile", this.mobile);
        param.put("newPassword", password);
        param.put("verificationCode", smsCode);
        registerView.setDisposables(userApi.forgotPsw(param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    registerView.hideProgress();
                    if (result.status == 1) {
                        registerView.doSuccess();
                    } else {
                        registerView.onError(TextUtils.isEmpty(result.errMsg) ? "网络异常" : result.errMsg);
                    }
                }, e -> {
                    try {
                        registerView.hideProgress();
                        registerView.onError(NetworkFactory.parseErrorMessage(e));
                        L.e(e, e.getMessage());
                    } catch (Exception es) {
                    }
                }));
    }

    @Override
    public void hasRegister() {
        registerView.showProgress();
        registerView.setDisposables(userApi.hasRegister(this.mobile)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    registerView.hideProgress();
                    if (result.status == 1) {
                        // result.data is passed straight to the view's boolean callback.
                        registerView.hasRegister(result.data);
                    } else {
                        // Unlike the other calls, errMsg is passed with no fallback text.
                        registerView.onError(result.errMsg);
                    }
                }, e -> {
                    try {
                        registerView.hideProgress();
                        registerView.onError(NetworkFactory.parseErrorMessage(e));
                        L.e(e, e.getMessage());

                    } catch (Exception es) {

                    }

                }));
    }


}

/*
 * Drives the login screen: it fetches captcha data for two login flows, sends an SMS code and
 * submits either a password login or an SMS login. Two fields carry state between calls:
 * photoCodeJson, filled by queryPhotoCode, is needed by sendSmsCode and the SMS login, and
 * photoCodeLoginJson, filled by queryLoginPhotoCode, is needed by the password login. Every
 * request runs through a UserApi built on the shared MaxusRetrofit client, is observed on the
 * Android main thread, and its subscription is handed to the view through setDisposables. On a
 * successful login, each token's validity term is turned into an absolute deadline in milliseconds
 * before loginSuccess gets the data.
 */
package com.braroto.yjlife.login.presenter;

import android.text.TextUtils;
import android.util.Log;

import androidx.collection.ArrayMap;

import com.google.gson.JsonObject;
import com.quaviza.commonutil.util.AndroidUtils;
import com.quaviza.commonutil.util.MD5Utils;
import com.quaviza.commonutil.util.logger.L;
import com.braroto.yjlife.NetworkFactory;
import com.braroto.yjlife.login.api.UserApi;
import com.braroto.yjlife.retrofit.MaxusRetrofit;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter implements LoginContract.Presenter {

    /**
     * Bound once in the constructor and never null afterwards; every progress change, result and
     * error goes back through it.
     */
    private final LoginContract.View loginView;
    private final UserApi userApi;
    /**
     * Captcha response data from queryPhotoCode, with keys such as photo_code_url, tmp_se and
     * ts_dis; it stays null until the first successful fetch.
     */
    private JsonObject photoCodeJson;
    // 登录界面的图形验证码
    private JsonObject photoCodeLoginJson;

    /**
     * Registers itself on the view before creating the API, so the view holds its presenter as
     * soon as construction ends.
     */
    public LoginPresenter(LoginContract.View view) {
        loginView = AndroidUtils.checkNotNull(view);
        loginView.setPresenter(this);
        userApi = MaxusRetrofit.get().create(UserApi.class);
    }

    @Override
    public void start() {

    }

    @Override
    public void queryPhotoCode() {
        // The field is replaced only when status is 1 and data is present, so a failed refresh
        // keeps the previous captcha data for sendSmsCode.
        loginView.setDisposables(userApi.getPhotoCode()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    loginView.hideProgress();
                    if (result.status == 1 && result.data != null) {
                        photoCodeJson = result.data;
                        // A missing photo_code_url key makes getAsString throw, and RxJava passes
                        // that exception to the error consumer below.
                        loginView.showPhotoCode(result.data.get("photo_code_url").getAsString());
                    } else {
                        loginView.onError(result.errMsg);
                    }
                }, e -> {
                    loginView.hideProgress();
                    loginView.onError(NetworkFactory.parseErrorMessage(e));
                    L.e(e, e.getMessage());
                }));
    }

    @Override
    public void queryLoginPhotoCode() {
        loginView.showProgress();
        // Unlike queryPhotoCode, this shows progress first; both consumers hide it again.
        loginView.setDisposables(userApi.getPhotoCodeRegister()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    loginView.hideProgress();
                    if (result.status == 1 && result.data != null) {
                        photoCodeLoginJson = result.data;
                        // The verifyCode value goes to the view; the uuid in the same data is used
                        // later by the password login.
                        loginView.showLoginPhotoCode(result.data.get("verifyCode").getAsString());
                    } else {
                        // A null or empty errMsg is replaced by a fixed fallback message, so the
                        // view never gets an empty error.
                        loginView.onError(TextUtils.isEmpty(result.errMsg) ? "网络异常" : result.errMsg);
                    }
                }, e -> {
                    loginView.hideProgress();
                    loginView.onError(NetworkFactory.parseErrorMessage(e));
                    L.e(e, e.getMessage());
                }));
    }

    @Override
    public void sendSmsCode() {
        // Returns with no progress and no error message until queryPhotoCode has succeeded at
        // least once.
        if (photoCodeJson == null) {
            return;
        }
        loginView.showProgress();
        ArrayMap<String, Object> param = new ArrayMap<>(4);
        // tmp_se and ts_dis go in as the JsonElement objects from the captcha data, not as
        // strings, unlike username and captcha.
        param.put("tmp_se", photoCodeJson.get("tmp_se"));
        param.put("ts_dis", photoCodeJson.get("ts_dis"));
        param.put("username", loginView.getUserName());
        param.put("captcha", loginView.getPhotoCode());
        loginView.setDisposables(userApi.sendSmsCode(param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    loginView.hideProgress();
                    if (result.status == 1) {
                        loginView.sendSmsCodeSuccess();
                    } else {
                        loginView.onError(TextUtils.isEmpty(result.errMsg) ? "网络异常" : result.errMsg);
                    }
                }, e -> {
                    loginView.hideProgress();
                    loginView.onError(NetworkFactory.parseErrorMessage(e));
                    L.e(e, e.getMessage());
                }));
    }

    @Override
    public void login(boolean isLoginByPassword) {
        // Each flow checks its payload here. The password flow needs photoCodeLoginJson, so
        // queryLoginPhotoCode must have succeeded first.
        if (!isLoginByPassword) {
            // Only the fetched captcha data is checked here; whether sendSmsCode ever succeeded is
            // not checked.
            if (photoCodeJson == null) {
                loginView.onError("请获取短信验证码");
                return;
            }

        } else if (photoCodeLoginJson == null) {
            loginView.onError("请获取图形验证码");
            return;
        }
        // Progress starts only after both checks, so the early returns above leave no spinner
        // showing.
        loginView.showProgress();
        if (isLoginByPassword) {
            //  用户名登录
            Map<String, String> param = new HashMap<>();
            param.put("username", loginView.getUserName());
            // The uuid links the typed captcha to the one issued by queryLoginPhotoCode.
            param.put("uuid", photoCodeLoginJson.get("uuid").getAsString());
            param.put("verifyCode", loginView.getPhotoLoginCode());
            // The password is sent as the output of MD5Utils.encrypt, never as typed.
            param.put("password", MD5Utils.encrypt(loginView.getPassword()));
            loginView.setDisposables(userApi.loginByPsw(param)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        if (result.status == 1 && result.data != null) {
                            loginView.hideProgress();
                            if (result.data.getH5TokenInfo() != null) {
                                // The term is read as minutes here and replaced with an absolute
                                // time in milliseconds; for example, 30 becomes 30 × 60 × 1000 =
                                // 1,800,000 ms added to the current time.
                                result.data.getH5TokenInfo().termOfValidityInSecond = result.data.getH5TokenInfo().termOfValidityInSecond * 60L * 1000L + System.currentTimeMillis();
                            }
                            if (result.data.getAppTokenInfo() != null) {
                                result.data.getAppTokenInfo().termOfValidityInSecond = result.data.getAppTokenInfo().termOfValidityInSecond * 60L * 1000L + System.currentTimeMillis();
                            }
                            loginView.loginSuccess(result.data);
                        } else {
                            loginView.hideProgress();
                            // loginFail gets the flow flag before the message; network errors
                            // below call only onError, never loginFail.
                            loginView.loginFail(isLoginByPassword);
                            loginView.onError(TextUtils.isEmpty(result.errMsg) ? "网络异常" : result.errMsg);
                        }
                    }, e -> {
                        loginView.hideProgress();
                        loginView.onError(NetworkFactory.parseErrorMessage(e));
                        L.e(e, e.getMessage());
                    }));
        } else {
            //手机号登录
            Map<String, String> param = new HashMap<>();
            param.put("username", loginView.getUserName());
            // tmp_se must be present: get returns null otherwise, and getAsString throws here,
            // outside the Rx chain.
            param.put("se", photoCodeJson.get("tmp_se").getAsString());
            param.put("captcha", loginView.getPhotoCode());
            param.put("code", loginView.getSmsCode());
            loginView.setDisposables(userApi.loginBySms(param)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        if (result.status == 1 && result.data != null) {
                            loginView.hideProgress();
                            if (result.data.getH5TokenInfo() != null) {
                                // This flow reads the term as seconds; for example, 30 becomes 30
                                // × 1000 = 30,000 ms added to the current time.
                                result.data.getH5TokenInfo().termOfValidityInSecond = result.data.getH5TokenInfo().termOfValidityInSecond * 1000L + System.currentTimeMillis();
                            }
                            if (result.data.getAppTokenInfo() != null) {
                                result.data.getAppTokenInfo().termOfValidityInSecond = result.data.getAppTokenInfo().termOfValidityInSecond * 1000L + System.currentTimeMillis();
                            }
                            loginView.loginSuccess(result.data);
                        } else {
                            loginView.hideProgress();
                            loginView.loginFail(isLoginByPassword);
                            loginView.onError(TextUtils.isEmpty(result.errMsg) ? "网络异常" : result.errMsg);
                        }
                    }, e -> {
                        loginView.hideProgress();
                        loginView.onError(NetworkFactory.parseErrorMessage(e));
                        L.e(e, e.getMessage());
                    }));

        }
    }
}

/*
 * Drives the verification-code and password screens behind ChangePswContract.View, choosing one of
 * two backends on each call from the view's isRegister() flag. In the register flow, the photo
 * code fetched from UserApi is kept in photoCodeJson, and its uuid links the later SMS send, the
 * SMS check and the registration. In the other flow, a random stateCode placed in the photo code
 * URL plays that role for XxyUserApi. mobile and smsCode are set only through setMobileCode. Every
 * request reports on the main thread through showProgress/hideProgress and then either onError or
 * a success callback.
 */
package com.braroto.yjlife.login.presenter;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.google.gson.JsonObject;
import com.quaviza.common.model.Result;
import com.quaviza.common.model.ResultXyx;
import com.quaviza.commonutil.util.AESCipher;
import com.quaviza.commonutil.util.AndroidUtils;
import com.quaviza.commonutil.util.AppConfig;
import com.quaviza.commonutil.util.MD5Utils;
import com.quaviza.commonutil.util.RSACoder;
import com.quaviza.commonutil.util.RandomUtil;
import com.quaviza.commonutil.util.logger.L;
import com.braroto.yjlife.NetworkFactory;
import com.braroto.yjlife.api.CommonApi;
import com.braroto.yjlife.login.api.UserApi;
import com.braroto.yjlife.login.api.XxyUserApi;
import com.braroto.yjlife.retrofit.MaxusRetrofit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ChangePwdPresenter implements ChangePswContract.Presenter {

    /**
     * The view is both the input source (typed photo code, isRegister) and the target of every
     * result.
     */
    private final ChangePswContract.View registerView;

    /**
     * State value for the non-register flow. queryPhotoCode sets it, sendSmsCode and
     * changePassword read it, and checkCode clears it.
     */
    private String stateCode;

    private final UserApi userApi;

    /**
     * Client for the ResultXyx backend. It is used whenever isRegister() is false, and by
     * forgotPassword and changePassword.
     */
    private XxyUserApi xxyUserApi;

    /**
     * Stays null until setMobileCode is called.
     */
    private String mobile;


    /**
     * 图片验证码Json
     */
    private JsonObject photoCodeJson;

    /**
     * 短信验证码
     */
    private String smsCode;


    /**
     * constructor
     */
    public ChangePwdPresenter(ChangePswContract.View registerView) {
        // The view is checked with AndroidUtils.checkNotNull and then given this presenter through
        // setPresenter, completing the two-way binding.
        this.registerView = AndroidUtils.checkNotNull(registerView);
        this.registerView.setPresenter(this);
        // Both clients are built once and reused by every request; register() builds its own
        // CommonApi.
        userApi = MaxusRetrofit.get().create(UserApi.class);
        xxyUserApi = MaxusRetrofitXYX.get().create(XxyUserApi.class);
    }


    /**
     * Nothing loads on start; each request begins with an explicit call from the view.
     */
    @Override
    public void start() {

    }


    @Override
    public void queryPhotoCode() {
        registerView.showProgress();
        if (registerView.isRegister()){
            registerView.setDisposables(userApi.getPhotoCodeRegister()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                                registerView.hideProgress();
                                // The reply is accepted only with status 1 and a data object. The
                                // whole object is kept because sendSmsCode, checkCode and register
                                // need its uuid, while verifyCode is the value passed to the view.
                                if (result.status == 1 && result.data != null) {
                                    photoCodeJson = result.data;
                                    registerView.showPhotoCode(photoCodeJson.get("verifyCode").getAsString());
                                } else {
                                    // When the server gives no errMsg, a fixed fallback message is
                                    // shown instead. The same pattern repeats in the handlers
                                    // below.
                                    registerView.onError(TextUtils.isEmpty(result.errMsg) ? "网络异常" : result.errMsg);
                                }
                            }
                            , throwable -> {
                                // Here a failed request only hides progress and logs; unlike the
                                // other handlers, onError is not called.
                                registerView.hideProgress();
                                L.e(throwable, throwable.getMessage());
                            }));
        }else {
            // Each refresh makes a new state. For example, with a state of k3Xa9pQ2mRt the view
            // gets AppConfig.XYX_URL followed by base/getVerificationCode?state=k3Xa9pQ2mRt.
            stateCode = RandomUtil.getRandomString(11);
            registerView.showPhotoCode(AppConfig.XYX_URL + "base/getVerificationCode?state=" + stateCode);
        }

    }

    @Override
    public void sendSmsCode() {
        if (registerView.isRegister()){
            // Without a prior queryPhotoCode in this flow there is no uuid, so the call returns
            // quietly, showing neither progress nor an error.
            if (photoCodeJson == null) {
                return;
            }
            registerView.showProgress();
            ArrayMap<String, Object> params = new ArrayMap<>(4);
            // The uuid pairs the typed photoVerifyCode with the image that was fetched.
            params.put("uuid", photoCodeJson.get("uuid").getAsString());
            params.put("mobile", mobile);
            params.put("photoVerifyCode", registerView.getPhotoCode());
            registerView.setDisposables(userApi.sendSmsCodeRegister(params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                                registerView.hideProgress();
                                if (result.status == 1) {
                                    registerView.sendSmsCodeSuccess();
                                } else {
                                    registerView.onError(TextUtils.isEmpty(result.errMsg) ? "网络异常" : result.errMsg);
                                }
                            }
                            , throwable -> {
                                registerView.hideProgress();
                                registerView.onError(NetworkFactory.parseErrorMessage(throwable));
                                L.e(throwable, throwable.getMessage());
                            }));
        }else {
            // This flow needs a stateCode. It is also null right after checkCode has cleared it.
            if (stateCode == null) {
                return;
            }
            registerView.showProgress();
            ArrayMap<String, Object> params = new ArrayMap<>(4);
            params.put("state", stateCode);
            params.put("mobile", mobile);
            params.put("checkCode", registerView.getPhotoCode());
            // XxyUserApi.sendSmsCode sends this map as query parameters, so state, mobile and
            // checkCode go into the URL.
            registerView.setDisposables(xxyUserApi.sendSmsCode(params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                                registerView.hideProgress();
                                if (result.status == 1) {
                                    registerView.sendSmsCodeSuccess();
                                } else {
                                    registerView.onError(TextUtils.isEmpty(result.errMsg) ? "网络异常" : result.errMsg);
                                }
                            }
                            , throwable -> {
                                registerView.hideProgress();
                                registerView.onError(NetworkFactory.parseErrorMessage(throwable));
                                L.e(throwable, throwable.getMessage());
                            }));
        }

    }

    @Override
    public void setMobileCode(String mobileStr, String smsCodeStr) {
        mobile = mobileStr;
        smsCode = smsCodeStr;
    }

    @Override
    public void checkCode() {
        if (registerView.isRegister()){
            if (photoCodeJson == null) {
                return;
            }
            registerView.showProgress();
            ArrayMap<String, String> params = new ArrayMap<>(2);
            params.put("uuid", photoCodeJson.get("uuid").getAsString());
            // The SMS code is checked together with the photo code's uuid, so both must come from
            // the same photo code fetch.
            params.put("verifyCode", smsCode);
            registerView.setDisposables(userApi.checkCode(params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                                registerView.hideProgress();
                                // This endpoint's success is read from result.successful, not from
                                // status as in the other handlers.
                                if (result.successful) {
                                    registerView.checkCodeStatus();
                                } else {
                                    registerView.onError(TextUtils.isEmpty(result.errMsg) ? "网络异常" : result.errMsg);
                                }
                            }
                            , throwable -> {
                                registerView.hideProgress();
                                registerView.onError(NetworkFactory.parseErrorMessage(throwable));
                                L.e(throwable, throwable.getMessage());
                            }));
        }else {
            // Clearing stateCode before the request makes any later sendSmsCode in this flow
            // return early until queryPhotoCode creates a new state.
            stateCode = null;
            registerView.showProgress();
            registerView.setDisposables(xxyUserApi.checkCode(mobile,smsCode)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                                registerView.hideProgress();
                                if (result.status == 1) {
                                    registerView.checkCodeStatus();
                                } else {
                                    registerView.onError(TextUtils.isEmpty(result.errMsg) ? "网络异常" : result.errMsg);
                                }
                            }
                            , throwable -> {
                                registerView.hideProgress();
                                registerView.onError(NetworkFactory.parseErrorMessage(throwable));
                                L.e(throwable, throwable.getMessage());
                            }));
        }

    }

    @Override
    public void register(String psw, String affirmPsw) {
        // Registration needs the uuid of the register photo code; without it the method returns
        // before showing progress.
        if (photoCodeJson == null) {
            return;
        }
        registerView.showProgress();

        // All registration fields go into one JSON object, which is then encrypted as a whole.
        JsonObject object = new JsonObject();
        object.addProperty("uuid", photoCodeJson.get("uuid").getAsString());
        object.addProperty("mobile", mobile);
        object.addProperty("smsVerifyCode", smsCode);
        object.addProperty("passWord", psw);
        CommonApi commonApi = MaxusRetrofit.get().create(CommonApi.class);
        // Two chained calls: fetch a public key, then send the encrypted registration. A failure
        // in either one reaches the throwable handler below.
        registerView.setDisposables(commonApi.getSecretKey()
                .flatMap(result -> {
                    // This key endpoint signals success with status 0, while the registration
                    // reply below needs status 1 and non-null data.
                    if (result.status == 0 && result.data != null) {
                        String publicKey = result.data.get("key").getAsString();
                        ArrayMap<String, Object> paramsEncryption = new ArrayMap<>(2);
                        paramsEncryption.put("keyId", result.data.get("keyId").getAsString());
                        // The JSON text is RSA-encrypted with the returned public key and
                        // Base64-encoded. keyId travels with it, so the body is keyId plus data
                        // holding that Base64 ciphertext.
                        paramsEncryption.put("data", RSACoder.encryptBASE64(RSACoder.encryptByPublicKey(object.toString(), publicKey)));
                        return userApi.registerUser(paramsEncryption);
                    }
                    // A bad key reply becomes Result.error() instead of a failed stream, so the
                    // same status check in the subscriber handles it.
                    return Observable.just(Result.error());
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                            registerView.hideProgress();
                            if (result.status == 1 && result.data != null) {
                                registerView.doSuccess();
                            } else {
                                registerView.onError(TextUtils.isEmpty(result.errMsg) ? "网络异常" : result.errMsg);
                            }
                        }
                        , throwable -> {
                            registerView.hideProgress();
                            registerView.onError(NetworkFactory.parseErrorMessage(throwable));
                            L.e(throwable, throwable.getMessage());
                        }));
    }

    @Override
    public void forgotPassword(String newPsw, String affirmPsw) {
        registerView.showProgress();
        // No guard here: mobile and smsCode are used just as setMobileCode left them. newPassword
        // is added to this map inside flatMap, once the key arrives.
        ArrayMap<String, Object> params = new ArrayMap<>(3);
        params.put("mobile", mobile);
        params.put("verificationCode", smsCode);
        registerView.setDisposables(xxyUserApi.getSecretKey()
                .flatMap(result -> {
                    // The new password is AES-encrypted with the key and iv from the config reply,
                    // so the plain password is never put into params.
                    if (result.status == 1 && result.data != null) {
                        String newPsw2 = AESCipher.aesEncryptString(newPsw, result.data.get("key").getAsString(),
                                result.data.get("iv").getAsString());
                        params.put("newPassword", newPsw2);
                        return xxyUserApi.forgetPsw(params);
                    }
                    return Observable.just(ResultXyx.error());
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                            registerView.hideProgress();
                            // Success also needs non-null data, so a status-1 reply without data
                            // is shown as an error.
                            if (result.status == 1 && result.data != null) {
                                registerView.doSuccess();
                            } else {
                                registerView.onError(TextUtils.isEmpty(result.errMsg) ? "网络异常" : result.errMsg);
                            }
                        }
                        , throwable -> {
                            registerView.hideProgress();
                            registerView.onError(NetworkFactory.parseErrorMessage(throwable));
                            L.e(throwable, throwable.getMessage());
                        }));
    }

    @Override
    public void changePassword(String psw, String newPsw) {
        registerView.showProgress();
        ArrayMap<String, Object> params = new ArrayMap<>(4);
        // code is the typed photo code and state is the value sent in the photo code URL. The old
        // password goes as an MD5 hash; the new one is AES-encrypted once the key arrives.
        params.put("code", registerView.getPhotoCode());
        params.put("password", MD5Utils.MD5(psw));
        params.put("state", stateCode);
        registerView.setDisposables(xxyUserApi.getSecretKey()
                .flatMap(result -> {
                    if (result.status == 1 && result.data != null) {
                        String newPsw2 = AESCipher.aesEncryptString(newPsw, result.data.get("key").getAsString(),
                                result.data.get("iv").getAsString());
                        params.put("newPassword", newPsw2);
                        return xxyUserApi.changePsw(params);
                    }
                    // A bad key reply is turned into ResultXyx.error() and handled by the status
                    // check below.
                    return Observable.just(ResultXyx.error());
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                            registerView.hideProgress();
                            if (result.status == 1 && result.data != null) {
                                registerView.doSuccess();
                            } else {
                                registerView.onError(TextUtils.isEmpty(result.errMsg) ? "网络异常" : result.errMsg);
                            }
                        }
                        , throwable -> {
                            registerView.hideProgress();
                            registerView.onError(NetworkFactory.parseErrorMessage(throwable));
                            L.e(throwable, throwable.getMessage());
                        }));
    }

    @Override
    public void hasRegister() {
        registerView.showProgress();
        registerView.setDisposables(userApi.hasRegister(mobile)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                            registerView.hideProgress();
                            // Only status 1 reaches the view. Any other status just hides
                            // progress, with no callback and no message.
                            if (result.status == 1) {
                                registerView.hasRegister(result.data);
                            }
                        }
                        , throwable -> {
                            registerView.hideProgress();
                            registerView.onError(NetworkFactory.parseErrorMessage(throwable));
                            L.e(throwable, throwable.getMessage());
                        }));
    }

}

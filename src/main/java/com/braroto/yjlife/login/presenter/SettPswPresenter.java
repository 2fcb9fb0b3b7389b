/*
 * Sends the final account request: both presenter methods collect the same five fields from the
 * view and post them to userApi.registerUser on the MaxusRetrofit client. Results are observed on
 * the main thread, and the returned User goes to doSucess only when status is 1 and data is
 * present. Any other result, or a network error, reaches the view through onError, and the
 * subscription is handed over with setDisposables.
 */
package com.braroto.yjlife.login.presenter;

import androidx.collection.ArrayMap;

import com.quaviza.common.model.Result;
import com.quaviza.common.model.User;
import com.quaviza.commonutil.util.AndroidUtils;
import com.quaviza.commonutil.util.logger.L;
import com.braroto.yjlife.NetworkFactory;
import com.braroto.yjlife.login.api.UserApi;
import com.braroto.yjlife.retrofit.MaxusRetrofit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class SettPswPresenter implements SettPswContract.Presenter {

    /**
     * Set once in the constructor from a value that checkNotNull accepted; all callbacks report
     * through it.
     */
    private SettPswContract.View settpswView;
    private final UserApi userApi;

    public SettPswPresenter(SettPswContract.View view) {
        settpswView = AndroidUtils.checkNotNull(view);
        settpswView.setPresenter(this);
        userApi = MaxusRetrofit.get().create(UserApi.class);
    }

    @Override
    public void start() {

    }

    @Override
    public void setPassword() {
        settpswView.showProgress();
        // Five entries go into a map sized for four, so it grows once; the values are taken from
        // the view at call time.
        ArrayMap<String, Object> param = new ArrayMap<>(4);
        param.put("uuid", settpswView.getUUid());
        param.put("passWord", settpswView.getPassword());
        param.put("mobile", settpswView.getPhotoNumber());
        param.put("smsVerifyCode", settpswView.getSmsCode());
        param.put("inviter", settpswView.getInviterCode());
        // setPassword and register send the same endpoint with the same keys, so they behave the
        // same way.
        settpswView.setDisposables(userApi.registerUser(param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result<User>>() {
                    @Override
                    public void accept(Result<User> user) throws Exception {
                        settpswView.hideProgress();
                        if (user.status == 1 && user.data != null) {
                            settpswView.doSucess(user.data);
                        } else {
                            // errMsg is passed as is, with no fallback for an empty or null
                            // message.
                            settpswView.onError(user.errMsg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        settpswView.hideProgress();
                        // Network failures are turned into a message by
                        // NetworkFactory.parseErrorMessage before reaching the view.
                        settpswView.onError(NetworkFactory.parseErrorMessage(e));
                        L.e(e, e.getMessage());
                    }
                }));
    }

    @Override
    public void register() {
        settpswView.showProgress();
        // Reads the same five view fields as setPassword, in the same order.
        ArrayMap<String, Object> param = new ArrayMap<>(4);
        param.put("uuid", settpswView.getUUid());
        param.put("passWord", settpswView.getPassword());
        param.put("mobile", settpswView.getPhotoNumber());
        param.put("smsVerifyCode", settpswView.getSmsCode());
        param.put("inviter", settpswView.getInviterCode());
        settpswView.setDisposables(userApi.registerUser(param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result<User>>() {
                    @Override
                    public void accept(Result<User> user) throws Exception {
                        settpswView.hideProgress();
                        // Success needs both status 1 and a non-null User; any other result is
                        // shown as an error.
                        if (user.status == 1 && user.data != null) {
                            settpswView.doSucess(user.data);
                        } else {
                            settpswView.onError(user.errMsg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        settpswView.hideProgress();
                        settpswView.onError(NetworkFactory.parseErrorMessage(e));
                        L.e(e, e.getMessage());
                    }
                }));
    }

}

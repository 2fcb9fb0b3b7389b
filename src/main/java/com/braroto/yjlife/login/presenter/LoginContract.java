/*
 * Pairs a login view with its presenter. The view supplies the user name, password, photo codes
 * and SMS code, and shows the photo code images. The presenter triggers photo code loading, SMS
 * sending and the login call.
 */
package com.braroto.yjlife.login.presenter;

import com.quaviza.common.model.User;
import com.quaviza.common.presenter.BasePresenter;
import com.quaviza.common.presenter.BaseView;

public interface LoginContract {

    interface View extends BaseView<Presenter> {

        void showPhotoCode(String url);

        String getUserName();

        String getPassword();

        String getPhotoLoginCode();

        void showLoginPhotoCode(String url);

        String getPhotoCode();

        String getSmsCode();

        void loginSuccess(User user);

        void loginFail(boolean isUserNameOrPassword);

        void sendSmsCodeSuccess();
    }

    /**
     * Only request triggers are declared here; results return through the View's loginSuccess,
     * loginFail and sendSmsCodeSuccess.
     */
    interface Presenter extends BasePresenter {
        /**
         * 获取图片验证码
         */
        void queryPhotoCode();


        /**
         * 密码登录图片验证码
         */
        void queryLoginPhotoCode();

        /**
         * 发送短信验证码
         */
        void sendSmsCode();

        /**
         * 登录
         */
        void login(boolean isPsdLogin);

    }
}

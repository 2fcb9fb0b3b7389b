/*
 * Declares the view and presenter pair for registration and password reset: captcha display, SMS
 * sending, code checking and the final submit.
 */
package com.braroto.yjlife.login.presenter;

import com.quaviza.common.presenter.BasePresenter;
import com.quaviza.common.presenter.BaseView;

public interface RegisterContract {

    interface View extends BaseView<Presenter> {

        String getPhotoCode();

        void sendSmsCodeSuccess();

        void doSuccess();

        void showPhotoCode(String url);

        void checkCodeStatus();

        /**
         * Receives whether the stored mobile number is already registered.
         */
        void hasRegister(boolean bo);

    }

    interface Presenter extends BasePresenter {

        void queryPhotoCode();

        void sendSmsCode();

        void checkCode();

        /**
         * Stores the phone number and SMS code that later presenter calls read.
         */
        void setMobileCode(String mobile, String checkCode);

        void register(String cellphone, String password);

        void forgotPassword(String cellphone, String password);

        void hasRegister();
    }
}

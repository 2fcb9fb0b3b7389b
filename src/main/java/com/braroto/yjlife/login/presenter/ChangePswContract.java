/*
 * Pairs a code-and-password view with its presenter. The presenter reads inputs and the isRegister
 * flag from the view and answers through its callbacks. The view covers the photo code, SMS
 * sending, code checking, registration lookup and a final doSuccess.
 */
package com.braroto.yjlife.login.presenter;

import com.quaviza.common.presenter.BasePresenter;
import com.quaviza.common.presenter.BaseView;

public interface ChangePswContract {

    interface View extends BaseView<Presenter> {

        void showPhotoCode(String url);

        String getPhotoCode();

        void sendSmsCodeSuccess();

        /**
         * 校验验证码回调
         */
        void checkCodeStatus();

        /**
         * 校验手机号是否注册
         *
         * @param status 是否已注册
         */
        void hasRegister(boolean status);

        /**
         * ChangePwdPresenter reads this flag on each call to choose between the UserApi flow and
         * the XxyUserApi flow.
         */
        boolean isRegister();


        /**
         * 完成
         */
        void doSuccess();
    }


    interface Presenter extends BasePresenter {

        /**
         * 获取图片验证码
         */
        void queryPhotoCode();

        /**
         * 发送短信验证码
         */
        void sendSmsCode();

        /**
         * Only stores the two values for later requests, so it must be called before any code is
         * sent or checked.
         */
        void setMobileCode(String mobile,String smsCode);

        /**
         * 验证短信验证码
         */
        void checkCode();


        void register(String psw, String affirmPsw);

        void forgotPassword(String newPsw,String affirmPsw);

        void changePassword(String psw,String newPsw);

        void hasRegister();

    }
}

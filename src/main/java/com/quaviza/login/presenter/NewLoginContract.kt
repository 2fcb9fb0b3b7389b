/*
 * Declares the login view/presenter pair. The View supplies the typed user name, password, SMS
 * code and picture-code ids. It also receives callbacks for SMS sent, login success or failure,
 * and picture codes to display. The Presenter exposes the matching actions that trigger those
 * callbacks.
 */
package com.quaviza.login.presenter

import com.quaviza.common.model.User
import com.quaviza.common.presenter.BasePresenter
import com.quaviza.common.presenter.BaseView

interface NewLoginContract {
    interface View : BaseView<Presenter> {
        //获取用户名
        fun getUserName(): String
        //获取图形验证码的uuid
        fun getPhotoCode(): String
        //获取本地登录时的图形验证码的uuid
        fun getPhotoLoginCode(): String
        //获取密码
        fun getPassword(): String
        //获取验证码
        fun getSmsCode(): String
        //发送验证码成功回调
        fun sendSmsCodeSuccess()

        //登录成功回调
        fun loginSuccess(user: com.quaviza.common.model.User)
        //登录失败时调用
        fun loginFail(isPassword: Boolean)

        //展示验证码
        fun showPhotoCode(photoUrl: String)

        //展示本地登录时的图形验证码
        fun showLoginPhotoCode(photo:String)
    }

    /**
     * login takes isPassword to pick between password and SMS-code login.
     */
    interface Presenter : BasePresenter {
        //查询图形验证码
        fun queryPhotoCode()
        //查询本地登录时的图形验证码
        fun queryLoginPhotoCode()
        //发送验证码
        fun sendSmsCode()

        /**
         * 登录调用
         * isPassword  是否密码登录
         */
        fun login(isPassword: Boolean)




    }
}

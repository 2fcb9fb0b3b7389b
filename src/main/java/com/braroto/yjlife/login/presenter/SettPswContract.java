/*
 * Declares the view and presenter pair for the final account step, where the view supplies uuid,
 * password, phone, SMS code and inviter code.
 */
package com.braroto.yjlife.login.presenter;

import com.quaviza.common.model.User;
import com.quaviza.common.presenter.BasePresenter;
import com.quaviza.common.presenter.BaseView;

public interface SettPswContract {

    interface View extends BaseView<Presenter> {

        String getUUid();

        String getPassword();

        String getPhotoNumber();

        String getSmsCode();

        String getInviterCode();

        void doSucess(User user);
    }

    interface Presenter extends BasePresenter {

        void setPassword();

        void register();
    }
}

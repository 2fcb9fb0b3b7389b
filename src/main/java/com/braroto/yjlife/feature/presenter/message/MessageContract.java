/*
 * Defines the presenter and view pair for a paged message list: the view supplies page size, page
 * number and type, and the presenter delivers loaded messages through showMessage.
 */
package com.braroto.yjlife.feature.presenter.message;

import com.quaviza.common.presenter.BasePresenter;
import com.quaviza.common.presenter.BaseView;
import com.braroto.yjlife.feature.model.Message;

import java.util.List;

public interface MessageContract {

    interface Presenter extends BasePresenter {

        void loadData(String type);
        void loadNetData();
        void stop();
    }

    interface View extends BaseView<MessageContract.Presenter> {

        int getPageSize();

        int getPageNum();

        String getType();

        void showMessage(List<Message> messages);

    }


}

/*
 * Fetches one page of messages through a Retrofit-created API and pushes either the data or an
 * error message into the view, with a progress indicator shown around the request. Only the latest
 * request subscription is tracked, so a new loadData cancels the previous one and stop cancels the
 * current one. loadNetData fills the view with ten empty Message objects without any network call.
 */
package com.braroto.yjlife.feature.presenter.message;

import com.quaviza.commonutil.util.AndroidUtils;
import com.braroto.yjlife.NetworkFactory;
import com.braroto.yjlife.feature.api.MessageApi;
import com.braroto.yjlife.feature.model.Message;
import com.braroto.yjlife.retrofit.MaxusRetrofit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MessagePresenter implements MessageContract.Presenter{

    private final MessageContract.View mView;

    private Disposable disposable;
    private final MessageApi messageApi;

    public MessagePresenter(MessageContract.View base) {
        mView = AndroidUtils.checkNotNull(base,"Home View can not be null");
        // Registers itself with the view during construction, so the view holds its presenter as
        // soon as the constructor returns.
        mView.setPresenter(this);
        messageApi = MaxusRetrofit.get().create(MessageApi.class);
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    public void loadData(String type) {
        // Disposes an earlier request that is still running, so its late result cannot overwrite
        // the page being loaded now.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        mView.showProgress();
        Disposable disposable1 = messageApi.getMessage(type, mView.getPageSize(), mView.getPageNum())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A status of 1 counts as success; any other status shows errMsg instead.
                    // Progress is hidden on both branches and in the error handler.
                    if (result.status == 1) {
                        mView.showMessage(result.data);
                    } else {
                        mView.onError(result.errMsg);
                    }
                    mView.hideProgress();
                }, e -> {
                    mView.onError(NetworkFactory.parseErrorMessage(e));
                    mView.hideProgress();
                });
        disposable = disposable1;
        // The same subscription is also handed to the view through setDisposables.
        mView.setDisposables(disposable1);
    }

    @Override
    public void loadNetData() {
        List<Message> messages = new ArrayList<>();
        int size =10;
        // Runs ten times, adding a default-constructed Message each time.
        for (int i=size;i >0;i--){
            Message message = new Message();
            messages.add(message);
        }
        mView.showMessage(messages);
    }
}

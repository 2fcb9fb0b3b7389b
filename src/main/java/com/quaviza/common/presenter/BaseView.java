/*
 * Contract a screen implements so its presenter can report errors, toggle progress display and
 * hand over Rx subscriptions.
 */
package com.quaviza.common.presenter;

import io.reactivex.disposables.Disposable;

/**
 * View是所有v层的基类
 */

public interface BaseView<T> {

    /**
     * 通用错误提示
     */
    void onError(String message);
    /**
     * 设置Persenter,建立 MVP的通道
     */
    void setPresenter(T presenter);

    void showProgress();
    void hideProgress();

    /**
     * 将请求放到这个集合统一处理
     */
    void setDisposables(Disposable... disposables);

}

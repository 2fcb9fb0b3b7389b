package com.quaviza.common.presenter;

/**
 * peseter是所有p层的基类
 */

public interface BasePresenter {
    /**
     * 进入start后调用
     */
    void start();
}

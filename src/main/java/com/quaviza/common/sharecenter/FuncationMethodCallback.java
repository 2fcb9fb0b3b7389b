/*
 * Receives the method string of a custom item tapped in the function panel.
 */
package com.quaviza.common.sharecenter;

/**
 * 功能面板中自定义项被点击，method 为该项的方法名
 */
public interface FuncationMethodCallback {
    void funcationcallback(String method);
}

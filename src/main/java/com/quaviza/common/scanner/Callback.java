/*
 * A single-method callback for a decoded scan; ScannerView calls it on the UI thread.
 */
package com.quaviza.common.scanner;

/**
 * 扫码结果回调
 */
public interface Callback {
    void result(Result result);
}

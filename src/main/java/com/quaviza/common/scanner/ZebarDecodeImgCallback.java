/*
 * Receives the text decoded from an image file, or a failure that carries no details.
 */
package com.quaviza.common.scanner;

/**
 * 图片识码回调
 */
public interface ZebarDecodeImgCallback {
    void onImageDecodeSuccess(String result);

    void onImageDecodeFailed();
}

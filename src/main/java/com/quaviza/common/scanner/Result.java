/*
 * Wraps the decoded text of one scan in a public, mutable field.
 */
package com.quaviza.common.scanner;

/**
 * 扫码结果
 */
public class Result {
    public String data;

    public Result(String data) {
        this.data = data;
    }
}

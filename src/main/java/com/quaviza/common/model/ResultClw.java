/*
 * Generic response wrapper whose status and errorCode are both strings.
 */
package com.quaviza.common.model;

public class ResultClw<T> {
    public String errorCode;
    public String errorMessage;
    public String status;
    public T data;
}

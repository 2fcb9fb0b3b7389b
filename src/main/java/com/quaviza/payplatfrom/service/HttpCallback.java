/*
 * Base for request callbacks. The constructor records the subclass's type argument in
 * genericityType. The two abstract methods receive either the raw JSON body or an error code and
 * message.
 */
package com.quaviza.payplatfrom.service;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 请求回调；genericityType 为子类声明的 T
 */
public abstract class HttpCallback<T> {

    protected Type genericityType;

    public HttpCallback() {
        // Walks up from the concrete class until it meets a parameterized superclass. For class B
        // extends A, where A extends HttpCallback<User>, it passes A and stops at
        // HttpCallback<User>.
        Type superType = getClass().getGenericSuperclass();
        while (!(superType instanceof ParameterizedType) && superType instanceof Class) {
            superType = ((Class<?>) superType).getGenericSuperclass();
        }
        // Takes the first argument of the nearest parameterized superclass. That is T only when
        // the superclass is HttpCallback itself or passes T first. A raw subclass reaches Object,
        // then null, and falls back to Object.class.
        genericityType = superType instanceof ParameterizedType
                ? ((ParameterizedType) superType).getActualTypeArguments()[0] : Object.class;
    }

    public abstract void onResolve(String json);

    public abstract void onFailed(String errCode, String errMsg);
}

package com.braroto.yjlife.feature.takephoto.permission;

import com.braroto.yjlife.feature.takephoto.model.InvokeParam;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Wraps a TakePhoto so that each call first asks the InvokeListener for its permissions. A call
 * whose permissions are still being asked (State.WAIT) is not run; TPermissionManager runs it
 * when they are granted.
 */
public class TakePhotoProxyHandler implements InvocationHandler {

    private final InvokeListener listener;
    private Object target;

    private TakePhotoProxyHandler(InvokeListener listener) {
        this.listener = listener;
    }

    public static TakePhotoProxyHandler of(InvokeListener listener) {
        return new TakePhotoProxyHandler(listener);
    }

    public Object bind(Object target) {
        this.target = target;
        return Proxy.newProxyInstance(target.getClass().getClassLoader(), target.getClass().getInterfaces(), this);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        TPermissionManager.State state = listener.invoke(new InvokeParam(target, method, args));
        if (TPermissionManager.State.WAIT.equals(state)) {
            return null;
        }
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}

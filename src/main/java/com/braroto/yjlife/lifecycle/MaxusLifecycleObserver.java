/*
 * Ties an analytics page visit to a lifecycle owner. onResume reports a page start and onPause a
 * page end, each keyed by the owner's class name, so each resume and pause pair brackets one
 * visit. The other callbacks only log under TAG.
 */
package com.braroto.yjlife.lifecycle;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.quaviza.common.BaseApplication;
import com.quaviza.common.analytics.AnalyticsCenter;

public class MaxusLifecycleObserver implements DefaultLifecycleObserver {
    public String TAG = "MaxusLifecycleObserver";
    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        Log.d(TAG, "onCreate");
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        Log.d(TAG, "onStart");
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        // The application context and the owner's fully qualified class name identify the page, so
        // every owner of the same class reports under one name.
        AnalyticsCenter.onPageStart(BaseApplication.get(), owner.getClass().getName());
        Log.d(TAG, "onResume");
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        AnalyticsCenter.onPageEnd(BaseApplication.get(), owner.getClass().getName());
        Log.d(TAG, "onPause");
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        Log.d(TAG, "onStop");
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        Log.d(TAG, "onDestroy");
    }
}

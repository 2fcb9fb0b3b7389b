/*
 * Caches the inflated view across view re-creation, so the layout inflation and the ButterKnife
 * binding happen once per fragment instance, and afterViews runs only once.
 */
package com.braroto.yjlife.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseCacheFragment extends BaseFragment {
    protected boolean isAttached;
    private Unbinder mUnbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // BaseFragment.onCreateView is not called, so its unbinder stays null and its
        // onDestroyView leaves rootView in place.
        if (null == rootView) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            mUnbinder = ButterKnife.bind(this, rootView);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (null != parent) {
            // A view that still has a parent cannot be added again, so it is detached from the old
            // container first.
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (!isAttached) {
            afterViews();
            isAttached = true;
        }
    }

    @Override
    public void onDestroy() {
        if (null != mUnbinder) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        // The cache is released only when the fragment itself is destroyed.
        rootView = null;
        super.onDestroy();
    }
}

/*
 * Base fragment that inflates getLayoutId, binds ButterKnife and calls afterViews once the view
 * exists. It holds a lazily created CompositeDisposable, which is cleared when the view or the
 * fragment is destroyed. It also provides two lazily created progress dialogs and helpers for
 * starting activities. Visibility is tracked in isCanShowing, which onResume, onHiddenChanged,
 * setUserVisibleHint and onStop update with the last writer winning, and isVisibleOnScreen
 * combines that flag with the parent fragments.
 */
package com.braroto.yjlife.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quaviza.commonutil.widget.LProgressDialog;
import com.braroto.yjlife.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Description: Fragment基础类
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;
    protected View rootView;
    protected CompositeDisposable disposables;
    protected LProgressDialog mProgressDialog;
    protected LProgressDialog mProgressDialogMsg;
    public boolean isCanShowing = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * 在这方法不能用来判断Fragment的显示,特别是ViewPager中隐藏与显示,
     * 因为刚开始初始化的时候如此，此方法因为Add(0)与Add(1)先初始化两个Item,
     * 则会进入两次，然而并没有显示，但是可以用来判断ViewPager中第一个界面,
     * 或者是单纯的Fragment界面
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // There is no guard here, so afterViews runs again each time the view is recreated.
        afterViews();
    }

    /**
     * 子界面初始化
     */
    public abstract void afterViews();

    @Override
    public void onDestroyView() {
        if (null != disposables) {
            // clear disposes every contained disposable, and nulling the field makes the next
            // addDisposable build a fresh container.
            disposables.clear();
            disposables = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
            // rootView is cleared only when this class did the binding.
            rootView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (null != disposables) {
            disposables.clear();
            disposables = null;
        }
        super.onDestroy();
    }

    public abstract int getLayoutId();


    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(@IdRes int id) {
        // The return type is inferred at the call site, where a wrong type throws
        // ClassCastException. rootView must be non-null, so this fails before onCreateView or
        // after onDestroyView.
        return rootView.findViewById(id);
    }


    protected void addDisposable(Disposable... disposable) {
        if (null == disposables) {
            disposables = new CompositeDisposable(disposable);
        } else {
            disposables.addAll(disposable);
        }
    }

    public void showProgressDialog() {
        if (mProgressDialog == null) {
            // Created once with the fixed "please wait" text and reused on later calls.
            mProgressDialog = new LProgressDialog(getContext(), getString(R.string.please_wait)
                    , true);
        }
        mProgressDialog.show();
    }



    public void showProgressDialogMsg(String msg) {
        if (mProgressDialogMsg == null) {
            // The first message is used to construct the dialog, but the message is set again on
            // every call, and a null or empty message becomes "".
            mProgressDialogMsg = new LProgressDialog(getContext(), msg
                    , true);
        }
        if (!TextUtils.isEmpty(msg)){
            mProgressDialogMsg.setMessage(msg);
        }else{
            mProgressDialogMsg.setMessage("");
        }

        mProgressDialogMsg.show();
    }


    public void dismissProgressDialog() {
        // Only a dialog that exists and is showing is dismissed, so extra calls do nothing.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void dismissProgressDialogMsg() {
        if (mProgressDialogMsg != null && mProgressDialogMsg.isShowing()) {
            mProgressDialogMsg.dismiss();
        }
    }


    protected void start(Class<?> cls) {
        startActivity(new Intent(getContext(), cls));
    }

    protected void start(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getContext(), cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    protected void startForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(getContext(), cls), requestCode);
    }

    protected void startForResult(Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(getContext(), cls);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onResume() {
        super.onResume();
        // isVisible is true only when the fragment is added, not hidden, and its view is attached
        // and visible.
        isCanShowing = isVisible();
    }

    /**
     * 用来监听Fragment隐藏与显示
     *
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        isCanShowing = !hidden;
    }

    /**
     * 这个方法是用来监听ViewPager中Fragment的隐藏与显示.
     * 不过单纯的Fragment不会回调该方法,而且是优先于onViewCreated
     * 之前回调
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isCanShowing = isVisibleToUser;
    }

    @Override
    public void onStop() {
        super.onStop();
        // A stopped fragment counts as not showing until onResume sets the flag again.
        isCanShowing = false;
    }

    public boolean isVisibleOnScreen() {
        // All three checks must pass, and the check then recurses up through BaseFragment parents.
        // A parent of any other type is checked only with isVisible. For example, a child inside a
        // hidden BaseFragment parent returns false, because the parent's isCanShowing is false.
        if (isCanShowing
                && getUserVisibleHint()
                && isVisible()) {
            if (getParentFragment() == null) {
                return true;
            }
            if (getParentFragment() instanceof BaseFragment) {
                BaseFragment baseFragment = (BaseFragment) getParentFragment();
                return baseFragment.isVisibleOnScreen();
            } else {
                return getParentFragment().isVisible();
            }
        }
        return false;
    }
}

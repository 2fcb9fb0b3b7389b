/*
 * Base for the app's activities. onCreate runs a fixed sequence: lifecycle observer, ARouter extra
 * injection, the layout from getLayoutId(), then ButterKnife binding, and only after that
 * afterViews(). addDisposable and showProgressDialog create their holders lazily. onDestroy
 * dismisses the dialog, clears the subscriptions and unbinds the views before the framework
 * teardown.
 */
package com.braroto.yjlife;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.braroto.yjlife.lifecycle.MaxusLifecycleObserver;
import com.quaviza.commonutil.widget.AppBar;
import com.quaviza.commonutil.widget.LProgressDialog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Description: Activity基础类
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;
    private Unbinder unbinder;
    protected CompositeDisposable disposables;
    protected LProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        getLifecycle().addObserver(new MaxusLifecycleObserver());
        // Injection runs before afterViews, so Autowired fields filled from route extras are
        // already set when subclasses read them there.
        ARouter.getInstance().inject(this);
        setContentView(getLayoutId());
        // Binding must follow setContentView, because ButterKnife looks the views up in the
        // content just set. afterViews runs last, so subclasses always see bound views.
        unbinder = ButterKnife.bind(this);
        afterViews();
    }

    /**
     * Views of the layout are always there; marked so, Kotlin subclasses use them without a
     * null check whichever android.jar they compile against.
     */
    @NonNull
    @Override
    public <T extends View> T findViewById(@IdRes int id) {
        return super.findViewById(id);
    }

    protected abstract int getLayoutId();

    /**
     * 子界面初始化
     */
    protected abstract void afterViews();

    /**
     * 标题栏：页面标题，返回键
     */
    protected void setAppBar(AppBar appBar) {
        appBar.setTitle(getTitle());
        appBar.setBtnBackListener(v -> onBackPressed());
    }

    /**
     * The first call builds a CompositeDisposable holding the given items, and later calls add to
     * it. After onDestroy nulls the field, a further call creates a fresh container.
     */
    protected void addDisposable(Disposable... disposable) {
        if (null == disposables) {
            disposables = new CompositeDisposable(disposable);
        } else {
            disposables.addAll(disposable);
        }
    }

    public void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new LProgressDialog(this, getString(R.string.please_wait), true);
        }
        mProgressDialog.show();
    }

    public void dismissProgressDialog() {
        // The isShowing check means that calling this twice, or before any show, does nothing.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    protected void start(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    protected void start(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        if (null != disposables) {
            // clear() disposes every held subscription. The field is then nulled, so a later
            // addDisposable starts a new container.
            disposables.clear();
            disposables = null;
        }
        if (unbinder != null) {
            // The field is nulled after unbinding because a second unbind() on the same binder
            // throws IllegalStateException.
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }
}

/*
 * Base for page widgets that own an inflated view and refresh their own content from the network.
 * setWidgerTimedRefresh stores the widget type and config, which refresh, onResume and the timer
 * all depend on; until it is called, refresh and onResume do nothing. While autoSync is on, a
 * Handler loop reposts a message every syncInterval seconds. Each tick calls refreshWidget, which
 * fetches the page's widget detail through Retrofit with a custom Gson deserializer and hands it
 * to setDatas on the main thread. The owner drives onCreate, onResume, onPause and onDestroy to
 * register with EventBus and to start or stop the timer.
 */
package com.braroto.yjlife.feature.maxuswidget;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quaviza.common.model.Result;
import com.quaviza.commonutil.util.UIHelper;
import com.quaviza.commonutil.util.logger.L;
import com.quaviza.commonutil.widget.LProgressDialog;
import com.braroto.yjlife.NetworkFactory;
import com.braroto.yjlife.feature.api.AppApi;
import com.braroto.yjlife.lifecycle.MaxusLifecycleObserver;
import com.braroto.yjlife.retrofit.MaxusRetrofitAdapter2;
import com.braroto.yjlife.widget.CustomStateLayout;
import com.braroto.yjlife.widget.snackbar.topsnackbar.TopSnackbar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseWidgetHelper extends MaxusLifecycleObserver {
    public View getView() {
        return mView;
    }

    public View mView;
    protected LProgressDialog mProgressDialog;
    protected LProgressDialog mProgressDialogMsg;
    private TopSnackbar topSnackbar;
    public Activity mContext;//上下文

    /**
     * onCreateView runs while this constructor executes, before any subclass field initializers,
     * so a subclass implementation must not rely on its own initialized fields.
     */
    public BaseWidgetHelper(Activity context) {
        this.mContext = context;
        mView = onCreateView();
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        super.onCreate(owner);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        super.onResume(owner);
    }

    /**
     * Registers this helper with EventBus; pair it with onDestroy, which unregisters.
     */
    public void onCreate() {
        EventBus.getDefault().register(this);
    }

    /**
     * When the config asked for syncing on return to the page, a refresh is posted to the view's
     * queue rather than run inline. The timer is then restarted, since onPause removed it.
     */
    public void onResume() {
        if (backToPageSyncData) {
            if (getView() != null) {
                getView().post(() -> {
                    refreshWidget(widgetType, widgetConfig.widgetId);
                });
            }
        }
        startAutoAsy();
    }

    /**
     * Clears any pending tick first so repeated calls never stack timers. Example: syncInterval 30
     * gives arg1 30000, so the first refresh fires 30 s later, and the handler copies arg1 into
     * each reposted message to keep the same period.
     */
    private void startAutoAsy() {
        if (widgetConfig != null) {
            mHandler.removeCallbacksAndMessages(null);
            if (widgetConfig.autoSync) {
                Message message = new Message();
                message.what = 1;
                message.arg1 = (widgetConfig.syncInterval) * 1000;
                message.obj = new RefreshWidgetBean(widgetType, widgetConfig.widgetId);
                mHandler.sendMessageDelayed(message, message.arg1);
            }
        }
    }

    public void refresh() {
        if (!TextUtils.isEmpty(widgetType)) {
            if (widgetConfig != null)
                refreshWidget(widgetType, widgetConfig.widgetId);
        }
    }

    public void onPause() {
        stopAutoAsy();

    }

    /**
     * Pending ticks are removed only when a config exists; startAutoAsy posts nothing without one.
     */
    private void stopAutoAsy() {
        if (widgetConfig != null)
            mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * clear disposes in-flight requests so a late response never reaches setDatas, while the
     * CompositeDisposable stays reusable.
     */
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        mDisposables.clear();
    }

    /**
     * Detaches the view from the given parent and stops both the timer and pending requests, but
     * unlike onDestroy it keeps the EventBus registration.
     */
    public void onDestroyView(ViewGroup v) {
        if (v != null) {
            v.removeView(getView());
        }
        mHandler.removeCallbacksAndMessages(null);
        mDisposables.clear();

    }

    public void onStart() {

    }

    public void onRestart() {

    }

    public void onStop() {

    }

    protected <T extends View> T findViewById(int id) {
        return mView.findViewById(id);
    }

    public void onDetach() {

    }


    /**
     * The dialog is created once on first use with a fixed message and reused afterwards.
     */
    public void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new LProgressDialog(mContext, "请稍等～", true);
        }
        mProgressDialog.show();
    }

    /**
     * The message is reapplied on every call, so a null or empty msg shows a blank message instead
     * of the previous one.
     */
    public void showProgressDialogMsg(String msg) {
        if (mProgressDialogMsg == null) {
            mProgressDialogMsg = new LProgressDialog(mContext, msg, true);
        }
        if (!TextUtils.isEmpty(msg)) {
            mProgressDialogMsg.setMessage(msg);
        } else {
            mProgressDialogMsg.setMessage("");
        }
        mProgressDialogMsg.show();
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void dismissProgressDialogMsg() {
        if (mProgressDialogMsg != null && mProgressDialogMsg.isShowing()) {
            mProgressDialogMsg.dismiss();
        }
    }


    public abstract View onCreateView();


    private AppApi appApi;
    private Observable<Result<WidgetWrapper>> detail;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * The API client is built lazily, once, with BaseWidgetsDetailDataBeanDeserializer registered
     * for WidgetWrapper. The Observable is also cached on the first call, chosen by widgetType;
     * later calls resubscribe to that same Observable, so the type and id passed after the first
     * call are not used. An unrecognized type leaves detail null and the call does nothing.
     */
    public void refreshWidget(String widgetType, String widgetId) {
        if (appApi == null) {
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(WidgetWrapper.class, new BaseWidgetsDetailDataBeanDeserializer())
                    .create();
            appApi = MaxusRetrofitAdapter2.get(gson).create(AppApi.class);
        }
        if (detail == null) {
            switch (widgetType) {
                case "home_page":
                    detail = appApi.getFronPageDetali(widgetId);
                    break;
                case "mine_page":
                    detail = appApi.getMinePageDetali(widgetId);
                    break;
                case "service_page":
                    detail = appApi.getServicePageDetali(widgetId);
                    break;
            }
        }

        if (detail != null) {
            mDisposables.add(detail.observeOn(AndroidSchedulers.mainThread())  //结果回调切回主线程,便于操作UI
                    .subscribe(result -> {
                        // Only status 1 with non-null data updates the widget; any other status is
                        // dropped silently, whereas an error calls setDatas(null) and shows a
                        // toast with the parsed error message.
                        if (result.status == 1) {
                            if (result.data != null) {
                                setDatas(result.data);
                            }
                        }

                    }, throwable -> {
                        setDatas(null);
                        UIHelper.showToast(NetworkFactory.parseErrorMessage(throwable), mContext);
                    }));
        }

    }

    private BaseWidgetsConfig widgetConfig;

    /**
     * Call this after construction to enable refreshing; widgetConfig must be non-null. Any
     * previous timer is cancelled before the new config is stored. With asyncLoadData set and no
     * preloaded data, a first fetch is posted to the view's queue. backToPageSyncData is only ever
     * switched on here, never back off.
     */
    public void setWidgerTimedRefresh(String widgetType, BaseWidgetsData data, BaseWidgetsConfig widgetConfig) {
        mHandler.removeCallbacksAndMessages(null);
        this.widgetConfig = widgetConfig;
        this.widgetType = widgetType;
        startAutoAsy();
        if (widgetConfig.asyncLoadData)
            if (data == null) {
                getView().post(() -> {
                    refreshWidget(widgetType, widgetConfig.widgetId);
                });
            }
        if (widgetConfig.backToPageSyncData) {
            backToPageSyncData = true;
        }

    }

    String widgetType;
    boolean backToPageSyncData = false;
    /**
     * The Handler uses the looper of the thread that constructs the helper. Each what==1 tick
     * refreshes, then reposts a fresh copy of itself with the same delay, because the delivered
     * message is recycled after dispatch. The loop ends only when callbacks are removed.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                L.cc("组件自动刷新");
                RefreshWidgetBean refreshWidgetBean = (RefreshWidgetBean) msg.obj;
                refreshWidget(refreshWidgetBean.pageType, refreshWidgetBean.widgetId);
                Message msg1 = mHandler.obtainMessage();
                msg1.what = msg.what;
                msg1.arg1 = msg.arg1;
                msg1.obj = msg.obj;
                mHandler.sendMessageDelayed(msg1, msg1.arg1);
            }
            return false;
        }
    });

    /**
     * Carries the page type and widget id captured when the timer starts, so every tick of that
     * timer uses those values.
     */
    private class RefreshWidgetBean {
        public String pageType;
        public String widgetId;

        public RefreshWidgetBean(String pageType, String widgetId) {
            this.pageType = pageType;
            this.widgetId = widgetId;
        }
    }

    public abstract void setDatas(WidgetWrapper datas);

    public void setLayoutParamsSpace(CustomStateLayout layout, BaseWidgetsConfig config) {
        FrameLayout.LayoutParams par = (FrameLayout.LayoutParams) layout.getLayoutParams();
        layout.setLayoutParams(par);
    }

    /**
     * Starts the activity from the widget's host activity, with no extras.
     */
    protected void start(Class<?> toClass) {
        Intent i = new Intent(this.mContext, toClass);
        this.mContext.startActivity(i);
    }
}

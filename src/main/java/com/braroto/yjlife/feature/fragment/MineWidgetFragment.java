/*
 * Renders the "mine" tab as a column of server-described widgets and keeps its fading title bar in
 * sync. A request for the widget page is built once and re-subscribed on first show, on
 * pull-to-refresh, and on login or user-info change events. Each successful response tears down
 * the current widget helpers, builds new ones for the recognised widget codes and appends their
 * views to llMine. The viewHelpers list is shared state: lifecycle callbacks are forwarded to
 * every helper in it, and it is emptied through removeAllWidgets before each rebuild. Scrolling
 * drives the title bar's alpha, and EventBus events update its name, icon and message dot.
 */
package com.braroto.yjlife.feature.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.quaviza.common.BaseApplication;
import com.quaviza.common.factory.ImageLoadFactory;
import com.quaviza.common.model.Result;
import com.quaviza.common.router.RouterFactory;
import com.quaviza.commonutil.util.DisplayHelper;
import com.quaviza.commonutil.util.ListUtils;
import com.quaviza.commonutil.util.UIHelper;
import com.quaviza.commonutil.util.logger.L;
import com.quaviza.commonutil.widget.ObservableScrollView;
import com.braroto.yjlife.NetworkFactory;
import com.braroto.yjlife.R;
import com.braroto.yjlife.feature.activity.MyMessageActivity;
import com.braroto.yjlife.feature.activity.UserInfoActivity;
import com.braroto.yjlife.feature.api.AppApi;
import com.braroto.yjlife.feature.maxuswidget.BaseWidgetHelper;
import com.braroto.yjlife.feature.maxuswidget.BaseWidgetLayoutHelperBean;
import com.braroto.yjlife.feature.maxuswidget.BaseWidgetsDataBeanDeserializer;
import com.braroto.yjlife.feature.maxuswidget.WidgetWrapper;
import com.braroto.yjlife.feature.maxuswidget.mine.MineListItemHelper;
import com.braroto.yjlife.feature.maxuswidget.mine.MineUserInfoHelper;
import com.braroto.yjlife.feature.model.EventBusMineTitleBarBean;
import com.braroto.yjlife.feature.model.home.HomePageWidegetData;
import com.braroto.yjlife.feature.model.mine.MineNavigationWidgetData;
import com.braroto.yjlife.fragment.BaseCacheFragment;
import com.braroto.yjlife.retrofit.MaxusRetrofitAdapter;
import com.braroto.yjlife.widget.EmptyLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineWidgetFragment extends BaseCacheFragment implements View.OnClickListener {

    private LinearLayout llMine;
    private ScrollView rlLoad;

    private ObservableScrollView scrollView;
    private RefreshLayout refreshLayout;
    private RelativeLayout llMineTitlebar;
    private TextView tvMineTitlebar;
    private CircleImageView ivUserIconTitlebar;
    private View viewRedDotMessageTitle;
    private FrameLayout frameMessageCenterTitle;

    private int ScrollUnm;//滑动偏移量
    private int height;//渐变控制范围
    private ViewStub viewStub;
    private EmptyLayout emptyLayout;
    /**
     * Built on first use and re-subscribed for every reload; Retrofit's RxJava observables are
     * cold, so each subscribe sends a new request.
     */
    private Observable<Result<HomePageWidegetData>> minePage;
    /**
     * Only the most recent subscription is kept here, and onDestroy disposes it.
     */
    private Disposable disposable;
    /**
     * Helpers whose views are currently in llMine, in display order; null until the first
     * successful response.
     */
    private List<BaseWidgetLayoutHelperBean> viewHelpers;
    /**
     * Widget list from the last successful response, recorded after it has been rendered.
     */
    private List<WidgetWrapper> LastWidgets;

    @Override
    public int getLayoutId() {
        return R.layout.fm_mine_widget;
    }

    @Override
    public void afterViews() {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Views must be bound first: initList attaches to scrollView, and the request callbacks
        // touch rlLoad and refreshLayout.
        initView();
        initList();
        requestDatas(true);
        // The title bar starts fully transparent and only appears as the page is scrolled.
        llMineTitlebar.setAlpha(0);
    }

    private void initView() {
        scrollView = (ObservableScrollView) findViewById(R.id.scrollView);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        llMine = (LinearLayout) findViewById(R.id.llMine);
        ivUserIconTitlebar = (CircleImageView) findViewById(R.id.iv_user_icon_titlebar);
        tvMineTitlebar = (TextView) findViewById(R.id.tv_mine_titlebar);
        viewRedDotMessageTitle = (View) findViewById(R.id.view_red_dot_message_title);
        frameMessageCenterTitle = (FrameLayout) findViewById(R.id.frame_message_center_title);
        llMineTitlebar = (RelativeLayout) findViewById(R.id.ll_mine_titlebar);
        rlLoad = (ScrollView) findViewById(R.id.rlLoad);
        ivUserIconTitlebar.setOnClickListener(this);
        frameMessageCenterTitle.setOnClickListener(this);
        tvMineTitlebar.setOnClickListener(this);
        // Pull-to-refresh re-runs the same cached request, and the callbacks end the refresh
        // animation.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                requestDatas(false);
            }
        });
    }

    private void requestDatas(boolean first) {
        // The Gson instance registers BaseWidgetsDataBeanDeserializer for HomePageWidegetData, so
        // the page response is parsed by it rather than by default reflection.
        if (minePage == null) {
            minePage = MaxusRetrofitAdapter.get(
                    new GsonBuilder().registerTypeAdapter(HomePageWidegetData.class, new BaseWidgetsDataBeanDeserializer()).create()
            ).create(AppApi.class).getMinePage();
        }

        // Results are observed on the main thread because both callbacks change views.
        disposable = minePage.observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    Log.d("hhh", "jjj");
                    // The loading placeholder is hidden and the refresh stopped whatever the
                    // status; for any status other than 1 the previously rendered widgets stay.
                    rlLoad.setVisibility(View.GONE);
                    refreshLayout.finishRefresh();
                    if (result.status == 1) {
                        fillWidgerView(result.data.widgetWrappers, result.data.navigationWidgetWrapper);
                    }
                }, error -> {
                    Log.d("hhh", "tttt");
                    rlLoad.setVisibility(View.GONE);
                    refreshLayout.finishRefresh();
                    // A failure only shows a toast with the parsed message; the existing widgets
                    // are left on screen.
                    UIHelper.showToast(NetworkFactory.parseErrorMessage(error), BaseApplication.get());
                });

    }

    private void fillWidgerView(final List<WidgetWrapper> widgets, WidgetWrapper navigationWidgetWrapper) {
        RefreshWidgets(widgets, navigationWidgetWrapper);
        LastWidgets = widgets;
    }

    private void RefreshWidgets(final List<WidgetWrapper> widgets, WidgetWrapper navigationWidgetWrapper) {
        // Old helpers are released first, so a refresh does not append a second copy of every
        // widget.
        removeAllWidgets();
        viewHelpers = new ArrayList<>();
        // Only the "FrontMyPageNavigation" code is handled here. It fills the title bar's name and
        // icon and also adds a MineUserInfoHelper, which is added first and so renders at the top
        // of llMine.
        if (navigationWidgetWrapper != null) {
            switch (navigationWidgetWrapper.widgetConfig.widgetCode) {
                case "FrontMyPageNavigation":
                    MineNavigationWidgetData MineNavigationWidgetData = (MineNavigationWidgetData) navigationWidgetWrapper.widgetData;
                    tvMineTitlebar.setText(MineNavigationWidgetData.leftItem.getNickName());
                    ImageLoadFactory.displayIcon(getActivity(), MineNavigationWidgetData.leftItem.getPic(), ivUserIconTitlebar);
                    viewHelpers.add(new BaseWidgetLayoutHelperBean(navigationWidgetWrapper.widgetConfig.widgetCode, navigationWidgetWrapper, new MineUserInfoHelper(getActivity())));
                    break;
            }
        }
        // Null entries and codes other than "FrontMyPageList" are skipped. For example, [List,
        // null, Other, List] yields two list helpers, placed after the optional user-info helper.
        for (int i = 0; i < widgets.size(); i++) {
            if (widgets.get(i) != null) {
                switch (widgets.get(i).widgetConfig.widgetCode) {
                    case "FrontMyPageList":
                        viewHelpers.add(new BaseWidgetLayoutHelperBean(widgets.get(i).widgetConfig.widgetCode, widgets.get(i), new MineListItemHelper(getActivity())));
                        break;
                }
            }
        }

        // Each helper receives its own wrapper's data before its view is appended, so views appear
        // in viewHelpers order.
        for (final BaseWidgetLayoutHelperBean widgetItem : viewHelpers) {
            final BaseWidgetHelper viewHelper = widgetItem.getViewHelper();
            viewHelper.setDatas(widgetItem.getWidgetsData());
            llMine.addView(viewHelper.getView());
        }
    }

    private void removeAllWidgets() {
        // Each helper is handed llMine in onDestroyView, and the list is then cleared. When there
        // are no helpers yet, as before the first load, it only logs.
        if (!ListUtils.isEmpty(viewHelpers)) {
            for (final BaseWidgetLayoutHelperBean widgetItem : viewHelpers) {
                widgetItem.getViewHelper().onDestroyView(llMine);
            }
            viewHelpers.clear();
        } else {
            L.cc("我的--没有组件需要释放");
        }

    }

    private void initList() {
        ScrollUnm = 0;
        // The fade range is 110dp converted to pixels for the current screen.
        height = DisplayHelper.dp2px(getActivity(), 110);
        ObservableScrollView.ScrollViewListener listener = new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Alpha is y/height clamped to [0,1]. With height at 330px, y=165 gives 0.5, y=330
                // gives 1.0, and any larger offset stays at 1.
                ScrollUnm = y;
                if (ScrollUnm <= 0) {
                    llMineTitlebar.setAlpha(0);
                } else if (ScrollUnm > 0 && ScrollUnm <= height) { //滑动距离在渐变范围内时，标题栏透明度渐变
                    float scale = (float) ScrollUnm / height;
                    llMineTitlebar.setAlpha(scale);
                } else {
                    llMineTitlebar.setAlpha(1);
                }
            }
        };
        scrollView.setScrollViewListener(listener);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Lifecycle forwarding here and in the callbacks below is skipped until a successful
        // response has filled viewHelpers.
        if (!ListUtils.isEmpty(viewHelpers)) {
            for (final BaseWidgetLayoutHelperBean widgetItem : viewHelpers) {
                widgetItem.getViewHelper().onStart();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!ListUtils.isEmpty(viewHelpers)) {
            for (final BaseWidgetLayoutHelperBean widgetItem : viewHelpers) {
                widgetItem.getViewHelper().onPause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!ListUtils.isEmpty(viewHelpers)) {
            for (final BaseWidgetLayoutHelperBean widgetItem : viewHelpers) {
                widgetItem.getViewHelper().onResume();
            }
        }
    }

    /**
     * Returns true for a logged-in user; otherwise it opens the login route and returns false, so
     * callers only need to test the result.
     */
    private boolean isLogin() {
        if (BaseApplication.getUser_2().isLogin()) {
            return true;
        }
        RouterFactory.login();
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Helpers get onDestroy first; then the EventBus registration is dropped and the pending
        // request is disposed, so a late response cannot rebuild widgets on a destroyed fragment.
        if (!ListUtils.isEmpty(viewHelpers)) {
            for (final BaseWidgetLayoutHelperBean widgetItem : viewHelpers) {
                widgetItem.getViewHelper().onDestroy();
            }
        }
        EventBus.getDefault().unregister(this);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Subscribe
    public void onEvnet(EventBusMineTitleBarBean eventBean) {
        // The message dot uses INVISIBLE rather than GONE, so it keeps its space in the title bar
        // when hidden.
        tvMineTitlebar.setText(eventBean.userName);
        viewRedDotMessageTitle.setVisibility(eventBean.isMsg ? View.VISIBLE : View.INVISIBLE);
        ImageLoadFactory.displayIcon(getActivity(), eventBean.userIcon, ivUserIconTitlebar);
    }

    @Subscribe
    public void onEvnet(String eventBean) {
        // Only the "login_status" and "changeUserInfo" strings trigger a reload; all other strings
        // are ignored. EventBus's default thread mode delivers on the posting thread, so the
        // reload is moved to the UI thread.
        if (TextUtils.equals(eventBean, "login_status")
                || TextUtils.equals(eventBean, "changeUserInfo")) {
            L.cc("我的--登录状态发生变化");
            getActivity().runOnUiThread(
                    () -> requestDatas(false)
            );
        }
    }

    private void onLoadError(int errorBadNetwork) {
        // The ViewStub is inflated only on the first error; later calls reuse the same EmptyLayout
        // and only change its state.
        if (viewStub == null) {
            viewStub = (ViewStub) findViewById(R.id.view_stub);
            viewStub.inflate();
            emptyLayout = (EmptyLayout) findViewById(R.id.mEmptyLayout);
            emptyLayout.setEmptyClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the empty view resets it with state 0 and requests the page again.
                    emptyLayout.setEmptyView(0);
                    requestDatas(false);
                }
            });
        }
        viewStub.setVisibility(View.VISIBLE);
        emptyLayout.setEmptyView(errorBadNetwork);
    }

    @Override
    public void onClick(View v) {
        // Both handled destinations require login, and a logged-out tap goes to login instead.
        // Clicks on any other view, such as the title text, match no case.
        switch (v.getId()) {
            case R.id.frame_message_center_title:
                if (isLogin()) {
                    start(MyMessageActivity.class);
                }
                break;
            case R.id.iv_user_icon_titlebar:
                if (isLogin()) {
                    start(UserInfoActivity.class);
                }
                break;
        }
    }
}

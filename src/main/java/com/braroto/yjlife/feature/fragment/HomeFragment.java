/*
 * Builds the home screen from a widget layout fetched from the server, turning each widget code
 * into a helper whose view is stacked in llMine, with an optional navigation bar placed in
 * rl_title. getData runs on first display, on pull-to-refresh and on login or logout events;
 * RefreshWidgets then tears down the old helpers and builds new ones. The fields hasTab and top,
 * set during a refresh, drive the scroll listener, which moves the tab layout between its own
 * layout and a pinned container at the top. Lifecycle callbacks are forwarded to every current
 * helper. The navigation buttons lead to search, messages or a camera scan; the scan result is
 * routed as a URI. A separate request adds a floating button that opens a popup.
 */
package com.braroto.yjlife.feature.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.GsonBuilder;
import com.quaviza.common.BaseApplication;
import com.quaviza.common.model.Result;
import com.quaviza.common.router.RouterFactory;
import com.quaviza.common.zxing.android.CaptureActivity;
import com.quaviza.commonutil.util.ListUtils;
import com.quaviza.commonutil.util.PermissionUtil;
import com.quaviza.commonutil.util.SysIntentUtil;
import com.quaviza.commonutil.util.UIHelper;
import com.quaviza.commonutil.util.logger.L;
import com.quaviza.commonutil.widget.ObservableScrollView;
import com.braroto.yjlife.NetworkFactory;
import com.braroto.yjlife.R;
import com.braroto.yjlife.feature.activity.MyMessageActivity;
import com.braroto.yjlife.feature.activity.SearchActivity;
import com.braroto.yjlife.feature.api.AppApi;
import com.braroto.yjlife.feature.maxuswidget.BaseWidgetHelper;
import com.braroto.yjlife.feature.maxuswidget.BaseWidgetLayoutHelperBean;
import com.braroto.yjlife.feature.maxuswidget.BaseWidgetsDataBeanDeserializer;
import com.braroto.yjlife.feature.maxuswidget.WidgetWrapper;
import com.braroto.yjlife.feature.maxuswidget.home.ActiveBannerHelper;
import com.braroto.yjlife.feature.maxuswidget.home.HomeArticleHelper;
import com.braroto.yjlife.feature.maxuswidget.home.HomeNavigationHelper;
import com.braroto.yjlife.feature.maxuswidget.home.HomeServiceHelper;
import com.braroto.yjlife.feature.maxuswidget.home.HomeShortCutHelper;
import com.braroto.yjlife.feature.maxuswidget.home.HomeTabHelper;
import com.braroto.yjlife.feature.model.home.HomePageWidegetData;
import com.braroto.yjlife.fragment.BaseCacheFragment;
import com.braroto.yjlife.retrofit.MaxusRetrofit;
import com.braroto.yjlife.retrofit.MaxusRetrofitAdapter;
import com.braroto.yjlife.util.UiUtils;
import com.braroto.yjlife.widget.FloatPopupWindow;
import com.braroto.yjlife.widget.HomeFloatView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends BaseCacheFragment {

    private LinearLayout llMine;
    private RelativeLayout rl_title;
    private RefreshLayout refreshLayout;
    private ScrollView rlLoad;
    private LinearLayout ll_top, container_top;
    /**
     * Scrolling this view reports y, which afterViews compares with top to pin or unpin the tab
     * layout.
     */
    private ObservableScrollView scrollView;
    private RelativeLayout rootView;
    /**
     * Created once and kept across refreshes, so the same tab layout instance is moved in and out
     * of container_top.
     */
    private HomeTabHelper homeTabHelper;

    @Override
    public int getLayoutId() {
        return R.layout.fm_home;
    }

    private final int REFRESHSEARCHWORD = 10;
    /**
     * 3 * 60 * 1000 = 180000 ms, so the message repeats every three minutes.
     */
    private final int REFRESHSEARCHWORDTIME = 3 * 60 * 1000;
    private List<BaseWidgetLayoutHelperBean> viewHelpers;
    /**
     * Each REFRESHSEARCHWORD message posts the next one, so once started the message keeps
     * repeating until onDestroy removes all pending messages.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == REFRESHSEARCHWORD) {
                mHandler.sendEmptyMessageDelayed(REFRESHSEARCHWORD, REFRESHSEARCHWORDTIME);
            }
        }
    };

    @Override
    public void afterViews() {
        // Paired with the unregister call in onDestroy; onEvnet receives the login state strings.
        EventBus.getDefault().register(this);

        mHandler.sendEmptyMessageDelayed(REFRESHSEARCHWORD, REFRESHSEARCHWORDTIME);
        llMine = findViewById(R.id.llMine);
        rl_title = findViewById(R.id.rl_title);
        refreshLayout = findViewById(R.id.refreshLayout);
        rlLoad = findViewById(R.id.rlLoad);
        ll_top = findViewById(R.id.ll_top);
        container_top = findViewById(R.id.container_top);
        scrollView = findViewById(R.id.scrollView);
        rootView = findViewById(R.id.rootView);
        // Pull-to-refresh reuses the same cached request observable as the first load.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData();
            }
        });

        getData();

        // Once the scroll passes top and a tab exists, the tab layout moves into container_top in
        // ll_top; scrolling back above top returns it. For example, with top=1000, y=1000 pins it
        // and y=999 unpins it. The parent checks stop a move from running twice, because adding a
        // view that already has a parent throws.
        scrollView.setScrollViewListener((scrollView, x, y, oldx, oldy) ->
        {
            // The else-if binds to the inner if, so the null check guards both moves.
            if (homeTabHelper != null)
                if (hasTab && y >= top && homeTabHelper.getTabLayout().getParent() == homeTabHelper.getCustomStateLayout()) {
                    homeTabHelper.getCustomStateLayout().removeView(homeTabHelper.getTabLayout());
                    container_top.addView(homeTabHelper.getTabLayout());
                    container_top.setVisibility(View.VISIBLE);
                    // container_top is attached to ll_top only once and detached on unpin, so it
                    // takes no room when no tab is pinned.
                    if (container_top.getParent() != ll_top)
                        ll_top.addView(container_top);
                } else if ((!hasTab || y < top) && homeTabHelper.getTabLayout().getParent() == container_top) {
                    container_top.removeView(homeTabHelper.getTabLayout());
                    container_top.setVisibility(View.GONE);
                    if (container_top.getParent() == ll_top)
                        ll_top.removeView(container_top);
                    // Reinserted at index 1, so the tab returns after the first child instead of
                    // at the end.
                    homeTabHelper.getCustomStateLayout().addView(homeTabHelper.getTabLayout(), 1);
                }
        });

        // Requested once per afterViews, separately from the widget refreshes.
        getFloatData();
    }

    private boolean isShowError = false;
    /**
     * Built lazily on the first getData with a Gson that decodes HomePageWidegetData through
     * BaseWidgetsDataBeanDeserializer; later refreshes subscribe to it again.
     */
    private Observable<Result<HomePageWidegetData>> frontPage;

    private void getData() {
        if (frontPage == null)
            frontPage = MaxusRetrofitAdapter.get(new GsonBuilder()
                    .registerTypeAdapter(HomePageWidegetData.class, new BaseWidgetsDataBeanDeserializer())
                    .create())
                    .create(AppApi.class)
                    .getFrontPage();
        // Reset before the response arrives. RefreshWidgets sets hasTab again only if a tab widget
        // is present, and the layout listener recomputes top.
        hasTab = false;
        top = 0;
        // Results are handled on the main thread because both branches change views.
        frontPage.observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    rlLoad.setVisibility(View.GONE);
                    refreshLayout.finishRefresh();
                    // Only status 1 with data replaces the widgets. Any other response, or an
                    // error, leaves the current widgets in place. The error branch stops the
                    // refresh indicator, hides rlLoad and shows the error message.
                    if (result.status == 1 && result.data != null) {
                        RefreshWidgets(result.data);
                    }
                }, e -> {
                    refreshLayout.finishRefresh();
                    rlLoad.setVisibility(View.GONE);
                    UIHelper.showToast(NetworkFactory.parseErrorMessage(e), BaseApplication.get());
                });
    }

    private boolean hasTab = false;
    private int top;
    private ViewTreeObserver.OnGlobalLayoutListener topLayoutListener;

    /**
     * Any status-1 response with data comes here; the old helpers and navigation view are removed
     * before the new ones are added, so widgets never stack up across refreshes.
     */
    private void RefreshWidgets(HomePageWidegetData widegetData) {
        removeAllWidgets();
        // Removed first so a refresh never leaves two navigation bars in the title area.
        if (mNavigationView != null)
            rl_title.removeView(mNavigationView);
        viewHelpers = new ArrayList<>();
        List<WidgetWrapper> widgetWrappers = widegetData.widgetWrappers;
        //是否加载导航
        WidgetWrapper navigationWrapper = widegetData.navigationWidgetWrapper;
        if (navigationWrapper != null) {
            String widgetCode = navigationWrapper.widgetConfig.widgetCode;
            // The navigation helper gets onMenuClikListener, so its scan, message and search
            // buttons are handled in this class.
            BaseWidgetLayoutHelperBean viewHelperBean = new BaseWidgetLayoutHelperBean(widgetCode, navigationWrapper, new HomeNavigationHelper(getActivity(), onMenuClikListener));
            viewHelperBean.getViewHelper().setDatas(widegetData.navigationWidgetWrapper);
            mNavigationView = viewHelperBean.getViewHelper().mView;
            rl_title.addView(viewHelperBean.getViewHelper().mView);
        }
        for (int i = 0; i < widgetWrappers.size(); i++) {
            if (widgetWrappers.get(i) == null)
                continue;
            // The tab widget ends the loop, so later wrappers are never built. For example, codes
            // [FrontBanner, FrontPageRecommendTab, FrontService] give a banner helper and a tab
            // helper, and FrontService is dropped.
            if (TextUtils.equals("FrontPageRecommendTab", widgetWrappers.get(i).widgetConfig.widgetCode)) {
                hasTab = true;
                if (homeTabHelper == null)
                    homeTabHelper = new HomeTabHelper(getActivity(), this);
                viewHelpers.add(new BaseWidgetLayoutHelperBean(widgetWrappers.get(i).widgetConfig.widgetCode, widgetWrappers.get(i), homeTabHelper));
                break;
            }
            // A code not listed here adds no helper, so unknown widgets are skipped without error.
            switch (widgetWrappers.get(i).widgetConfig.widgetCode) {
                case "FrontBanner":
                    viewHelpers.add(new BaseWidgetLayoutHelperBean(widgetWrappers.get(i).widgetConfig.widgetCode, widgetWrappers.get(i), new ActiveBannerHelper(getActivity())));
                    break;
                case "FrontService":
                    viewHelpers.add(new BaseWidgetLayoutHelperBean(widgetWrappers.get(i).widgetConfig.widgetCode, widgetWrappers.get(i), new HomeServiceHelper(getActivity())));
                    break;
                case "FrontShortcutMenu":
                    viewHelpers.add(new BaseWidgetLayoutHelperBean(widgetWrappers.get(i).widgetConfig.widgetCode, widgetWrappers.get(i), new HomeShortCutHelper(getActivity())));
                    break;
                case "FrontRecommend":
                    viewHelpers.add(new BaseWidgetLayoutHelperBean(widgetWrappers.get(i).widgetConfig.widgetCode, widgetWrappers.get(i), new HomeArticleHelper(getActivity())));
                    break;
                case "FrontPageRecommendTab":
                    hasTab = true;
                    if (homeTabHelper == null)
                        homeTabHelper = new HomeTabHelper(getActivity(), this);
                    viewHelpers.add(new BaseWidgetLayoutHelperBean(widgetWrappers.get(i).widgetConfig.widgetCode, widgetWrappers.get(i), homeTabHelper));
                    break;
            }
        }
        // Data is set before each view is added, and views go into llMine in server order.
        for (int i = 0; i < viewHelpers.size(); i++) {
            BaseWidgetLayoutHelperBean viewHelperBean = viewHelpers.get(i);
            BaseWidgetHelper periodInterface = viewHelperBean.getViewHelper();
            periodInterface.setDatas(viewHelperBean.getWidgetsData());
            llMine.addView(periodInterface.getView());
            // Only the second-to-last helper gets this listener, because the loop above stops at
            // the tab widget and so leaves the tab last. For example, a view at y=600 with height
            // 400 gives top=1000. The listener stays until removeAllWidgets, so top is recomputed
            // on every layout pass. With fewer than two helpers no listener is added and top stays 0.
            if (i == viewHelpers.size() - 2)
                periodInterface.getView().getViewTreeObserver().addOnGlobalLayoutListener(topLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        top = (int) (periodInterface.getView().getY() + periodInterface.getView().getHeight());
                    }
                });
        }
    }

    /**
     * Releases every current helper through onDestroyView(llMine) and empties viewHelpers. The
     * list object itself stays non-null, so the lifecycle loops simply find it empty.
     */
    private void removeAllWidgets() {
        // Clearing the listener stops an old view from updating top after its widget is gone.
        if (topLayoutListener != null) {
            llMine.getViewTreeObserver().removeOnGlobalLayoutListener(topLayoutListener);
            topLayoutListener = null;
        }
        if (!ListUtils.isEmpty(viewHelpers)) {
            for (BaseWidgetLayoutHelperBean viewHelper : viewHelpers) {
                viewHelper.getViewHelper().onDestroyView(llMine);
            }
            viewHelpers.clear();

        } else {
            L.cc("我的--没有组件需要释放");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 10011 is the code used by the camera requests in onMenuClikListener.
        if (requestCode == 10011) {
            // An empty result array, as when the request is interrupted, counts as a denial, so
            // the user is pointed to the system settings.
            if ((grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
                // The dialog is built on the application's top activity instead of this fragment's
                // context.
                Activity topActivity = BaseApplication.get().getTopActivity();
                new AlertDialog.Builder(topActivity)
                        .setTitle(R.string.warm_tips)
                        .setMessage("您已经拒绝了获取相机权限，请手动设置")
                        .setPositiveButton("去设置", (dialog, which) -> {
                            SysIntentUtil.goSettings(BaseApplication.get());
                        })
                        .setNegativeButton("不了", (dialog, which) -> {
                        })
                        .show();
            } else {
                goScan();
            }
        }
    }

    /**
     * Handles the three buttons of the navigation bar by view id; other ids do nothing.
     */
    private final View.OnClickListener onMenuClikListener = view -> {
        final int id = view.getId();
        if (id == R.id.iv_right2) {
            // Opens search with an empty "text" extra.
            startActivity(new Intent(getActivity(), SearchActivity.class).putExtra("text", ""));
        } else if (id == R.id.iv_right1) {
            // A logged-out user goes to login instead of messages; showPopup is called in both
            // cases.
            if (BaseApplication.getUser_2().isLogin()) {
                start(MyMessageActivity.class);
            } else {
                RouterFactory.login();
            }
            showPopup();
        } else if (id == R.id.iv_left1) {
            // With the camera permission granted, scanning starts at once. Otherwise, if the
            // system says a rationale should be shown, a dialog that cannot be dismissed explains
            // it before asking; if not, the permission is requested directly. Both requests end in
            // onRequestPermissionsResult.
            if (!PermissionUtil.hasPermissions(getContext(), Manifest.permission.CAMERA)) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    new AlertDialog.Builder(getContext())
                            .setTitle(R.string.warm_tips)
                            .setMessage("为了正常使用,需要获取相机权限，否则应用可能无法正常使用。")
                            .setCancelable(false)
                            .setPositiveButton("好的", (dialog1, which) ->
                                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 10011)
                            )
                            .setNegativeButton("残忍拒绝", (dialog12, which) -> Log.d("hh", "hh"))
                            .show();
                } else {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 10011);
                }
            } else {
                goScan();
            }
        }
    };

    private void showPopup() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan started by goScan is handled; its text under "codedContent" is
        // parsed as a URI and passed to the router.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case GO_SCAN_FOR_RESULT:
                    RouterFactory.goScheme(Uri.parse(data.getStringExtra("codedContent")), true);
                    break;
            }
        }
    }

    private static final int GO_SCAN_FOR_RESULT = 33;

    private void goScan() {
        startForResult(CaptureActivity.class, GO_SCAN_FOR_RESULT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Does nothing while viewHelpers is null or empty, that is, until a refresh has built
        // helpers.
        if (!ListUtils.isEmpty(viewHelpers)) {
            for (BaseWidgetLayoutHelperBean viewHelper : viewHelpers) {
                viewHelper.getViewHelper().onCreate();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!ListUtils.isEmpty(viewHelpers)) {
            for (BaseWidgetLayoutHelperBean viewHelper : viewHelpers) {
                viewHelper.getViewHelper().onPause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!ListUtils.isEmpty(viewHelpers)) {
            for (BaseWidgetLayoutHelperBean viewHelper : viewHelpers) {
                viewHelper.getViewHelper().onResume();
            }
        }
        BaseApplication.getUser_2().isLogin();

    }

    private void showMsgStatus(boolean b) {
    }

    /**
     * For status 0, the badge is off only when unreadCount reads exactly "0"; missing data or any
     * other count turns it on, and other statuses or errors change nothing.
     */
    public void getRedMsg() {
        MaxusRetrofit.get().create(AppApi.class)
                .getMsgStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.status == 0) {
                        if (result.data != null && result.data.get("unreadCount").getAsString() != null && result.data.get("unreadCount").getAsString().equals("0")) {
                            showMsgStatus(false);
                        } else {
                            showMsgStatus(true);
                        }
                    }
                }, e -> {
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!ListUtils.isEmpty(viewHelpers)) {
            for (BaseWidgetLayoutHelperBean viewHelper : viewHelpers) {
                viewHelper.getViewHelper().onStart();
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // A null token removes every pending message, which ends the repeating REFRESHSEARCHWORD
        // cycle.
        mHandler.removeCallbacksAndMessages(null);
        if (!ListUtils.isEmpty(viewHelpers)) {
            for (BaseWidgetLayoutHelperBean viewHelper : viewHelpers) {
                // Helpers get onDestroy before the superclass call, while the fragment is still in
                // place.
                viewHelper.getViewHelper().onDestroy();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Helpers get onPause here; their onDestroyView is called only from removeAllWidgets.
        if (!ListUtils.isEmpty(viewHelpers)) {
            for (BaseWidgetLayoutHelperBean viewHelper : viewHelpers) {
                viewHelper.getViewHelper().onPause();
            }
        }
    }

    @Subscribe
    public void onEvnet(String str) {
        // Only the two login state strings trigger a rebuild; any other string event is ignored.
        if (TextUtils.equals(str, "login_out") || TextUtils.equals(str, "login_sucess")) {
            L.cc("我的--登录状态发生变化");
            // Posted to the UI thread because EventBus can deliver on the poster's thread, and
            // this work changes views. The widgets are cleared at once, before the new response
            // arrives.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    removeAllWidgets();
                    getData();
                }
            });
        }
    }

    FloatPopupWindow reportReasonPopupWindow;
    private View mNavigationView;

    private void getFloatData() {
        MaxusRetrofit.get().create(AppApi.class)
                .getFloatViewData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Only status 1 adds the button, and each call adds a new one to rootView.
                    if (result != null && result.status == 1) {
                        HomeFloatView v = new HomeFloatView(getContext());
                        v.setOnClickListener(v1 -> {
                            // One popup is created and reused; its URLs are set from this response
                            // on every click.
                            if (reportReasonPopupWindow == null) {
                                reportReasonPopupWindow = new FloatPopupWindow(getContext());
                            }
                            int[] x = calculatePopWindowPos(v1);
                            reportReasonPopupWindow.setUrlData(result.data.getCustomerServiceOnLine(), result.data.getCloudButler());
                            reportReasonPopupWindow.showAtLocation(v1, Gravity.TOP | Gravity.LEFT, x[0], x[1]);
                        });
                        // A 45 dp square placed by margins 100 dp above the bottom and 10 dp from
                        // the right edge. If dp2px(45) is 135 and dp2px(100) is 300 on a 1920 px
                        // tall screen, topMargin is 1920 - 135 - 300 = 1485.
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(UiUtils.dp2px(45), UiUtils.dp2px(45));
                        layoutParams.topMargin = UiUtils.getScreenHeight(getContext()) - UiUtils.dp2px(45) - UiUtils.dp2px(100);
                        layoutParams.leftMargin = UiUtils.getScreenWidth(getContext()) - UiUtils.dp2px(45) - UiUtils.dp2px(10);
                        v.setLayoutParams(layoutParams);
                        rootView.addView(v);
                    }
                }, e -> {
                });
    }

    /**
     * Returns the top-left screen position for an 80 x 100 dp popup next to anchorView.
     */
    private int[] calculatePopWindowPos(final View anchorView) {
        final int[] windowPos = new int[2];
        final int[] anchorLoc = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = UiUtils.getScreenHeight(anchorView.getContext());
        final int screenWidth = UiUtils.getScreenWidth(anchorView.getContext());
        int windowHeight = 100;
        int windowWidth = 80;
        windowHeight = UiUtils.dp2px(windowHeight);
        windowWidth = UiUtils.dp2px(windowWidth);
        // Opens above the anchor only when the space below it is smaller than the window. For
        // example, with a screen height of 1920, anchor y 1485, height 135 and window height 300,
        // the space is 300, which is not less, so y = 1485 + 135 = 1620.
        boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
        // 200 is compared with raw pixels: an anchor further right aligns the popup 10 dp from the
        // right edge, otherwise 10 dp from the left.
        if (anchorLoc[0] > 200) {
            windowPos[0] = screenWidth - windowWidth - UiUtils.dp2px(10);
        } else {
            windowPos[0] = UiUtils.dp2px(10);
        }
        if (isNeedShowUp) {
            windowPos[1] = anchorLoc[1] - windowHeight;
        } else {
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }

}

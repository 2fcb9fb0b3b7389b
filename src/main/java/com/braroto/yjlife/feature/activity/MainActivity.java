/*
 * Hosts the bottom-tab main screen: afterViews sets up the FragmentTabHost and requests the remote
 * app config, whose tab entries become HomeMainTab objects through addTabs and then real tabs
 * through initTabs, with showError offering a retry on failure. onCreate first routes the
 * launching intent through goRouter, then shows the privacy agreement when needed. The pop-up
 * request (getMovement) runs at once only when no agreement dialog was created; otherwise it
 * follows acceptance via startGuide, or a guide-exit event. EventBus events reload member web tabs
 * on login changes and switch tabs when the guide ends. The static isActive flag, toggled in
 * onStart and onStop, starts and stops the shared location service as the app enters or leaves the
 * foreground.
 */
package com.braroto.yjlife.feature.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quaviza.common.BaseApplication;
import com.quaviza.common.analytics.AnalyticsCenter;
import com.quaviza.common.analytics.AnalyticsValue;
import com.quaviza.common.map.LocationService;
import com.quaviza.common.model.BleSDKinitBean;
import com.quaviza.common.model.MessageEvent;
import com.quaviza.common.router.RouterFactory;
import com.quaviza.commonutil.statusbar.StatusBarHelper;
import com.quaviza.commonutil.util.AndroidUtils;
import com.quaviza.commonutil.util.AppConfig;
import com.quaviza.commonutil.util.ListUtils;
import com.quaviza.commonutil.util.NotificationUtils;
import com.quaviza.commonutil.util.PermissionUtil;
import com.quaviza.commonutil.util.PreferenceUtil;
import com.quaviza.commonutil.util.UIHelper;
import com.quaviza.commonutil.util.ViewUtils;
import com.quaviza.commonutil.util.logger.L;
import com.quaviza.commonutil.widget.dialog.CustomeAlertDialog;
import com.braroto.yjlife.DelayLoadActivity;
import com.braroto.yjlife.R;
import com.braroto.yjlife.SaicApplication;
import com.braroto.yjlife.feature.api.AppApi;
import com.braroto.yjlife.feature.fragment.HomeFragment;
import com.braroto.yjlife.feature.fragment.MemberWebFragment;
import com.braroto.yjlife.feature.fragment.MineWidgetFragment;
import com.braroto.yjlife.feature.fragment.ServiceFragment;
import com.braroto.yjlife.feature.fragment.ShopWebFragment;
import com.braroto.yjlife.feature.menu.HomeMainTab;
import com.braroto.yjlife.feature.menu.MainTab;
import com.braroto.yjlife.feature.model.ActivityWindow;
import com.braroto.yjlife.feature.model.AppConfigBean;
import com.braroto.yjlife.feature.model.ConfigAddress;
import com.braroto.yjlife.feature.update.UpdateManager;
import com.braroto.yjlife.login.widget.AgreementDialog;
import com.braroto.yjlife.retrofit.MaxusRetrofit;
import com.braroto.yjlife.widget.EmptyLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends DelayLoadActivity implements TabHost.OnTabChangeListener {

    private FragmentTabHost mFragmentTabHost;
    /**
     * Static, so shared by every instance; onStart starts location only on its false-to-true
     * change, and onStop clears it only once the whole app is out of the foreground.
     */
    public   static        boolean isActive;   //程序是否在前台运行
    private MainTab[] tabs;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show the toast.
     */
    private long mExitTime = 0;
    private AppApi    appApi;
    /**
     * Filled from the intent's "index" extra by ARouter injection in onCreate, which assigns the
     * field directly, so it cannot be private; initTabs reads it to pick the starting tab.
     */
    @Autowired
    int index;
    private ViewStub     mViewStub;
    private EmptyLayout  mEmptyLayout;
    /**
     * Tabs built from the remote config in server order; cleared before each config request so a
     * retry does not append duplicates.
     */
    private List<HomeMainTab> hometabs;

    @Override
    protected int getLayoutId() {
        return R.layout.act_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        EventBus.getDefault().register(this);
        ARouter.getInstance().inject(this);
        StatusBarHelper.translucent(this);
        StatusBarHelper.setStatusBarLightMode(this);
        // Guards against a second register call, which EventBus rejects for a subscriber that is
        // already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The tab list is only filled when the config response arrives later on the main thread,
        // so an "index" extra here falls through to the data-URI branch; initTabs applies the
        // injected index field instead.
        goRouter(getIntent());

        // Only on a fresh launch, with no saved state, are the two cached update flags dropped.
        if (savedInstanceState == null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(BaseApplication.get());
            SharedPreferences.Editor speditor = sp.edit();
            speditor.remove("home_update");
            speditor.remove("owner_update");
            speditor.apply();
        }
        // One-shot flag: it is cleared before use, so the forced re-login prompt is shown once
        // each time it is set.
        if (AppConfig.IS_SPLASH) {
            AppConfig.IS_SPLASH = false;
            RouterFactory.login("您的账号在其他设备已经登录，为了确保安全，请重新登录。");
        }
        showxieyi();
        notificationPermissionAlert();
        // showxieyi must run first, because it creates agreementDialog only when the agreement
        // still needs acceptance; in that case the pop-up request waits until the user agrees.
        if (agreementDialog == null) {
            getMovement();
        }
        BaseApplication.getUser_2().isLogin();
    }

    /**
     * 获取配置
     */
    private void getAppconfig() {
        // Created lazily and shared with the other request methods, any of which may run first.
        if (appApi == null) {
            appApi = MaxusRetrofit.get().create(AppApi.class);
        }
        if (hometabs != null) hometabs.clear();
        addDisposable(appApi.getAppConfig().observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                            // Only status 1 with data counts as success; any other status, an
                            // empty item list or a network error all end in showError.
                            if (result.status == 1 && result.data != null) {
                                AppConfigBean appConfigBean = result.data;
                                List<AppConfigBean.AppConfigItem> appConfigs = appConfigBean.appConfigItemDTOS;
                                if (ListUtils.isEmpty(appConfigs)) {
                                    //失败
                                    showError();
                                } else {
                                    // Only the first config item is used; its tab-bar entries are
                                    // added in server order, and a function code not in the switch
                                    // adds no tab.
                                    AppConfigBean.AppConfigItem appConfig = appConfigs.get(0);
                                    //新的tab集合
                                    List<AppConfigBean.ConfigObjectItem> needTabs = appConfig.configObject.appHomePageTabBarItemConfigs;
                                    for (int i = 0; i < needTabs.size(); i++) {
                                        AppConfigBean.ConfigObjectItem configObjectItem = needTabs.get(i);
                                        String funcitonCode = configObjectItem.function;
                                        switch (funcitonCode) {
                                            case "FRONT_PAGE":
                                                addTabs(new HomeMainTab(0, R.drawable.tab_icon_home, configObjectItem.tabName, HomeFragment.class));
                                                break;
                                            case "MEMBER_PAGE":
                                                // Member and shop tabs carry the server's page URL,
                                                // which initTabs passes to the fragment under "url";
                                                // the other tabs pass a null URL.
                                                HomeMainTab apphometab = new HomeMainTab(1, R.drawable.tab_icon_member, configObjectItem.tabName, MemberWebFragment.class);
                                                apphometab.url = configObjectItem.pageUrl;
                                                addTabs(apphometab);
                                                break;
                                            case "SHOP_PAGE":
                                                apphometab = new HomeMainTab(1, R.drawable.tab_icon_shop, configObjectItem.tabName, ShopWebFragment.class);
                                                apphometab.url = configObjectItem.pageUrl;
                                                addTabs(apphometab);
                                                break;
                                            case "SERVICE_CENTER":
                                                addTabs(new HomeMainTab(2, R.drawable.tab_icon_service, configObjectItem.tabName, ServiceFragment.class));
                                                break;
                                            case "MY_PAGE":
                                                addTabs(new HomeMainTab(4, R.drawable.tab_icon_mine, configObjectItem.tabName, MineWidgetFragment.class));
                                                break;
                                        }
                                    }
                                    //配置完成，开始生产tabs
                                    initTabs();
                                }

                            } else {
                                //失败
                                showError();
                            }
                        }
                        , throwable -> showError()));
    }

    /**
     * 展示网络错误和加载状态
     */
    private void showError() {
        // The error view is inflated from the stub on the first failure only; later failures reuse
        // mEmptyLayout.
        if (mViewStub == null) {
            mViewStub = findViewById(R.id.home_view_stub);
            mViewStub.inflate();
            mEmptyLayout = findViewById(R.id.mEmptyLayout);
            // Tapping the error view switches it to another state and repeats the config request,
            // which clears hometabs first.
            mEmptyLayout.setEmptyClickListener(v -> {
                mEmptyLayout.setEmptyView(0);
                //请求接口
                getAppconfig();
            });
        }
        mEmptyLayout.setEmptyView(3);
    }

    /**
     * 添加tab
     *
     * @param tab
     */
    public void addTabs(HomeMainTab tab) {
        // Creates the list on first use; a null tab is ignored.
        if (hometabs == null) {
            hometabs = new ArrayList<>();
        }
        if (tab != null) {
            hometabs.add(tab);
        }
    }

    /**
     * 创建tab
     */
    public void initTabs() {
        LayoutInflater inflater = LayoutInflater.from(this);//获取LayoutInflater服务的实例
        for (HomeMainTab tab : hometabs) {
            // The tab title doubles as the tab tag, which FragmentTabHost also uses as the
            // fragment tag, so onEvent(String) can find a tab's fragment by its title.
            TabHost.TabSpec tabSpec = mFragmentTabHost.
                    newTabSpec(tab.getResTitle());//tab标签
            View view = inflater.inflate(R.layout.tab_indicator, null);//加载视图
            ((TextView) view.findViewById(R.id.tab_title)).setText(tab.getResTitle());//设置字体
            ((ImageView) view.findViewById(R.id.tab_icon)).setImageResource(tab.getResIcon());
            tabSpec.setIndicator(view);//tab显示的View
            tabSpec.setContent(tag -> new View(MainActivity.this));//内容视图，必须的，可以是加载xml的形式，也可以是View的形式
            //设置传递的数据
            Bundle bundle = new Bundle();
            bundle.putString("url", tab.url);
            //添加tab
            mFragmentTabHost.addTab(tabSpec, tab.getClz(), bundle);
        }
        // Applies the injected index only when it names an existing tab: with four tabs, index 2
        // selects the third, while 4 or -1 keeps the default first tab.
        if (index >= 0 &&  hometabs.size() > index) {
            mFragmentTabHost.setCurrentTab(index);
        }
        // The listener is attached after the initial selection, so onTabChanged is not called for
        // it here.
        mFragmentTabHost.setOnTabChangedListener(this);
    }

    /**
     * 获取H5链接的配置
     */
    private void getShopLinkConfig() {
        if (appApi == null) {
            appApi = MaxusRetrofit.get().create(AppApi.class);
        }

        // Stores the "0018" config's extra1 under CONFIG0018 when the config is enabled, posting
        // SHOPWEB_REFRESH only when the value differs from the stored one; a disabled or absent
        // config clears the key, and a failed request leaves it untouched.
        addDisposable(appApi.getConfig("0018")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.status == 1 && result.data != null) {
                        //有配置
                        if (result.data.isEnable()) {
                            //启用
                            //判断是否是一样的
                            if (!TextUtils.equals(result.data.getExtra1(), PreferenceUtil.get("CONFIG0018", BaseApplication.get()))) {
                                //不同
                                PreferenceUtil.set("CONFIG0018", result.data.getExtra1(), BaseApplication.get());
                                //发送通知
                                EventBus.getDefault().post("SHOPWEB_REFRESH");
                            } else {
                                PreferenceUtil.set("CONFIG0018", result.data.getExtra1(), BaseApplication.get());
                            }
                        } else {
                            //不启用
                            PreferenceUtil.clear("CONFIG0018", BaseApplication.get());
                        }

                    } else {
                        //没配置
                        PreferenceUtil.clear("CONFIG0018", BaseApplication.get());
                    }
                }, throwable -> {
                    //忽略
                }));
    }

    /**
     * Non-null only when showxieyi decided the agreement must be shown; onCreate checks it to
     * defer getMovement.
     */
    private AgreementDialog agreementDialog;
    CustomeAlertDialog alertDialog;

    /**
     * 弹出协议
     */
    private void showxieyi() {
        // The version saved under user_intimateVersion, default "1", decides through
        // PreferenceUtil.showXieyi whether the dialog is needed; otherwise only the API client is
        // prepared.
        if (PreferenceUtil.showXieyi(PreferenceUtil.get("user_intimateVersion", "1", this), this)) {
            showXieArgement(PreferenceUtil.get("user_intimateVersion", "1", this), "https://cdn.example/html/other/privacyAgreement.html");
        } else {
            if (appApi == null) {
                appApi = MaxusRetrofit.get().create(AppApi.class);
            }
        }
    }

    /**
     * 启动指引
     */
    private void startGuide() {
        // Each path here that skips the guide calls getMovement directly; when showUserGuide
        // returns true for a logged-out user, the request is left to the user_guide_exit event
        // handler.
        if (!AppConfig.OPEN_GUIDE) {
            getMovement();
            return;
        }
        if (SaicApplication.getUser_2().isLogin()) {
            PreferenceUtil.hideUserGuide(BaseApplication.get());
            getMovement();
        } else {
            if (!PreferenceUtil.showUserGuide(BaseApplication.get())) {
                //未开启引导
                getMovement();
            }
        }
    }

    /**
     * 显示协议
     *
     * @param version
     * @param url
     */
    private void showXieArgement(String version, String url) {
        // Built non-cancelable with the close button hidden, so the user leaves it through the
        // agree or disagree buttons.
        agreementDialog = new AgreementDialog(this).setCancelable(false)
                .setTitle("用户协议与隐私政策提示")
                .setWebUrl(url)
                .setOnLoadDefaultUrl(null, true)
                .setBottomLayoutVis(View.VISIBLE)
                .setCloseVis(View.GONE)
                .setBottomOnClick(new AgreementDialog.BottomOnClick() {
                    @Override
                    public void yes(AppCompatDialog dialog) {
                        Map<String, Object> agreementMap = new HashMap<>();
                        agreementMap.put("itemId", "1");
                        agreementMap.put("itemName", "同意");
                        dialog.dismiss();
                        // Records acceptance for this version, then continues with startGuide,
                        // which leads on to getMovement.
                        PreferenceUtil.hideXieyi(version, BaseApplication.get());
                        //开启引导
                        startGuide();
                    }

                    @Override
                    public void no(AppCompatDialog dialog) {
                        // hide rather than dismiss keeps the agreement dialog alive, so the "再次查看"
                        // button can show it again.
                        dialog.hide();
                        Map<String, Object> agreementMap = new HashMap<>();
                        agreementMap.put("itemId", "0");
                        agreementMap.put("itemName", "不同意");
                        alertDialog = new CustomeAlertDialog(MainActivity.this).builder()
                                .setMsg("亲，要不要再想想?")
                                .setPositiveButton("再次查看", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        agreementDialog.show();
                                    }
                                })
                                .canCancle(false)
                                .setNegativeButton("退出应用", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dissmiss();
                                        BaseApplication.get().AppExit();
                                    }
                                });
                        alertDialog.show();
                    }
                });

        // Insets the card by a tenth of the screen width on each side and a fifth of the height
        // top and bottom; on a 1080x2000 screen that is 108 px left and right and 400 px top and
        // bottom.
        RelativeLayout.LayoutParams cardViewLp = (RelativeLayout.LayoutParams) agreementDialog.card_view.getLayoutParams();
        cardViewLp.setMargins((int) (ViewUtils.getScreenWidth(this) * 0.1), (int) (ViewUtils.getScreenHeight(this) * 0.2), (int) (ViewUtils.getScreenWidth(this) * 0.1), (int) (ViewUtils.getScreenHeight(this) * 0.2));
        agreementDialog.card_view.setLayoutParams(cardViewLp);
        agreementDialog.show();
    }

    /**
     * 通过router获取跳转
     *
     * @param intent
     */
    private void goRouter(Intent intent) {
        // Three cases in priority order: an open_uri extra goes to RouterFactory's scheme routing
        // and ends processing even when empty; an in-range index extra selects that tab; otherwise
        // the intent's data URI is sent through ARouter.
        if (intent != null && intent.hasExtra("open_uri")) {
            String uri = intent.getStringExtra("open_uri");
            if (!TextUtils.isEmpty(uri)) {
                RouterFactory.goScheme(Uri.parse(uri), false);
            }
            return;
        }


        if (intent != null && intent.hasExtra("index")) {
            int position = intent.getIntExtra("index", 0);
            // Only succeeds once tabs exist, as from onNewIntent; an out-of-range position or
            // missing tab list falls through to URI handling.
            if (position >= 0 && hometabs != null && hometabs.size() > position) {
                mFragmentTabHost.postDelayed(() -> mFragmentTabHost.setCurrentTab(position), 160);
                return;
            }
        }

        Uri uri = null;
        // A null intent falls back to the activity's own intent.
        if (intent == null && getIntent() != null) {
            uri = getIntent().getData();
        } else if (intent != null) {
            uri = intent.getData();
        }
        L.ee("uri:" + uri);
        if (uri != null) {
            L.ee("path:" + uri.getPath());
            try {
                Bundle bundle = new Bundle();
                // An empty options bundle is attached; an unresolved route shows a toast in
                // onLost, and exceptions from building or navigating are swallowed.
                ARouter.getInstance().build(uri).withBundle("options", bundle).navigation(this, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {

                    }

                    @Override
                    public void onLost(Postcard postcard) {
                        super.onLost(postcard);
                        UIHelper.showToast("路由跳转失败", BaseApplication.get());
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void afterViews() {
        mFragmentTabHost = findViewById(R.id.mFragmentTabHost);
        // Fragments are placed into main_container; the tabs themselves are added later by
        // initTabs, once the config requested below arrives.
        mFragmentTabHost.setup(MainActivity.this, getSupportFragmentManager(), R.id.main_container);
        mFragmentTabHost.getTabWidget().setShowDividers(TabWidget.SHOW_DIVIDER_NONE);
        getAppconfig();
    }

    /**
     * 强活动接口
     */
    private void getMovement() {
        if (appApi == null) {
            appApi = MaxusRetrofit.get().create(AppApi.class);
        }

        addDisposable(appApi.activityWindow()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Opens MovementActivity only when the response has a non-empty icon URL; a
                    // missing link or title becomes an empty string, and request errors are
                    // ignored.
                    if (result.status == 1 && result.data != null) {
                        //有配置
                        if (!TextUtils.isEmpty(result.data.iconUrl)) {
                            //有图标
                            Bundle bundle = new Bundle();
                            bundle.putString("iconUrl", result.data.iconUrl);
                            bundle.putString("linkUrl", TextUtils.isEmpty(result.data.linkUrl) ? "" : result.data.linkUrl);
                            bundle.putString("title", TextUtils.isEmpty(result.data.title) ? "" : result.data.title);
                            start(MovementActivity.class, bundle);
                        }
                    }
                }, throwable -> {
                    //屏蔽异常
                }));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void init() {
        // If any of the three permissions is missing, all three are requested together under code
        // 10011, after a rationale dialog when Android asks for one for any of them; declining
        // that dialog requests nothing.
        if (!PermissionUtil.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.READ_PHONE_STATE
                , Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)
            ) {
                new AlertDialog.Builder(this)
                        .setTitle(R.string.warm_tips)
                        .setMessage("为了正常使用,需要获取以下信息，否则应用可能无法正常使用。")
                        .setCancelable(false)
                        .setPositiveButton("好的", (dialog, which) -> {
                            ActivityCompat.requestPermissions(MainActivity.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION},
                                    10011);
                        })
                        .setNegativeButton("残忍拒绝", null).show();
            } else {
                ActivityCompat.requestPermissions(MainActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION},
                        10011);
            }
        }
        // The update check runs whether or not the permissions were granted.
        UpdateManager.get().checkUpdate(this, false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        goRouter(intent);
    }

    @Subscribe
    public void onEvent(BleSDKinitBean event) {
        if (!TextUtils.isEmpty(event.vin)) {
        }

    }

    @Subscribe
    public void onEvent(String event) {
        // On a login_status event, each member web tab whose WebView already exists reloads; tabs
        // not yet created have no fragment and are skipped.
        if(TextUtils.equals("login_status", event)){
            //登录状态刷新
            for (int i = 0; hometabs != null && i < hometabs.size(); i++) {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(hometabs.get(i).getResTitle());
                if (fragment instanceof MemberWebFragment && ((MemberWebFragment) fragment).mWebView != null) {
                    ((MemberWebFragment) fragment).reload();
                }
            }
        }
    }

    /**
     * 开始定位
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Starts location only when the flag was false, so a second onStart while already active
        // does not start it again.
        if (!isActive) {
            isActive = true;
            // -----------location config ------------
            LocationService.getInstance(BaseApplication.get()).start();
            Log.i("ACTIVITY", "程序从后台唤醒");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears isActive and stops location only when AndroidUtils reports the app as a whole is
        // no longer in the foreground.
        boolean isHome = AndroidUtils.isAppForeground(getApplicationContext());
        if (!isHome) {
            isActive = false;
            LocationService.getInstance(BaseApplication.get()).stop();
            Log.i("ACTIVITY", "程序进入后台");
        }
    }

    @Override
    protected void onDestroy() {
        // Tears down the shared location service with this activity and unregisters, so no further
        // events reach it.
        LocationService.getInstance(BaseApplication.get()).destroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Double press to exit: a press 2000 ms or more after the last toast shows it again and
        // restarts the window; for example, presses at 10,000 and 11,500 ms are 1,500 ms apart, so
        // the second exits the app.
        if ((System.currentTimeMillis() - mExitTime) >= 2000) {
            UIHelper.showToast(getString(R.string.exit_tips), BaseApplication.get());
            mExitTime = System.currentTimeMillis();
        } else {
            BaseApplication.get().AppExit();
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        final int size = mFragmentTabHost.getTabWidget().getTabCount();
        // Marks only the current tab's indicator view as selected and clears all the others.
        for (int i = 0; i < size; i++) {
            View v = mFragmentTabHost.getTabWidget().getChildAt(i);
            if (i == mFragmentTabHost.getCurrentTab()) {
                v.setSelected(true);
            } else {
                v.setSelected(false);
            }
        }
        // The analytics event carries the current tab's title; any failure, such as an index
        // missing from hometabs, is swallowed so tab switching is unaffected.
        try {
            Map<String, Object> tapMap = new HashMap<>();
            tapMap.put("name", hometabs.get(mFragmentTabHost.getCurrentTab()).getResTitle());
            AnalyticsCenter.onEvent(this, AnalyticsValue.HOME_FLOAT, tapMap, 0L);
        } catch (Exception e) {
        }

        mFragmentTabHost.getCurrentTab();
    }

    /**
     * 通知权限提醒
     */
    private void notificationPermissionAlert() {

        // Once the flag is set, later launches skip the check entirely.
        if (PreferenceUtil.get("NOTIFICATIONPERMISSIONALERTSHOW", false, BaseApplication.get())) {

            return;
        }
        // Checks 30 s (30 * 1000 ms) after launch whether notifications are enabled, and sets the
        // flag only when they are not, so an app with notifications on keeps checking on each
        // launch.
        mFragmentTabHost.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean isEnable = NotificationUtils.areNotificationsEnabled(BaseApplication.get());
                if (!isEnable) {
                    PreferenceUtil.set("NOTIFICATIONPERMISSIONALERTSHOW", true, BaseApplication.get());
                }

            }
        }, 30 * 1000);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        String msgType = event.getEvent();
        String msg = event.getMessage();
        // user_guide_exit carries the tab position as text; a non-numeric or invalid position
        // throws before getMovement and is swallowed, so the pop-up request then never runs.
        if (TextUtils.equals("user_guide_exit", msgType)) {
            try {
                if (mFragmentTabHost != null) {
                    int position = Integer.parseInt(msg);
                    mFragmentTabHost.setCurrentTab(position);
                    getMovement();
                }
            } catch (Exception e) {
            }
        }
    }

}

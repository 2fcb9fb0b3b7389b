/*
 * Runs the app's launch screen. On first use it shows a four-page swipeable guide, and its
 * last-page button or skip link records the guide as seen and opens MainActivity. Otherwise it
 * shows a splash ad, taken from the network or a cached copy, with a countdown. Meanwhile it asks
 * for location, storage and phone-state permissions and queues two background jobs. On the ad
 * path, leaving needs two flags: loadEnd, set once the ad is done or there is nothing to show, and
 * hasCheckPermission, set once the permission round is over whichever way it went; whichever of
 * these arrives last triggers navigation. go only starts MainActivity while the activity is
 * resumed; otherwise it counts the request so that onResume can replay it.
 */
package com.braroto.yjlife.feature.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quaviza.common.BaseApplication;
import com.quaviza.common.analytics.AnalyticsCenter;
import com.quaviza.common.analytics.AnalyticsValue;
import com.quaviza.common.glide.GlideApp;
import com.quaviza.common.map.LocationService;
import com.quaviza.commonutil.util.DateUtil;
import com.quaviza.commonutil.util.GsonUtils;
import com.quaviza.commonutil.util.PermissionUtil;
import com.quaviza.commonutil.util.PreferenceUtil;
import com.quaviza.commonutil.util.ViewUtils;
import com.quaviza.commonutil.util.logger.L;
import com.quaviza.commonutil.widget.banner.CBPageAdapter;
import com.quaviza.commonutil.widget.banner.ConvenientBanner;
import com.braroto.yjlife.R;
import com.braroto.yjlife.feature.api.AppApi;
import com.braroto.yjlife.feature.api.SplashApi;
import com.braroto.yjlife.feature.api.UserInfoApi;
import com.braroto.yjlife.feature.model.ConfigAddress;
import com.braroto.yjlife.feature.model.GuideModel;
import com.braroto.yjlife.feature.model.SplashModel;
import com.braroto.yjlife.login.api.UserApi;
import com.braroto.yjlife.retrofit.MaxusRetrofit;
import com.braroto.yjlife.routerserve.GetAesAppKeyService;
import com.braroto.yjlife.routerserve.RefreshTokenService;
import com.braroto.yjlife.util.UiUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class SplashActivity extends AppCompatActivity {

    /**
     * Button on the guide's last page that leaves the guide. It is only made visible by the page
     * listener in initAdapter.
     */
    private AppCompatButton bt_next;

    private ImageView iv_logo;

    /**
     * Countdown for the splash ad. It is kept so that onDestroy can cancel it before its onFinish
     * runs on a dead activity.
     */
    private CountDownTimer mTimer;

    /**
     * True once the permission round is over: granted before, answered in the system dialog, or
     * declined in the rationale dialog. It says nothing about whether location was actually
     * granted. It gates both readyGo and the direct go calls from the timer and the skip link.
     */
    private boolean hasCheckPermission;

    /**
     * Set in onResume and cleared in onPause. go reads it to decide between starting MainActivity
     * now and deferring the request.
     */
    private boolean isWindowVisible;

    /**
     * 引导页轮播控件
     */
    private ConvenientBanner mConvenientBanner;
    /**
     * 引导页数据
     */
    private List<GuideModel> bannersData;

    /**
     * The four arrays are parallel and read by the same index in initAdapter, so all must keep
     * exactly four entries to match that loop's bound.
     */
    private final int[] Titleitems = {R.string.title_guide_one, R.string.title_guide_two, R.string.title_guide_three, R.string.title_guide_four};
    private final int[] Detaliitems = {R.string.detail_guide_one, R.string.detail_guide_two, R.string.detail_guide_three, R.string.detail_guide_four};
    private final int[] bgitems = {R.mipmap.bg_guide_two, R.mipmap.bg_guide_two, R.mipmap.bg_guide_two, R.mipmap.bg_guideone};
    private final int[] items = {R.mipmap.content_guide_one, R.mipmap.content_guide_two, R.mipmap.content_guide_three, R.mipmap.content_guide_four};
    /**
     * Created once and reused if initAdapter runs again. Each page's view comes from a new
     * GuildeImageAdapter.
     */
    private CBPageAdapter<GuideModel> mGuideAdapter;

    private UserApi userApi;
    private UserInfoApi userInfoApi;
    private SplashApi splashApi;
    /**
     * Subscription to the splash request, kept so that onDestroy can dispose it and the result
     * callback does not touch views after destruction.
     */
    private Disposable splashDisposable;

    //标示加载完毕
    private boolean loadEnd = false;

    /**
     * Window changes are made before super.onCreate and before any content view is set, so the
     * splash is laid out full screen from its first frame. Both branches below set content, and
     * the permission and background-job calls run on both paths.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Drops the window's default background so nothing is drawn under the splash or guide
        // layout.
        getWindow().setBackgroundDrawable(null);
        modifyWindowParams();
        initApi();
        //第二版沉浸式
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }

        super.onCreate(savedInstanceState);
        // A launcher intent reaching an activity that is not the root of its task means the app is
        // already running in that task. Finishing here brings the existing screens forward instead
        // of starting the launch flow again on top of them.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }

        // The guide path never sets loadEnd, so readyGo stays inert there. Leaving the guide
        // happens only through its own buttons.
        if (PreferenceUtil.showGuide(BaseApplication.get())) {
            //显示引导页面
            initGuide();

        } else {
            initSplash();
            fetchStartPage();
        }

        requestGPSPermission();
        getAgrementRule();

        //获取系统相关配置
        getAppconfig();

        BaseApplication.getUser_2().isLogin();
        bindPushId();
    }

    /**
     * Hands two background jobs to their services, each with an empty intent. Nothing here waits
     * for them, so the launch flow goes on regardless of their outcome.
     */
    private void getAppconfig() {
        Intent cityIntent = new Intent();
        GetAesAppKeyService.enqueueWork(BaseApplication.get(), cityIntent);

        //刷新token
        Intent refreshTokenCityIntent = new Intent();
        RefreshTokenService.enqueueWork(BaseApplication.get(), refreshTokenCityIntent);
    }

    /**
     * The logo is made INVISIBLE rather than GONE, so it keeps its space in the layout while
     * hidden.
     */
    private void initSplash() {
        setContentView(R.layout.act_splash);
        if (TextUtils.isEmpty(PreferenceUtil.get(BaseApplication.device_id, BaseApplication.get())))
            postGenerateKey();
        iv_logo = findViewById(R.id.iv_logo);
        iv_logo.setVisibility(View.INVISIBLE);
    }

    /**
     * Both exits from the guide call hideGuide before opening MainActivity, so the next launch
     * takes the splash path in onCreate.
     */
    private void initGuide() {
        setContentView(R.layout.act_gulide);
        mConvenientBanner = findViewById(R.id.mConvenientBanner);
        bt_next = findViewById(R.id.bt_next);
        bt_next.setOnClickListener(view -> {
            PreferenceUtil.hideGuide(BaseApplication.get());
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        });
        initAdapter();
    }

    /**
     * Builds one GuideModel per page by reading index i from each of the four parallel arrays. For
     * example, page 3 gets bg_guideone, content_guide_four and the fourth title and detail
     * strings.
     */
    private void initAdapter() {
        //banner图加载数据
        bannersData = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            GuideModel bannerModel = new GuideModel();
            bannerModel.bg = bgitems[i];
            bannerModel.pic = items[i];
            bannerModel.title = getResources().getString(Titleitems[i]);
            bannerModel.detail = getResources().getString(Detaliitems[i]);
            bannersData.add(bannerModel);
        }

        if (mGuideAdapter == null) {
            mGuideAdapter = new CBPageAdapter<>(GuildeImageAdapter::new);
        }

        mConvenientBanner.setMarginAndPosition(20);

        mGuideAdapter.setDatas(bannersData);
        mConvenientBanner.setPages(mGuideAdapter, false)
                .setPageIndicator(new int[]{R.mipmap.icon_point_gray, R.mipmap.icon_point_orange});
        mConvenientBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                //当滑动到最后一张的时候，显示跳转到首页按钮
                if (position == bannersData.size() - 1) {
                    mConvenientBanner.setPointViewVisible(false);
                    bt_next.setVisibility(View.VISIBLE);
                } else {
                    mConvenientBanner.setPointViewVisible(true);
                    bt_next.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @SuppressLint("NewApi")
    private void initLogo() {
        iv_logo.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = iv_logo.getLayoutParams();
                ViewGroup.MarginLayoutParams marginLayoutParams;
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                } else {
                    marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
                }
                int width = UiUtils.getScreenWidth(BaseApplication.get()) / 3;
                int marginTop = UiUtils.getScreenHeight(BaseApplication.get()) / 20;
                Bitmap logoBitmap = BitmapFactory.decodeResource(BaseApplication.get().getResources(),
                        R.mipmap.splash_logo);
                float bitmapWidth = logoBitmap.getWidth();
                float bitmapHeight = logoBitmap.getHeight();
                float scale = width / bitmapWidth;
                marginLayoutParams.height = Math.round(scale * bitmapHeight);
                marginLayoutParams.width = width;
                marginLayoutParams.topMargin = marginTop;
                iv_logo.setScaleType(ImageView.ScaleType.FIT_XY);
                iv_logo.setLayoutParams(marginLayoutParams);
                iv_logo.setImageBitmap(logoBitmap);
            }
        });
    }


    private void postGenerateKey() {
        Intent intent = new Intent();
    }


    /**
     * All three service interfaces come from the same shared Retrofit instance. This must run
     * before fetchStartPage, which uses splashApi.
     */
    private void initApi() {
        userApi = MaxusRetrofit.get().create(UserApi.class);
        userInfoApi = MaxusRetrofit.get().create(UserInfoApi.class);
        splashApi = MaxusRetrofit.get().create(SplashApi.class);
    }

    private void bindPushId() {
       Intent intent = new Intent();
    }

    /*START 权限判定，动态权限检查 */
    private void requestGPSPermission() {
        // Only fine location is checked here, although the request below asks for three
        // permissions. When it is already held, location starts at once and no dialog appears.
        hasCheckPermission = PermissionUtil.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (hasCheckPermission) {
            //已有地理位置权限,开启定位
            LocationService.getInstance(BaseApplication.get()).start();
        } else {
            // When a rationale is due, a dialog explains the request first. Declining ends the
            // permission round without asking for the permissions.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                // The dialog cannot be cancelled, so one of its two buttons always ends the round.
                // The negative button sets hasCheckPermission itself, because no permission result
                // will arrive on that path.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.warm_tips)
                        .setMessage("为了给您提供更好的服务,请允许以下权限。")
                        .setCancelable(false)
                        .setPositiveButton("好的", (dialog, which) -> {
                            String[] PERMISSIONS_GPS = {Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_PHONE_STATE
                            };
                            ActivityCompat.requestPermissions(SplashActivity.this, PERMISSIONS_GPS, 10011);
                        })
                        .setNegativeButton("残忍拒绝", (dialog, which) -> {
                            hasCheckPermission = true;
                            readyGo();
                        })
                        .show();

            } else {
                String[] PERMISSIONS_GPS = {Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE
                };
                // Uses request code 10011, the same value onRequestPermissionsResult filters on.
                // Its result is what eventually sets hasCheckPermission on this path.
                ActivityCompat.requestPermissions(this, PERMISSIONS_GPS, 10011);
            }
        }
    }

    //获取启动页
    private void fetchStartPage() {
        //启动页数据加载,优先使用网络数据,失败时使用缓存
        splashDisposable = splashApi.getSplash("1.0", "android")
                .observeOn(AndroidSchedulers.mainThread()).subscribe(splashModelResult -> {
                    // Only a status of 1 with a non-empty pic counts as a usable response, and
                    // only such a response replaces the cached JSON. A reply that is received but
                    // not usable falls back to the cache without any end-time check. A network
                    // error falls back to the cache with the check.
                    if (splashModelResult.status == 1 && splashModelResult.data != null) {
                        if (!TextUtils.isEmpty(splashModelResult.data.pic)) {
                            PreferenceUtil.set("splash_data", GsonUtils.toJson(splashModelResult.data), BaseApplication.get());
                            //保存数据在preference中
                            loadImage(splashModelResult.data);
                        } else {
                            loadEmpty(false);
                        }
                    } else {
                        loadEmpty(false);
                    }
                },
                throwable -> {
                    loadEmpty(true);
                    L.e(throwable, throwable.getMessage());
                });

    }

    /**
     * Falls back to the splash saved by fetchStartPage. The cache is usable only if the JSON is
     * non-empty, parses, and has a non-empty pic. When checkEndTime is false or endTime is empty,
     * the cache is shown. Otherwise it is shown only while DateUtil.timestampCompare(endTime, now)
     * returns true. In every case where nothing is shown, loadEnd is set and readyGo tries to
     * leave.
     */
    private void
    loadEmpty(boolean checkEndTime) {
        String json = PreferenceUtil.get("splash_data", "", BaseApplication.get());
        if (!TextUtils.isEmpty(json) && GsonUtils.fromJson(json, SplashModel.class) != null && !TextUtils.isEmpty(GsonUtils.fromJson(json, SplashModel.class).pic)) {
            SplashModel responseModel = GsonUtils.fromJson(json, SplashModel.class);
            //不检查有效期或结束时间为空代表长期有效
            if (!checkEndTime || TextUtils.isEmpty(responseModel.endTime)) {
                loadImage(responseModel);
            } else {
                //判断是否仍在有效期内,在进行加载
                boolean timeValid = DateUtil.timestampCompare(responseModel.endTime, DateUtil.ParseDateToString(new Date()));
                if (timeValid) {
                    loadImage(responseModel);
                } else {
                    //缓存已失效继续启动 app,标示加载完成
                    loadEnd = true;
                    readyGo();
                }
            }
        } else {
            //没有缓存继续启动 app,标示加载完成
            loadEnd = true;
            readyGo();
        }
    }

    private void modifyWindowParams() {
        //虚拟功能键 4.4以上沉浸式
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            //隐藏状态栏和导航栏,全屏显示
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /**
     * Shows the ad image, starts the countdown and wires up the skip link and the ad click.
     * loadEnd is set only when the countdown finishes or skip is tapped, so the permission result
     * cannot navigate away while the ad is still running.
     */
    private void loadImage(SplashModel data) {
        ImageView imageView = findViewById(R.id.iv_ad);

        GlideApp.with(this).asBitmap().load(data.pic).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                // Fits the bitmap to the view's current width while keeping its aspect ratio. For
                // example, a 1080-pixel-wide view and a 720×1280 bitmap give a scale of 1.5 and a
                // height of 1920.
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                int width = imageView.getWidth();
                float scale = width / (float) resource.getWidth();
                float height = resource.getHeight();
                layoutParams.height = Math.round(scale * height);
                layoutParams.width = width;
                imageView.setLayoutParams(layoutParams);
                imageView.setImageBitmap(resource);
            }
        });
        //展示时长
        float time = TextUtils.isEmpty(data.showTime) ? 5f : Float.parseFloat(data.showTime);
        int showTime = (int) ((time < 1 ? 5 : time) * 1000);
        TextView tvJump = findViewById(R.id.tv_jump);
        tvJump.setOnClickListener(v -> {
            // Skipping counts as the ad being done. If permissions are still pending, the later
            // onRequestPermissionsResult call to readyGo sees loadEnd and leaves after its delay.
            loadEnd = true;
            //点击跳过也需要统计
            HashMap<String, String> map = new HashMap<>();
            map.put("name", data.action);
            AnalyticsCenter.onEvent(this, AnalyticsValue.SPLASH_IMAGE, map, 0L);
            if (hasCheckPermission) {
                go();
            }
        });
        tvJump.setText(String.format(Locale.CHINA, "%ds跳过", showTime / 1000));
        tvJump.setVisibility(View.VISIBLE);
        //启动倒计时
        mTimer = new CountDownTimer(showTime, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                tvJump.setText(String.format(Locale.CHINA, "%ds跳过", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Same rule as the skip link: leave now if the permission round is over, otherwise
                // leave it to readyGo once it is.
                loadEnd = true;
                if (hasCheckPermission) {
                    go();
                }
            }
        }.start();

        //点击事件跳转，统计
        if (!TextUtils.isEmpty(data.action)) {
            String action = data.action;
            imageView.setOnClickListener(v -> {
                HashMap<String, String> map = new HashMap<>();
                map.put("name", "splash." + data.pic);
                AnalyticsCenter.onEvent(this, AnalyticsValue.SPLASH_IMAGE, map, 0L);
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("open_uri", action);
                startActivity(intent);
                finish();
            });
        }
    }

    private void getShopLinkConfig() {
        AppApi api = MaxusRetrofit.get().create(AppApi.class);
        api.getConfig("0018").observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    if (model.status == 0 && model.data != null) {
                        if (model.data.isEnable()) {
                            PreferenceUtil.set("CONFIG0018", model.data.getExtra1(), BaseApplication.get());
                        } else {
                            PreferenceUtil.clear("CONFIG0018", BaseApplication.get());
                        }
                    } else {
                        PreferenceUtil.clear("CONFIG0018", BaseApplication.get());
                    }
                }, e -> {
                });
    }

    /**
     * Needs both flags, so it can be called from each place that sets one of them. Whichever call
     * comes last goes through. go is posted on the main looper 1.5 s later, so the splash stays
     * briefly on screen.
     */
    private void readyGo() {
        if (loadEnd && hasCheckPermission) {
            // 进入主界面
            Handler handler = new Handler(getMainLooper());
            handler.postDelayed(this::go, 1500);
        }
    }

    /**
     * When the activity is not resumed, starting MainActivity is put off. startActivityTag records
     * that a request came in, and onResume calls go again.
     */
    private void go() {
        if (isWindowVisible) {
            Intent i = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(i);
            finish();
        } else {
            L.cc("当前界面不可见，将在界面可见时打开新界面");
            startActivityTag++;
        }
    }

    /**
     * Count of navigation requests made while the activity was paused. onResume only checks
     * whether it is above zero.
     */
    private int startActivityTag = 0;

    @Override
    protected void onResume() {
        // The flag is set before the replay, so the replayed go sees the activity as visible and
        // actually navigates.
        isWindowVisible = true;
        if (startActivityTag > 0) {
            // 当当前界面不可见时有打开界面的请求
            go();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        isWindowVisible = false;
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any outcome of the 10011 request ends the round. Location starts only when
        // verifyPermissions accepts the results, but hasCheckPermission is set either way, so a
        // denial does not block startup.
        if (requestCode == 10011) {
            if (PermissionUtil.verifyPermissions(grantResults)) {
                //已获得地理位置权限,开启定位
                LocationService.getInstance(BaseApplication.get()).start();
            }
            hasCheckPermission = true;
            readyGo();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //启动页屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Disposing stops a late splash response from calling loadImage or loadEmpty on a
        // destroyed activity.
        if (splashDisposable != null) {
            splashDisposable.dispose();
            splashDisposable = null;
        }
        //销毁定时器
        if (mTimer != null) {
            // Cancelling stops a pending onFinish from calling go after the activity is gone.
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }

    private void getAgrementRule() {
    }

    /**
     * Page holder for the guide banner. createView inflates an empty page layout, and UpdateUI
     * fills it from one GuideModel. As an inner class it reaches bannersData and finish on the
     * enclosing activity.
     */
    public class GuildeImageAdapter implements CBPageAdapter.Holder<GuideModel>, View.OnClickListener {
        @Override
        public View createView(Context context) {
            return View.inflate(context, R.layout.item_new_guide, null);
        }

        @SuppressLint("NewApi")
        @Override
        public void UpdateUI(View view, int position, GuideModel id) {
            AppCompatImageView ivGuide = view.findViewById(R.id.iv_guide);
            RelativeLayout guideBg = view.findViewById(R.id.bg_guide);
            TextView tvGuideTitle = view.findViewById(R.id.tv_title);
            TextView tvGuideDetail = view.findViewById(R.id.tv_detail);
            // The bitmap is decoded only to read its pixel size. What is displayed is the drawable
            // set as a background just below.
            Bitmap logoBitmap = BitmapFactory.decodeResource(SplashActivity.this.getResources(),
                    id.pic);
            ivGuide.setBackground(null);
            ivGuide.setBackground(SplashActivity.this.getResources().getDrawable(id.pic));
            guideBg.setBackground(null);
            guideBg.setBackground(SplashActivity.this.getResources().getDrawable(id.bg));
            ViewGroup.LayoutParams layoutParams = ivGuide.getLayoutParams();
            ViewGroup.MarginLayoutParams marginLayoutParams;
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            } else {
                marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
            }
            // Sizes the content image to the full screen width while keeping its aspect ratio. For
            // example, a 1080-pixel screen and a 540×600 image give a scale of 2 and a height of
            // 1200.
            int width = ViewUtils.getScreenWidth(BaseApplication.get());
            float bitmapWidth = logoBitmap.getWidth();
            float bitmapHeight = logoBitmap.getHeight();
            float scale = width / bitmapWidth;
            marginLayoutParams.height = Math.round(scale * bitmapHeight);
            marginLayoutParams.width = width;
            ivGuide.setLayoutParams(marginLayoutParams);
            tvGuideTitle.setText(id.title);
            tvGuideDetail.setText(id.detail);
            view.setTag(id);
            view.setOnClickListener(this);

            // The page's own skip link is hidden on the last page, where bt_next appears instead.
            // Tapping it on earlier pages has the same effect as bt_next.
            if (position == bannersData.size() - 1) {
                view.findViewById(R.id.tv_jump).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.tv_jump).setVisibility(View.VISIBLE);
            }
            view.findViewById(R.id.tv_jump).setOnClickListener(v ->
            {
                PreferenceUtil.hideGuide(BaseApplication.get());
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            });
        }

        @Override
        public void onClick(View v) {

        }
    }

}

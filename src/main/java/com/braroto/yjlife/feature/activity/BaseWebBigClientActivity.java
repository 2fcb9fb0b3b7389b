/*
 * Hosts an X5 web view and connects page features to Android: link loads (with the tk header for
 * SSO pages), JS alerts and location prompts shown as dialogs, saving long-pressed images through
 * DownloadManager, and file inputs served by camera or picker. A file input runs in order: a
 * chooser callback stores the page's ValueCallback and mIsImage, getPermission obtains camera and
 * storage access, postFile sets a capture path and launches the picker, and onActivityResult
 * answers the stored callback and clears that state. Back walks web history first; onDestroy tears
 * down the web view and the download receiver.
 */
package com.braroto.yjlife.feature.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonSyntaxException;
import com.quaviza.common.BaseApplication;
import com.quaviza.common.webview.X5WebView;
import com.quaviza.commonutil.util.AppConfig;
import com.quaviza.commonutil.util.FileType;
import com.quaviza.commonutil.util.IntentUtil;
import com.quaviza.commonutil.util.PermissionUtil;
import com.quaviza.commonutil.util.SysIntentUtil;
import com.quaviza.commonutil.util.UIHelper;
import com.quaviza.commonutil.util.UriUtils;
import com.quaviza.commonutil.util.VerificationUtils;
import com.quaviza.commonutil.util.image.BitmapUtils;
import com.quaviza.commonutil.widget.AppBar;
import com.quaviza.commonutil.widget.MaterialDialog;
import com.braroto.yjlife.R;
import com.braroto.yjlife.downloadmanger.DownloadMangerReceiver;
import com.braroto.yjlife.feature.takephoto.TakePhotoActivity;
import com.braroto.yjlife.feature.takephoto.model.TResult;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.util.HashMap;

/**
 * Abstract base on TakePhotoActivity, whose take callbacks are implemented near the end;
 * subclasses inherit the act_base_web layout and the whole web setup done in afterViews.
 */
public abstract class BaseWebBigClientActivity extends TakePhotoActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.act_base_web;
    }

    /**
     * Request code shared by both permission requests in getPermission; onRequestPermissionsResult
     * acts only on this code.
     */
    private static final int REQUEST_PERMISSION_FILE = 9;
    /**
     * Request code for the picker started in postFile; onActivityResult handles only this code.
     */
    private int REQUEST_FILE_PICKER = 101;
    /**
     * Set by each chooser callback and read later by postFile and onActivityResult to choose the
     * photo or video path; nothing resets it after a result.
     */
    private boolean mIsImage = true;
    /**
     * Capture target for photos, set by creatFile; onActivityResult reads it when the picker
     * returns OK without a data Uri, then clears it.
     */
    private String mMCameraFilePath;
    /**
     * Same role for videos, set by createMediaFile.
     */
    private String mCamerVideoFilePath;
    /**
     * Pending answer for the single-Uri openFileChooser path; onShowFileChooser fills uploadFiles
     * instead. The stored callback is answered and then cleared, either by onActivityResult or by
     * answerUploadWithNothing.
     */
    private ValueCallback<Uri> uploadFile;
    private ValueCallback<Uri[]> uploadFiles;
    protected X5WebView mWebView;
    private ProgressBar mProgress_web;
    public View btnClose;
    protected AppBar mAppBar;
    private DownloadMangerReceiver mDownloadMangerReceiver;
    /**
     * Extra request headers, filled in afterViews and sent only with SSO page loads.
     */
    private HashMap<String, String> mHeaders;
    protected ImageView ivError;
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void afterViews() {
        mContext = this;
        // The login header "tk", as the other web containers send it to SSO pages.
        mHeaders = new HashMap<>();
        // A null cookie value is sent as an empty string.
        mHeaders.put("tk", null == BaseApplication.getUser_2().getCookieValue() ? "" : BaseApplication.getUser_2().getCookieValue());
        mAppBar = findViewById(R.id.appbar);

        setAppBar(mAppBar);

        // The app bar stays hidden, although its title and close button are still updated later.
        mAppBar.setVisibility(View.GONE);

        mWebView = findViewById(R.id.mWebView);
        mProgress_web = findViewById(R.id.progress_web);
        ivError = findViewById(R.id.ivError);
        // The close button finishes the whole activity, unlike back, which steps through web
        // history first.
        btnClose = mAppBar.addClose(view -> finish());

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String urlStr) {

                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
                // Close is shown only when there is web history to go back through; on the first
                // page back already leaves the activity. INVISIBLE keeps the button's space in the
                // bar.
                if (mWebView.canGoBack()) {//##判断webview是否可以后退##
                    btnClose.setVisibility(View.VISIBLE);
                } else {
                    btnClose.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is handled here and true is returned, so the web view never
                // loads a URL on its own. Valid URLs load in place, SSO ones with mHeaders so the
                // tk header goes with them. Anything VerificationUtils does not accept as a URL is
                // handed to SysIntentUtil.openLink.
                if (VerificationUtils.isUrl(url)) {
                    if (url.startsWith(AppConfig.SSO_ADDRESS)) {
                        view.loadUrl(url, mHeaders);
                    } else {
                        view.loadUrl(url);
                    }
                } else {
                    SysIntentUtil.openLink(BaseWebBigClientActivity.this, url);
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView webView,
                                           SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any SSL error cancels the load; the user is not offered a way to continue.
                sslErrorHandler.cancel();
            }
        });


        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                // The page title goes to the app bar, which afterViews keeps hidden.
                mAppBar.setTitle(s);
            }

            //加载进度回调
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Reaching 100 is the only case that changes visibility here; intermediate values
                // only move the bar.
                if (newProgress == 100) {
                    mProgress_web.setVisibility(View.GONE);
                } else {
                    mProgress_web.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                new AlertDialog.Builder(BaseWebBigClientActivity.this)
                        .setMessage(message)
                        .setPositiveButton(R.string.confirm,
                                (dialog, which) -> result.confirm())
                        .show();
                // The result is confirmed right away, not only in the button handler, so the
                // page's script continues without waiting for the dialog.
                result.confirm();
                return true;
            }


            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissionsCallback callback) {
                // The prompt is not cancelable, so the user must pick a button to answer the
                // callback; false as the last argument means the choice is not remembered.
                new AlertDialog.Builder(BaseWebBigClientActivity.this)
                        .setTitle(R.string.warm_tips)
                        .setMessage(origin + " 请求获取您的位置信息")
                        .setCancelable(false)
                        .setPositiveButton("允许", (d, l) -> callback.invoke(origin, true, false))
                        .setNegativeButton("拒绝", (d, l) -> callback.invoke(origin, false, false))
                        .show();
            }

            // Single-Uri entry point; the two overloads below funnel into it. An accept type
            // containing "video" selects the video path, and null or any other type selects
            // photos.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {

                uploadFile = uploadMsg;
                if (acceptType != null && acceptType.contains("video")) {
                    mIsImage = false;
                } else {
                    mIsImage = true;
                }
                getPermission();

            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooser(uploadMsg, "");
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg, acceptType);
            }

            // Returning true takes ownership of valueCallback, which is later answered through
            // onActivityResult or answerUploadWithNothing.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback,
                                             FileChooserParams fileChooserParams) {
                uploadFiles = valueCallback;

                if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null) {
                    String[] mimeTypes = fileChooserParams.getAcceptTypes();
                    for (int i = mimeTypes.length - 1; i >= 0; i--) {
                        if (mimeTypes[i].contains("video")) {
                            mIsImage = false;
                            break;
                        } else {
                            mIsImage = true;
                        }

                    }
                } else {
                    mIsImage = true;
                }
                getPermission();
                return true;
            }

        });

        /**
         * 下载文件监听
         */
        mWebView.setOnLongClickListener(view -> {
            // Only image hits (a plain image or an image inside a link) offer a download, but the
            // long press is consumed in every case.
            WebView.HitTestResult hitTestResult = mWebView.getHitTestResult();
            if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                    hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                final MaterialDialog dialog = new MaterialDialog(this);
                dialog.setTitle("提示").setMessage("是否下载图片").setPositiveButton("确定", v -> {
                    dialog.dismiss();
                    // For image hits getExtra holds the image's URL, which becomes the download
                    // source.
                    String downloadData = hitTestResult.getExtra();
                    saveThePicture(downloadData);
                }).setNegativeButton("取消", v -> dialog.dismiss()).show();
            }
            return true;
        });
        // Fills any ARouter-annotated fields of this class or its subclasses from the extras of
        // the launching route.
        ARouter.getInstance().inject(this);
    }

    /**
     * Downloads the image URL through the system DownloadManager into a fixed folder of the
     * external public storage, naming the file with the current millis and a .jpg suffix.
     */
    public void saveThePicture(String downloadData) {

        // -1 is PERMISSION_DENIED. Code 10012 is not handled in onRequestPermissionsResult, so
        // granting does not start the download; the user long-presses again.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == -1) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10012);
        } else {
            try {
                DownloadManager downloadManager;
                DownloadManager.Request request;
                downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                // DownloadManager.Request accepts only http and https URIs and throws otherwise;
                // that ends in the generic catch below with a toast.
                request = new DownloadManager.Request(Uri.parse(downloadData));
                //指定下载网络类型
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                request.allowScanningByMediaScanner();
                request.setShowRunningNotification(false);
                // The notification shows while downloading and stays after completion.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setVisibleInDownloadsUi(true);
                request.setDestinationInExternalPublicDir("/download/Maxus/", "Maxus" +
                        System.currentTimeMillis() + ".jpg");
                downloadManager.enqueue(request);
                // Registered with the first download so completion can be acted on; one receiver
                // hears every download and is unregistered in onDestroy.
                if (mDownloadMangerReceiver == null) {
                    IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                    mDownloadMangerReceiver = new DownloadMangerReceiver();
                    registerReceiver(mDownloadMangerReceiver, intentFilter);
                }

            } catch (SecurityException e) {
                e.printStackTrace();
                UIHelper.showToast("图片下载失败，请打开本地存储权限", BaseApplication.get());
            } catch (JsonSyntaxException e2) {
                e2.printStackTrace();
                UIHelper.showToast("数据格式异常。", BaseApplication.get());
            } catch (Exception e) {
                e.printStackTrace();
                UIHelper.showToast("图片下载失败，请检查开启储存权限", BaseApplication.get());
            }
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only REQUEST_PERMISSION_FILE is handled here; other codes go only to the superclass.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_FILE) {
            // Only the first result is checked. When camera and storage were both requested, a
            // granted camera with denied storage still goes on to postFile.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                postFile();
            } else {
                // The pending file callback is answered first, so the page's input is released
                // even if the settings dialog is dismissed.
                answerUploadWithNothing();

                // The dialog is built on the application's top activity rather than on this one.
                Activity topActivity = BaseApplication.get().getTopActivity();
                AlertDialog.Builder builder = new AlertDialog.Builder(topActivity)
                        .setTitle(R.string.warm_tips)
                        .setMessage("您已经拒绝了获取相机权限，请手动设置")
                        .setPositiveButton("去设置", (d, l) -> SysIntentUtil.goSettings(BaseApplication.get()))
                        .setNegativeButton("不了", null);
                builder.show();
            }
        }
    }

    /** Answers the page's pending file input with nothing and forgets it. */
    private void answerUploadWithNothing() {
        // Only one callback is answered, with uploadFile taking precedence, but both are cleared.
        if (uploadFile != null) {
            uploadFile.onReceiveValue(null);
        } else if (uploadFiles != null) {
            uploadFiles.onReceiveValue(null);
        }
        uploadFile = null;
        uploadFiles = null;
    }

    private void getPermission() {
        // Both permissions must already be held to go straight to postFile. When a camera
        // rationale is due, the dialog's confirm button requests the camera alone; otherwise both
        // are requested together. Either request comes back in onRequestPermissionsResult under
        // REQUEST_PERMISSION_FILE.
        if (!PermissionUtil.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this)
                        .setTitle(R.string.warm_tips)
                        .setMessage("为了正常使用,需要获取相机权限，否则应用可能无法正常使用。")
                        .setCancelable(false)
                        .setPositiveButton("好的", (d, l) ->
                                ActivityCompat.requestPermissions(BaseWebBigClientActivity.this,
                                        new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_FILE))
                        // Declining answers the pending callback, as a denial does.
                        .setNegativeButton("残忍拒绝", (d, l) -> answerUploadWithNothing());
                builder.show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION_FILE);
            }
        } else {
            postFile();
        }
    }

    /**
     * Prepares a timestamped capture path for the current mode and starts the intent that
     * IntentUtil builds from it; the result returns to onActivityResult under REQUEST_FILE_PICKER.
     */
    public void postFile() {
        if (mIsImage) {
            creatFile();
            startActivityForResult(
                    IntentUtil.createDefaultOpenableIntent(mMCameraFilePath, mIsImage),
                    REQUEST_FILE_PICKER);
        } else {
            createMediaFile();
            startActivityForResult(
                    IntentUtil.createDefaultOpenableIntent(mCamerVideoFilePath, mIsImage),
                    REQUEST_FILE_PICKER);
        }
    }

    /**
     * 打开文件选择器
     */
    private void openFileChooseProcess() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        startActivityForResult(Intent.createChooser(i, "选择文件"), 0);
    }

    /**
     * 文件选择回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes go only to the superclass. The uploadFile and uploadFiles branches
        // below follow the same rules and differ only in wrapping the Uri in an array.
        if (REQUEST_FILE_PICKER == requestCode) {
            if (uploadFile != null) {
                Uri mResultUri = null;
                // A cancel or failure leaves mResultUri null, which reaches the final else and
                // answers null.
                if (data == null || resultCode != RESULT_OK) {
                    mResultUri = null;
                } else {
                    mResultUri = data.getData();
                }
                if (mResultUri != null) {

                    // A picked item is resolved to a file path. Photos go through yasuopicture,
                    // falling back to the original file when it returns null, while videos are
                    // sent as they are.
                    String imagePath = UriUtils.getPhotoPathFromContentUri(this, mResultUri);
                    String fileType = FileType.getFileType(imagePath);
                    File imageFile = new File(imagePath);
                    if (mIsImage) {
                        File yasuopic = BitmapUtils.yasuopicture(this, fileType, imageFile);
                        Uri uritempFile = null;
                        if (yasuopic != null) {
                            uritempFile = Uri.fromFile(yasuopic);
                        } else {
                            uritempFile = Uri.fromFile(imageFile);
                        }
                        uploadFile.onReceiveValue(uritempFile);
                    } else {
                        //上传视频
                        Uri uritempFile = Uri.fromFile(imageFile);
                        uploadFile.onReceiveValue(uritempFile);
                    }

                } else if ((data == null || data.getData() == null) && RESULT_OK == resultCode) {
                    if (mIsImage) {
                        File imageFile = new File(mMCameraFilePath);
                        File filesDir = this.getCacheDir();
                        if (filesDir.exists()) {
                            try {
                                // The compressed copy goes into the cache dir as <millis>.jpg, and
                                // compressPic is given 1200 * 1024 = 1,228,800. On any exception
                                // imageFile stays the raw capture.
                                File sourcefile = new File(filesDir.getAbsolutePath().concat(File.separator).concat("" + System.currentTimeMillis()).concat(".jpg"));
                                sourcefile.createNewFile();
                                BitmapUtils.compressPic(1200 * 1024, imageFile, sourcefile, Bitmap.CompressFormat.JPEG);
                                imageFile = sourcefile;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        // A missing file answers null, so the callback is not left pending.
                        if (imageFile.exists()) {
                            Uri uritempFile = Uri.fromFile(imageFile);
                            uploadFile.onReceiveValue(uritempFile);
                        } else {
                            uploadFile.onReceiveValue(null);
                        }
                    } else {
                        //上传视频
                        File imageFile = new File(mCamerVideoFilePath);
                        Uri uritempFile = null;
                        if (imageFile.exists()) {
                            uritempFile = Uri.fromFile(imageFile);
                            uploadFile.onReceiveValue(uritempFile);
                        } else {
                            uploadFile.onReceiveValue(null);
                        }
                    }
                } else {
                    uploadFile.onReceiveValue(null);
                }
            }
            if (uploadFiles != null) {
                Uri mResultUri = null;
                if (data == null || resultCode != RESULT_OK) {
                    mResultUri = null;
                } else {
                    mResultUri = data.getData();
                }

                if (mResultUri != null) {

                    // Same resolution as the uploadFile branch above, answered as a one-element
                    // array.
                    String imagePath = UriUtils.getPhotoPathFromContentUri(this, mResultUri);
                    String fileType = FileType.getFileType(imagePath);
                    File imageFile = new File(imagePath);
                    if (mIsImage) {
                        File yasuopic = BitmapUtils.yasuopicture(this, fileType, imageFile);
                        Uri uritempFile = null;
                        if (yasuopic != null) {
                            uritempFile = Uri.fromFile(yasuopic);
                        } else {
                            uritempFile = Uri.fromFile(imageFile);
                        }
                        uploadFiles.onReceiveValue(new Uri[]{uritempFile});
                    } else {
                        //上传视频
                        Uri uritempFile = Uri.fromFile(imageFile);
                        uploadFiles.onReceiveValue(new Uri[]{uritempFile});
                    }

                } else if ((data == null || data.getData() == null) && RESULT_OK == resultCode) {
                    if (mIsImage) {
                        File imageFile = new File(mMCameraFilePath);
                        File filesDir = this.getCacheDir();
                        if (filesDir.exists()) {
                            try {
                                File sourcefile = new File(filesDir.getAbsolutePath().concat(File.separator).concat("" + System.currentTimeMillis()).concat(".jpg"));
                                sourcefile.createNewFile();
                                BitmapUtils.compressPic(1200 * 1024, imageFile, sourcefile, Bitmap.CompressFormat.JPEG);
                                imageFile = sourcefile;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        if (imageFile.exists()) {
                            Uri uritempFile = Uri.fromFile(imageFile);
                            uploadFiles.onReceiveValue(new Uri[]{uritempFile});
                        } else {
                            uploadFiles.onReceiveValue(null);
                        }
                    } else {
                        //上传视频
                        File imageFile = new File(mCamerVideoFilePath);
                        Uri uritempFile = null;
                        if (imageFile.exists()) {
                            uritempFile = Uri.fromFile(imageFile);
                            uploadFiles.onReceiveValue(new Uri[]{uritempFile});
                        } else {
                            uploadFiles.onReceiveValue(null);
                        }
                    }
                } else {
                    uploadFiles.onReceiveValue(null);
                }
            }

            // All request state is cleared so the next file input starts fresh; mIsImage alone
            // keeps its value.
            mMCameraFilePath = null;
            mCamerVideoFilePath = null;
            uploadFiles = null;
            uploadFile = null;
        }
    }

    /**
     * Callback from TakePhotoActivity; of the three, only a failure has an effect here, shown to
     * the user as a toast.
     */
    @Override
    public void takeSuccess(TResult result) {
    }

    @Override
    public void takeFail(TResult result, String msg) {
        UIHelper.showToast(msg, BaseApplication.get());
    }

    @Override
    public void takeCancel() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Teardown order: blank content is loaded to stop the page, the view is detached from its
        // parent, and only then destroyed and nulled.
        if (mWebView != null) {
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            parent.removeView(mWebView);

            mWebView.destroy();
            mWebView = null;
        }
        // The receiver exists only after a download was started, so it is unregistered only in
        // that case.
        if (mDownloadMangerReceiver != null) {
            unregisterReceiver(mDownloadMangerReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back steps through web history first and leaves the activity only from the first page.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Only a timestamped .jpg path in DCIM/browser-photos is computed and stored; the folder is
     * created if needed, but no file is created here.
     */
    private void creatFile() {
        File file = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM);
        File fileDirectory = new File(file.getAbsolutePath() + File.separator + "browser-photos");
        fileDirectory.mkdirs();
        mMCameraFilePath = fileDirectory.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
    }

    /**
     * The video counterpart of creatFile: a timestamped .mp4 path in DCIM/browser-videos.
     */
    private void createMediaFile() {
        File file = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM);
        File fileDirectory = new File(file.getAbsolutePath() + File.separator + "browser-videos");
        fileDirectory.mkdirs();
        mCamerVideoFilePath = fileDirectory.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".mp4";
    }
}

/*
 * Hosts a web page in an X5WebView under an app bar and connects the page to native features: file
 * inputs, image saving on long press, geolocation prompts, alerts, titles and a payment call. A
 * file input goes through a fixed chain. A chooser callback stores the pending ValueCallback and
 * sets the image/video flags, getPermission checks camera and storage access, postFile prepares a
 * capture target and starts the picker, and onActivityResult resolves the returned or captured
 * file, compresses images and answers the callback before clearing the shared fields. Saving an
 * image goes from the long-press dialog to getSaveFilePermission, which keeps the data in
 * downloadData until savePic hands it to the system DownloadManager or to a Base64 decoder. All of
 * these steps share the activity's fields, so each round relies on the previous one's reset.
 */
package com.braroto.yjlife.feature.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonSyntaxException;
import com.quaviza.common.BaseApplication;
import com.quaviza.common.webview.X5WebView;
import com.quaviza.commonutil.util.AndroidUtils;
import com.quaviza.commonutil.util.Base64Util;
import com.quaviza.commonutil.util.FileType;
import com.quaviza.commonutil.util.IntentUtil;
import com.quaviza.commonutil.util.PermissionUtil;
import com.quaviza.commonutil.util.SysIntentUtil;
import com.quaviza.commonutil.util.UIHelper;
import com.quaviza.commonutil.util.UriUtils;
import com.quaviza.commonutil.util.VerificationUtils;
import com.quaviza.commonutil.util.image.BitmapUtils;
import com.quaviza.commonutil.util.io.FileUtils;
import com.quaviza.commonutil.util.logger.L;
import com.quaviza.commonutil.widget.AppBar;
import com.quaviza.commonutil.widget.MaterialDialog;
import com.braroto.yjlife.R;
import com.braroto.yjlife.downloadmanger.DownloadMangerReceiver;
import com.braroto.yjlife.feature.takephoto.TakePhotoActivity;
import com.braroto.yjlife.feature.takephoto.model.TResult;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.HashMap;

public abstract class BaseWebActivity extends TakePhotoActivity {

    /**
     * Request codes that onRequestPermissionsResult uses to tell the two permission flows apart:
     * the camera/storage request made before opening a file input, and the storage-write request
     * made before saving an image.
     */
    private static final int REQUEST_PERMISSION_FILE = 0x9;
    private static final int REQUEST_PERMISSION_SAVEFILE = 0xa;
    /**
     * Close button added to the app bar. onPageFinished shows it only while the web view has back
     * history and hides it on the first page.
     */
    public View btnClose;
    /**
     * When true, basetitle stays in force for every later page title. When false, onReceivedTitle
     * uses it once and then clears it.
     */
    public boolean keep_status;
    /**
     * Title set by a subclass or caller. Whenever it is non-empty it takes the place of the page's
     * own title in onReceivedTitle.
     */
    public String basetitle;
    public ProgressBar mProgress_web;
    protected X5WebView mWebView;
    protected AppBar mAppBar;
    /**
     * Request code 101, passed to every startActivityForResult in postFile and matched in
     * onActivityResult before any pending upload callback is answered.
     */
    private int REQUEST_FILE_PICKER = 101;
    /**
     * Pending file-input callbacks. onShowFileChooser fills uploadFiles, which takes an array, and
     * the openFileChooser overloads fill uploadFile, which takes one Uri. Each one is answered
     * with a result or with null and then nulled, so that it is never reused.
     */
    private ValueCallback<Uri> uploadFile;
    private ValueCallback<Uri[]> uploadFiles;
    /**
     * Absolute paths of the photo and video files that creatFile and createMediaFile prepare
     * before Android 10. The camera writes into them, and onActivityResult deletes them if they
     * are still empty.
     */
    private String mCamerVideoFilePath;
    private String mMCameraFilePath;
    private OnNativeAddressBookListener onNativeAddressBookListener;
    /**
     * On Android 10 and later these hold the MediaStore rows inserted by createImageUri and
     * createVideoUri, which the camera writes into instead of a raw file path.
     */
    private Uri myImageUri; //上传的原始图片文件
    private Uri myVideoUri; //上传的原始视频文件
    private DownloadMangerReceiver mDownloadMangerReceiver;
    /**
     * Image URL or data URI kept while the storage permission is being asked for, so that
     * onRequestPermissionsResult can still save it after the asynchronous grant. savePic and a
     * denial clear it.
     */
    private String downloadData;
    private HashMap<String, String> mStringStringHashMap;
    /**
     * Kind of media the current file input accepts. mIsImage starts true and mIsVideo starts
     * false, and the chooser callbacks set them. postFile picks its intent from the pair, and
     * onActivityResult decides from it whether to compress.
     */
    private boolean mIsImage = true;
    private boolean mIsVideo = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Asks for a translucent pixel format on the window before the base class's onCreate runs.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_base_web;
    }


    @Override
    protected void afterViews() {
        // The views are looked up before the clients are installed, because the client callbacks
        // below read mWebView, mProgress_web, btnClose and mAppBar.
        mAppBar = findViewById(R.id.bar);
        setAppBar(mAppBar);
        mWebView = findViewById(R.id.mWebView);
        mProgress_web = findViewById(R.id.progress_web);
        // Close always finishes the activity, while the app bar's back button goes through
        // onBackPressed and so steps back through web history first.
        btnClose = mAppBar.addClose(view -> finish());
        mAppBar.setBtnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                // Image loading is switched on only once the page has finished, and only if it was
                // off. A page that started with images deferred therefore shows them after its
                // text has loaded.
                if (!webView.getSettings().getLoadsImagesAutomatically()) {  //如果不自动加载图片
                    webView.getSettings().setLoadsImagesAutomatically(true);  //设置自动加载图片
                }
                if (mWebView.canGoBack()) {
                    btnClose.setVisibility(View.VISIBLE);
                } else {
                    btnClose.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // URLs that VerificationUtils.isUrl accepts load inside the same web view, and
                // anything else goes to SysIntentUtil.openLink. Returning true in both cases keeps
                // the web view from loading the original request itself.
                if (VerificationUtils.isUrl(url)) {
                    webView.loadUrl(url);
                } else {
                    SysIntentUtil.openLink(BaseWebActivity.this, url);
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onCloseWindow(WebView webView) {
                // A window.close() from the page ends the whole activity.
                super.onCloseWindow(webView);
                finish();
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);


                // Title choice: basetitle wins if it is set. Otherwise every space is stripped
                // from the page title for matching. If either of two longer phrases is present,
                // the original title is shown with its spaces. If one of two shorter phrases is
                // present, it is replaced and the space-free text is shown. Any other title is
                // shown unchanged.
                if (!TextUtils.isEmpty(basetitle)) {
                    mAppBar.setTitle(basetitle);
                    if (!keep_status) {
                        basetitle = "";
                    }
                } else {
                    String title = s.replaceAll(" ", "");
                    if (!TextUtils.isEmpty(title) && (title.contains("我行MAXUS公众号") || title.contains("我行MAXUS微站"))) {
                        mAppBar.setTitle(s);
                    } else if (!TextUtils.isEmpty(title) && title.contains("我行MAXUS")) {
                        mAppBar.setTitle(title.replace("我行MAXUS", "上汽MAXUS"));
                    } else if (!TextUtils.isEmpty(title) && title.contains("我行APP")) {
                        mAppBar.setTitle(title.replace("我行APP", "上汽MAXUS APP"));
                    } else {
                        mAppBar.setTitle(s);
                    }
                }
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {
                // 100 is the only value that hides the bar. Any other value, such as 40, makes it
                // visible and sets it to 40, so a reload after completion brings it back.
                if (i == 100) { //当进度完成后，隐藏进度条
                    mProgress_web.setVisibility(View.GONE);

                } else {
                    mProgress_web.setVisibility(View.VISIBLE);
                    mProgress_web.setProgress(i); //设置进度值
                }

                super.onProgressChanged(webView, i);
            }

            @Override
            public boolean onJsAlert(WebView webView, String s, String s1, final JsResult jsResult) {
                // The alert is shown as a native dialog. Pressing OK and cancelling it (back or an
                // outside tap) both confirm the JsResult, so the page's alert() call always
                // returns. Returning true tells the web view that the alert has been handled here.
                new AlertDialog.Builder(BaseWebActivity.this)
                        .setMessage(s1)
                        .setPositiveButton(R.string.confirm,
                                (dialog, which) -> jsResult.confirm())
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                jsResult.confirm();
                            }
                        })
                        .show();

                return true;
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {  //设置地理定位
                // The user decides (not cancelable, so the callback is always answered); the answer
                // is not remembered. X5's own default grants and remembers, so it is not called.
                new AlertDialog.Builder(BaseWebActivity.this)
                        .setTitle(R.string.warm_tips)
                        .setMessage(origin + " 请求获取您的位置信息")
                        .setCancelable(false)
                        .setPositiveButton("允许", (dialog, which) -> callback.invoke(origin, true, //允许访问地理位置
                                false)) //不记住此授权
                        .setNegativeButton("拒绝", (dialog, which) -> callback.invoke(origin, false, false))
                        .show();
            }

            // Legacy file-input entry point. An accept type containing "video" sets mIsVideo, and
            // anything else, null included, sets mIsImage. The stored callback is then answered
            // later through getPermission and postFile.
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
                BaseWebActivity.this.uploadFile = uploadFile;
                if (acceptType != null && acceptType.contains("video")) {
                    mIsVideo = true;
                } else {
                    mIsImage = true;
                }
                getPermission();
            }

            public void openFileChooser(ValueCallback<Uri> uploadFile) {
                // With no accept type, the empty string takes the image branch of the two-argument
                // overload.
                openFileChooser(uploadFile, "");

            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                // The capture hint is ignored, so this behaves the same as the two-argument form.
                openFileChooser(uploadFile, acceptType);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                uploadFiles = filePathCallback;
                if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null) {

                    String[] strings = fileChooserParams.getAcceptTypes();
                    for (int i = strings.length - 1; i >= 0; i--) {

                        if (!strings[i].contains("video")) {

                            mIsImage = true;
                        } else {
                            mIsVideo = true;

                        }
                    }
                } else {
                    // When there are no parameters or no accept types, the input is treated as
                    // image-only.
                    mIsImage = true;

                }
                getPermission();
                return true;
            }
        });

        mWebView.setOnLongClickListener(view -> {
            // The hit-test result tells whether the press landed on an image. For image types,
            // getExtra holds its URL or data URI.
            WebView.HitTestResult hitTestResult = mWebView.getHitTestResult();

            if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                    hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {


                MaterialDialog materialDialog = new MaterialDialog(this);

                materialDialog.setTitle("提示").setMessage("是否下载图片");
                materialDialog.setPositiveButton("确定", view1 -> {
                    materialDialog.dismiss();


                    // Data URIs and http(s) URLs both go to getSaveFilePermission, and savePic
                    // later makes the same test to choose a decoder or a download. For any other
                    // scheme the dialog simply closes without saving.
                    if (!TextUtils.isEmpty(hitTestResult.getExtra()) && hitTestResult.getExtra().contains("data:image")) {
                        // 如果是Base64图片，走这里
                        getSaveFilePermission(hitTestResult.getExtra());
                    } else if (!TextUtils.isEmpty(hitTestResult.getExtra()) && (hitTestResult.getExtra().startsWith("http") || hitTestResult.getExtra().startsWith("https"))) {
                        getSaveFilePermission(hitTestResult.getExtra());

                    }
                }).setNegativeButton("取消", view1 -> materialDialog.dismiss()).show();


                // Returning true consumes the long press so that the web view shows no default
                // context menu. For non-image targets false lets it through.
                return true;
            } else {
                return false;
            }
        });

        // ARouter's inject fills this activity's @Autowired fields from the launch intent. It runs
        // after the views are bound.
        ARouter.getInstance().inject(BaseWebActivity.this);

    }


    /**
     * Entry to the upload flow. If CAMERA and READ_EXTERNAL_STORAGE are both granted, postFile
     * runs at once. If the camera was denied before, an explanation dialog comes first and its
     * accept button asks for CAMERA alone. Otherwise both permissions are requested. Granted
     * requests come back through onRequestPermissionsResult as REQUEST_PERMISSION_FILE.
     */
    private void getPermission() {
        if (!PermissionUtil.hasPermissions(this,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)) { //没有获取拍照权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {//之前拒绝过权限

                new AlertDialog.Builder(this).setTitle(R.string.warm_tips)
                        .setMessage("为了正常使用,需要获取相机权限，否则应用可能无法正常使用。")
                        .setCancelable(false)
                        .setPositiveButton("好的", (dialog, which) -> ActivityCompat.requestPermissions(BaseWebActivity.this,
                                new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_FILE))
                        .setNegativeButton("残忍拒绝", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Declining answers the pending callback with null so that the
                                // page's file input is not left waiting, then clears both fields
                                // so neither is answered twice.
                                if (uploadFile != null) {
                                    uploadFile.onReceiveValue(null);
                                } else if (uploadFiles != null) {
                                    uploadFiles.onReceiveValue(null);
                                }
                                uploadFile = null;
                                uploadFiles = null;
                            }
                        }).show();

            } else {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION_FILE);
            }


        } else {
            postFile();

        }
    }

    /**
     * downloadData is set before the permission check because the grant arrives asynchronously in
     * onRequestPermissionsResult, which saves from this field. The decline button does nothing, so
     * the data stays stored until the next save or a denial replaces or clears it.
     */
    private void getSaveFilePermission(String data) {
        downloadData = data;
        if (!PermissionUtil.hasPermissions(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) { //没有获取存储权限
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {//之前拒绝过权限

                new AlertDialog.Builder(this).setTitle(R.string.warm_tips)
                        .setMessage("为了正常使用此功能,需要获取文件存储权限！")
                        .setCancelable(false)
                        .setPositiveButton("好的", (dialog, which) -> ActivityCompat.requestPermissions(BaseWebActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_SAVEFILE))
                        .setNegativeButton("残忍拒绝", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {


                            }
                        }).show();

            } else {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_SAVEFILE);
            }


        } else {
            // Permission already held, so savePic runs straight away. It also clears downloadData
            // afterwards.
            savePic(data);


        }
    }

    /**
     * Prepares where a capture will be written and starts the picker under REQUEST_FILE_PICKER.
     * When both flags are set, createAllIntent gets both targets. Otherwise
     * createDefaultOpenableIntent gets one target, and mIsImage tells it which kind. The targets
     * are kept in fields because onActivityResult reads them back once the picker returns.
     */
    public void postFile() {


        // From Android 10 on, captures go to MediaStore rows created through the ContentResolver.
        // Earlier versions use plain files in public DCIM subfolders.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            if (mIsImage && mIsVideo) {

                myImageUri = createImageUri();
                myVideoUri = createVideoUri();
                startActivityForResult(IntentUtil.createAllIntent(myImageUri, myVideoUri), REQUEST_FILE_PICKER);

            } else {

                if (mIsImage) {
                    myImageUri = createImageUri();

                    startActivityForResult(IntentUtil.createDefaultOpenableIntent(myImageUri, mIsImage), REQUEST_FILE_PICKER);
                } else {
                    myVideoUri = createVideoUri();

                    startActivityForResult(IntentUtil.createDefaultOpenableIntent(myVideoUri, mIsImage), REQUEST_FILE_PICKER);
                }
            }


        } else {

            // The pre-Android 10 branch records only file paths here. The files themselves are
            // created by whatever writes the capture.
            if (mIsImage && mIsVideo) {
                creatFile();
                createMediaFile();

                startActivityForResult(IntentUtil.createAllIntent(mMCameraFilePath, mCamerVideoFilePath), REQUEST_FILE_PICKER);
            } else {

                if (mIsImage) {
                    creatFile();

                    startActivityForResult(IntentUtil.createDefaultOpenableIntent(mMCameraFilePath, mIsImage), REQUEST_FILE_PICKER);
                } else {
                    createMediaFile();

                    startActivityForResult(IntentUtil.createDefaultOpenableIntent(mCamerVideoFilePath, mIsImage), REQUEST_FILE_PICKER);
                }
            }
        }
    }

    /**
     * Opens a generic chooser for any MIME type under request code 0, which is not
     * REQUEST_FILE_PICKER.
     */
    private void openFileChooseProcess() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");

        startActivityForResult(Intent.createChooser(i, "选择文件"), 0);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For the upload request, only grantResults[0] is checked, and CAMERA is the first entry
        // in both request arrays. A grant continues to postFile. A denial answers the pending
        // callback with null, clears both callbacks and points the user to the app settings.
        if (requestCode == REQUEST_PERMISSION_FILE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 已获取权限
                postFile();
            } else {// 未获取权限

                if (uploadFile != null) {
                    uploadFile.onReceiveValue(null);
                } else if (uploadFiles != null) {
                    uploadFiles.onReceiveValue(null);
                }
                uploadFile = null;
                uploadFiles = null;
                // The dialog is built on the application's current top activity rather than on
                // this instance. Its positive button opens system settings through
                // SysIntentUtil.goSettings.
                Activity activity = BaseApplication.get().getTopActivity();
                new AlertDialog.Builder(activity).setTitle(R.string.warm_tips)
                        .setMessage("您已经拒绝了获取相机权限，请手动设置")
                        .setPositiveButton("去设置", (dialog, which) -> SysIntentUtil.goSettings(BaseApplication.get()))
                        .setNegativeButton("不了", null).show();
            }
        } else if (requestCode == REQUEST_PERMISSION_SAVEFILE) {
            // After a storage grant, downloadData is saved only if it is non-empty. A denial
            // clears it, so a later grant cannot save stale data.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 已获取权限
                if (!TextUtils.isEmpty(downloadData)) {

                    savePic(downloadData);
                }
            } else {// 未获取权限
                downloadData = "";
                Activity activity = BaseApplication.get().getTopActivity();
                new AlertDialog.Builder(activity).setTitle(R.string.warm_tips)
                        .setMessage("您已经拒绝了文件权限，请手动设置")
                        .setPositiveButton("去设置", (dialog, which) -> SysIntentUtil.goSettings(BaseApplication.get()))
                        .setNegativeButton("不了", null).show();
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Before reading the result, every capture target left empty is deleted. These are the two
        // pre-Android 10 paths and the files behind the two MediaStore URIs, and a zero-length
        // file means the camera wrote nothing. Files with content are kept for the resolution
        // below.
        if (!TextUtils.isEmpty(mMCameraFilePath)) {
            File file = new File(mMCameraFilePath);
            if (file.exists() && file.length() <= 0)
                file.delete();
        }

        if (!TextUtils.isEmpty(mCamerVideoFilePath)) {
            File file = new File(mCamerVideoFilePath);
            if (file.exists() && file.length() <= 0)
                file.delete();
        }
        if (myImageUri != null) {
            String filePath = FileUtils.getFilePath(this, myImageUri, true);
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                if (file.exists() && file.length() <= 0)
                    file.delete();
            }

        }
        if (myVideoUri != null) {
            String filePath = FileUtils.getFilePath(this, myVideoUri, false);
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                if (file.exists() && file.length() <= 0)
                    file.delete();
            }

        }

        // Only the picker's own request code reaches the callbacks. uploadFile is answered first
        // with a single Uri, then uploadFiles with a Uri array, and the shared fields are reset at
        // the end.
        if (requestCode == REQUEST_FILE_PICKER) {
            if (uploadFile != null) {
                // A data Uri is taken only when the result is RESULT_OK, so cancelling always
                // yields null here.
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();//此处返回的data即已为文件的Uri

                // A file picked from storage is resolved to a path. If both kinds were accepted,
                // it is returned as it is. If only images were accepted, it goes through
                // BitmapUtils.yasuopicture, and the original is used when that returns null. A
                // video-only file is returned unchanged.
                if (result != null) {
                    String filePath = UriUtils.getPhotoPathFromContentUri(this, result);
                    if (!TextUtils.isEmpty(filePath)) {
                        String fileType = FileType.getFileType(filePath);
                        File imgFile = new File(filePath);

                        if (mIsVideo && mIsImage) {
                            uploadFile.onReceiveValue(Uri.fromFile(imgFile));
                        } else {


                            if (mIsImage) {
                                File pressImage = BitmapUtils.yasuopicture(BaseWebActivity.this,
                                        fileType, imgFile);
                                Uri resultUri = null;

                                if (pressImage != null) {
                                    resultUri = Uri.fromFile(pressImage);
                                } else
                                    resultUri = Uri.fromFile(imgFile);
                                uploadFile.onReceiveValue(resultUri);
                            } else {

                                uploadFile.onReceiveValue(Uri.fromFile(imgFile));
                            }

                        }


                    } else {
                        // When the Uri cannot be resolved to a path, the callback gets null and
                        // the method returns at once. The uploadFiles branch and the reset at the
                        // end do not run.
                        uploadFile.onReceiveValue(null);
                        return;
                    }


                } else {

                    // Reached with no data Uri. A non-OK result answers null. An OK result without
                    // data means the camera wrote into the target that postFile prepared.
                    if (intent != null && intent.getData() != null || resultCode != RESULT_OK) {
                        uploadFile.onReceiveValue(null);

                    } else {

                        //以下是取出拍照/拍视频的结果
                        if ((TextUtils.isEmpty(mMCameraFilePath) && TextUtils.isEmpty(mCamerVideoFilePath))) {

                            // Both paths are empty here, so postFile took the Android 10 branch
                            // and only the URIs are set. The MediaStore DATA column of each
                            // inserted row is read to reach the real file.
                            if ((myImageUri != null || myVideoUri != null)) {

                                Cursor cursor = null;
                                Cursor cursor2 = null;
                                try {
                                    String[] proj = {MediaStore.Images.Media.DATA};
                                    if (myImageUri != null) {


                                        cursor = getContentResolver().query(myImageUri, proj, null, null, null);

                                        //获取文件路径所在列的索引
                                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                                        //将光标移至开头 ，这个很重要，不小心很容易引起越界
                                        cursor.moveToFirst();
                                        //最后根据索引值获取图片路径
                                        String path = cursor.getString(column_index);
                                        // The row's URI is sent only if its file exists with
                                        // content. An image row with a 0-byte file, for example,
                                        // sends nothing from here.
                                        File camera = new File(path);
                                        if (camera.exists() && camera.length() > 0) {
                                            uploadFile.onReceiveValue(myImageUri);
                                        }
                                    }
                                    if (myVideoUri != null) {
                                        String[] proj2 = {MediaStore.Images.Media.DATA};

                                        cursor2 = getContentResolver().query(myVideoUri, proj2, null, null, null);

                                        //获取文件路径所在列的索引
                                        int column_index2 = cursor2.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                                        //将光标移至开头 ，这个很重要，不小心很容易引起越界
                                        cursor2.moveToFirst();
                                        //最后根据索引值获取视频路径
                                        String path2 = cursor2.getString(column_index2);
                                        File camera2 = new File(path2);
                                        if (camera2.exists() && camera2.length() > 0) {
                                            uploadFile.onReceiveValue(myVideoUri);
                                        }

                                    }


                                } catch (Exception e) {
                                    // 查询失败时忽略
                                } finally {
                                    // Both cursors are closed in finally, whichever query failed.
                                    // Exceptions inside the try are swallowed.
                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                    if (cursor2 != null) {
                                        cursor2.close();
                                    }
                                }
                            } else {
                                uploadFile.onReceiveValue(null);

                            }


                        } else {
                            // Pre-Android 10 capture when both kinds were accepted. A non-empty
                            // photo file means a photo was taken. It is compressed into a new
                            // cache-dir file named by the current millis with ".jpg", for example
                            // 12345.jpg, and that copy is sent. If compression throws, the
                            // original file is sent. An empty photo file is deleted. A missing
                            // photo file means a video was recorded, and that path is used
                            // instead.
                            if (mIsImage && mIsVideo) {
                                File file = new File(mMCameraFilePath);
                                if (file.exists() && file.length() > 0) {
                                    File kkk = getCacheDir();
                                    if (kkk.exists()) {
                                        try {
                                            File kkFile = new File(kkk.getAbsolutePath().concat(File.separator)
                                                    .concat(System.currentTimeMillis() + "").concat(".jpg"));
                                            kkFile.createNewFile();
                                            // compressPic gets the fixed first argument 1200 *
                                            // 1024, reads the source file and writes the JPEG copy
                                            // into kkFile.
                                            BitmapUtils.compressPic(1200 * 1024, file, kkFile, Bitmap.CompressFormat.JPEG);
                                            file = kkFile;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                    if (file.exists()) {
                                        Uri resultUri = Uri.fromFile(file);
                                        uploadFile.onReceiveValue(resultUri);
                                    } else {
                                        uploadFile.onReceiveValue(null);
                                    }
                                } else if (file.exists() && file.length() <= 0) {
                                    file.delete();
                                } else {
                                    File file2 = new File(mCamerVideoFilePath);
                                    if (file2.exists()) {
                                        Uri resultUri = Uri.fromFile(file2);
                                        uploadFile.onReceiveValue(resultUri);
                                    } else {
                                        uploadFile.onReceiveValue(null);
                                    }

                                }


                            } else {
                                // Image-only capture: the photo is compressed into the cache dir
                                // in the same way and sent if the result is non-empty. An existing
                                // empty file is deleted and nothing is sent, and a missing file
                                // answers null.
                                if (mIsImage) {
                                    File file = new File(mMCameraFilePath);
                                    File kkk = getCacheDir();
                                    if (kkk.exists()) {
                                        try {
                                            File kkFile = new File(kkk.getAbsolutePath().concat(File.separator)
                                                    .concat(System.currentTimeMillis() + "").concat(".jpg"));
                                            kkFile.createNewFile();
                                            BitmapUtils.compressPic(1200 * 1024, file, kkFile, Bitmap.CompressFormat.JPEG);
                                            file = kkFile;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                    if (file.exists() && file.length() > 0) {
                                        Uri resultUri = Uri.fromFile(file);
                                        uploadFile.onReceiveValue(resultUri);
                                    } else {
                                        if (file.exists() && file.length() <= 0)
                                            file.delete();
                                        else {
                                            uploadFile.onReceiveValue(null);

                                        }

                                    }
                                } else {
                                    // Video-only capture: the recorded file is sent if it exists,
                                    // otherwise null is sent. No compression is done.
                                    File file = new File(mCamerVideoFilePath);
                                    if (file.exists()) {
                                        Uri resultUri = Uri.fromFile(file);
                                        uploadFile.onReceiveValue(resultUri);
                                    } else
                                        uploadFile.onReceiveValue(null);

                                }

                            }


                        }
                    }
                }

            }

            // Mirrors the uploadFile branch for the array callback, wrapping each Uri in a
            // one-element array. In the MediaStore path, files that are empty or missing are
            // deleted instead of skipped. The pre-Android 10 video fallback sends the file only
            // when it is non-empty.
            if (uploadFiles != null) {

                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();//此处返回的data即已为文件的Uri

                if (result != null) {
                    String filePath = UriUtils.getPhotoPathFromContentUri(this, result);
                    if (!TextUtils.isEmpty(filePath)) {
                        String fileType = FileType.getFileType(filePath);
                        File imgFile = new File(filePath);


                        // Compression happens only for image-only inputs, which matches the
                        // single-callback branch's choice for the same flags.
                        if (mIsImage && !mIsVideo) {

                            File pressImage = BitmapUtils.yasuopicture(BaseWebActivity.this,
                                    fileType, imgFile);
                            Uri resultUri = null;
                            if (pressImage != null) {
                                resultUri = Uri.fromFile(pressImage);
                            } else
                                resultUri = Uri.fromFile(imgFile);
                            uploadFiles.onReceiveValue(new Uri[]{resultUri});
                        } else {

                            uploadFiles.onReceiveValue(new Uri[]{Uri.fromFile(imgFile)});
                        }

                    } else {
                        // An unresolvable path answers null and returns at once, before the reset
                        // that follows this branch.
                        uploadFiles.onReceiveValue(null);
                        return;
                    }


                } else {

                    if (intent != null && intent.getData() != null || resultCode != RESULT_OK) {
                        uploadFiles.onReceiveValue(null);

                    } else {

                        //以下是取出拍照/拍视频的结果
                        if ((TextUtils.isEmpty(mMCameraFilePath) && TextUtils.isEmpty(mCamerVideoFilePath))) {

                            if ((myImageUri != null || myVideoUri != null)) {

                                Cursor cursor = null;
                                Cursor cursor2 = null;
                                try {
                                    String[] proj = {MediaStore.Images.Media.DATA};
                                    if (myImageUri != null) {


                                        cursor = getContentResolver().query(myImageUri, proj, null, null, null);

                                        //获取文件路径所在列的索引
                                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                                        //将光标移至开头 ，这个很重要，不小心很容易引起越界
                                        cursor.moveToFirst();
                                        //最后根据索引值获取图片路径
                                        String path = cursor.getString(column_index);
                                        File camera = new File(path);
                                        if (camera.exists() && camera.length() > 0) {
                                            uploadFiles.onReceiveValue(new Uri[]{myImageUri});
                                        } else {
                                            camera.delete();
                                        }
                                    }
                                    if (myVideoUri != null) {
                                        String[] proj2 = {MediaStore.Images.Media.DATA};

                                        cursor2 = getContentResolver().query(myVideoUri, proj2, null, null, null);

                                        //获取文件路径所在列的索引
                                        int column_index2 = cursor2.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                                        //将光标移至开头 ，这个很重要，不小心很容易引起越界
                                        cursor2.moveToFirst();
                                        //最后根据索引值获取视频路径
                                        String path2 = cursor2.getString(column_index2);
                                        File camera2 = new File(path2);
                                        if (camera2.exists() && camera2.length() > 0) {
                                            uploadFiles.onReceiveValue(new Uri[]{myVideoUri});
                                        } else {
                                            camera2.delete();

                                        }

                                    }


                                } catch (Exception e) {
                                    // 查询失败时忽略
                                } finally {
                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                    if (cursor2 != null) {
                                        cursor2.close();
                                    }
                                }
                            } else {
                                uploadFiles.onReceiveValue(null);

                            }


                        } else {
                            // Both kinds accepted before Android 10: a non-empty photo file is
                            // compressed and sent. Otherwise the video path is checked, and a
                            // 0-byte video file is deleted instead of answered.
                            if (mIsImage && mIsVideo) {
                                File file = new File(mMCameraFilePath);
                                if (file.exists() && file.length() > 0) {
                                    File kkk = getCacheDir();
                                    if (kkk.exists()) {
                                        try {
                                            File kkFile = new File(kkk.getAbsolutePath().concat(File.separator)
                                                    .concat(System.currentTimeMillis() + "").concat(".jpg"));
                                            kkFile.createNewFile();
                                            BitmapUtils.compressPic(1200 * 1024, file, kkFile, Bitmap.CompressFormat.JPEG);
                                            file = kkFile;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                    if (file.exists() && file.length() > 0) {
                                        Uri resultUri = Uri.fromFile(file);
                                        uploadFiles.onReceiveValue(new Uri[]{resultUri});
                                    } else {
                                        if (file.exists() && file.length() <= 0)
                                            file.delete();
                                        else {
                                            uploadFiles.onReceiveValue(null);

                                        }
                                    }
                                } else {
                                    File file2 = new File(mCamerVideoFilePath);
                                    if (file2.exists() && file2.length() > 0) {
                                        Uri resultUri = Uri.fromFile(file2);
                                        uploadFiles.onReceiveValue(new Uri[]{resultUri});
                                    } else {
                                        if (file2.exists() && file2.length() <= 0)
                                            file2.delete();

                                        else
                                            uploadFiles.onReceiveValue(null);

                                    }

                                }


                            } else {
                                if (mIsImage) {
                                    File file = new File(mMCameraFilePath);
                                    File kkk = getCacheDir();
                                    if (kkk.exists()) {
                                        try {
                                            File kkFile = new File(kkk.getAbsolutePath().concat(File.separator)
                                                    .concat(System.currentTimeMillis() + "").concat(".jpg"));
                                            kkFile.createNewFile();
                                            BitmapUtils.compressPic(1200 * 1024, file, kkFile, Bitmap.CompressFormat.JPEG);
                                            file = kkFile;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                    if (file.exists() && file.length() > 0) {
                                        Uri resultUri = Uri.fromFile(file);
                                        uploadFiles.onReceiveValue(new Uri[]{resultUri});
                                    } else {
                                        if (file.exists() && file.length() <= 0)
                                            file.delete();

                                        else {
                                            uploadFiles.onReceiveValue(null);

                                        }
                                    }
                                } else {
                                    File file = new File(mCamerVideoFilePath);
                                    if (file.exists()) {
                                        Uri resultUri = Uri.fromFile(file);
                                        uploadFiles.onReceiveValue(new Uri[]{resultUri});
                                    } else
                                        uploadFiles.onReceiveValue(null);

                                }

                            }


                        }
                    }
                }

            }


            // End of a picker round: the capture targets, both callbacks and mIsVideo are cleared
            // so the next file input starts without stale state. mIsImage is left as it is.
            mMCameraFilePath = null;
            mCamerVideoFilePath = null;
            myImageUri = null;
            mIsVideo = false;
            myVideoUri = null;
            uploadFile = null;
            uploadFiles = null;
        }

    }

    /**
     * Resolves a picker result for both callbacks in the same way as the REQUEST_FILE_PICKER
     * branch of onActivityResult, with these differences: no empty-file cleanup first, MediaStore
     * URIs sent without querying their files, a resolved path that is not checked for emptiness,
     * and a reset that always runs.
     */
    private void h5File(int resultCode, Intent intent) {
        if (uploadFile != null) {
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();//此处返回的data即已为文件的Uri

            if (result != null) {
                String filePath = UriUtils.getPhotoPathFromContentUri(this, result);
                String fileType = FileType.getFileType(filePath);
                File imgFile = new File(filePath);

                if (mIsVideo && mIsImage) {
                    uploadFile.onReceiveValue(Uri.fromFile(imgFile));
                } else {


                    if (mIsImage) {
                        File pressImage = BitmapUtils.yasuopicture(BaseWebActivity.this,
                                fileType, imgFile);
                        Uri resultUri = null;

                        if (pressImage != null) {
                            resultUri = Uri.fromFile(pressImage);
                        } else
                            resultUri = Uri.fromFile(imgFile);
                        uploadFile.onReceiveValue(resultUri);
                    } else {

                        uploadFile.onReceiveValue(Uri.fromFile(imgFile));
                    }

                }


            } else {

                if (intent != null && intent.getData() != null || resultCode != RESULT_OK) {
                    uploadFile.onReceiveValue(null);

                } else {

                    //以下是取出拍照/拍视频的结果
                    if ((TextUtils.isEmpty(mMCameraFilePath) && TextUtils.isEmpty(mCamerVideoFilePath))) {

                        // With both URIs set, uploadFile is called once for each of them, first
                        // the image and then the video.
                        if (myImageUri != null) {
                            uploadFile.onReceiveValue(myImageUri);
                        }
                        if (myVideoUri != null) {
                            uploadFile.onReceiveValue(myVideoUri);
                        }

                    } else {
                        if (mIsImage && mIsVideo) {
                            File file = new File(mMCameraFilePath);
                            if (file.exists() && file.length() > 0) {
                                File kkk = getCacheDir();
                                if (kkk.exists()) {
                                    try {
                                        File kkFile = new File(kkk.getAbsolutePath().concat(File.separator)
                                                .concat(System.currentTimeMillis() + "").concat(".jpg"));
                                        kkFile.createNewFile();
                                        BitmapUtils.compressPic(1200 * 1024, file, kkFile, Bitmap.CompressFormat.JPEG);
                                        file = kkFile;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                                if (file.exists()) {

                                    Uri resultUri = Uri.fromFile(file);
                                    uploadFile.onReceiveValue(resultUri);
                                } else {
                                    uploadFile.onReceiveValue(null);
                                }
                            } else {
                                File file2 = new File(mCamerVideoFilePath);
                                if (file2.exists()) {
                                    Uri resultUri = Uri.fromFile(file2);
                                    uploadFile.onReceiveValue(resultUri);
                                } else {
                                    uploadFile.onReceiveValue(null);
                                }

                            }


                        } else {
                            if (mIsImage) {
                                File file = new File(mMCameraFilePath);
                                File kkk = getCacheDir();
                                if (kkk.exists()) {
                                    try {
                                        File kkFile = new File(kkk.getAbsolutePath().concat(File.separator)
                                                .concat(System.currentTimeMillis() + "").concat(".jpg"));
                                        kkFile.createNewFile();
                                        BitmapUtils.compressPic(1200 * 1024, file, kkFile, Bitmap.CompressFormat.JPEG);
                                        file = kkFile;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                                if (file.exists()) {

                                    Uri resultUri = Uri.fromFile(file);
                                    uploadFile.onReceiveValue(resultUri);
                                } else
                                    uploadFile.onReceiveValue(null);
                            } else {
                                File file = new File(mCamerVideoFilePath);
                                if (file.exists()) {
                                    Uri resultUri = Uri.fromFile(file);
                                    uploadFile.onReceiveValue(resultUri);
                                } else
                                    uploadFile.onReceiveValue(null);

                            }

                        }


                    }
                }
            }

        }

        if (uploadFiles != null) {

            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();//此处返回的data即已为文件的Uri

            if (result != null) {
                String filePath = UriUtils.getPhotoPathFromContentUri(this, result);
                String fileType = FileType.getFileType(filePath);
                File imgFile = new File(filePath);


                if (mIsImage && !mIsVideo) {

                    File pressImage = BitmapUtils.yasuopicture(BaseWebActivity.this,
                            fileType, imgFile);
                    Uri resultUri = null;
                    if (pressImage != null) {
                        resultUri = Uri.fromFile(pressImage);
                    } else
                        resultUri = Uri.fromFile(imgFile);
                    uploadFiles.onReceiveValue(new Uri[]{resultUri});
                } else {

                    uploadFiles.onReceiveValue(new Uri[]{Uri.fromFile(imgFile)});
                }


            } else {

                if (intent != null && intent.getData() != null || resultCode != RESULT_OK) {
                    uploadFiles.onReceiveValue(null);

                } else {

                    //以下是取出拍照/拍视频的结果
                    if ((TextUtils.isEmpty(mMCameraFilePath) && TextUtils.isEmpty(mCamerVideoFilePath))) {

                        if (myImageUri != null) {
                            uploadFiles.onReceiveValue(new Uri[]{myImageUri});
                        }
                        if (myVideoUri != null) {
                            uploadFiles.onReceiveValue(new Uri[]{myVideoUri});
                        }

                    } else {
                        if (mIsImage && mIsVideo) {
                            File file = new File(mMCameraFilePath);
                            if (file.exists() && file.length() > 0) {
                                File kkk = getCacheDir();
                                if (kkk.exists()) {
                                    try {
                                        File kkFile = new File(kkk.getAbsolutePath().concat(File.separator)
                                                .concat(System.currentTimeMillis() + "").concat(".jpg"));
                                        kkFile.createNewFile();
                                        BitmapUtils.compressPic(1200 * 1024, file, kkFile, Bitmap.CompressFormat.JPEG);
                                        file = kkFile;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                                if (file.exists()) {

                                    Uri resultUri = Uri.fromFile(file);
                                    uploadFiles.onReceiveValue(new Uri[]{resultUri});
                                } else {
                                    uploadFiles.onReceiveValue(null);
                                }
                            } else {
                                File file2 = new File(mCamerVideoFilePath);
                                if (file2.exists()) {
                                    Uri resultUri = Uri.fromFile(file2);
                                    uploadFiles.onReceiveValue(new Uri[]{resultUri});
                                } else {
                                    uploadFiles.onReceiveValue(null);
                                }

                            }


                        } else {
                            if (mIsImage) {
                                File file = new File(mMCameraFilePath);
                                File kkk = getCacheDir();
                                if (kkk.exists()) {
                                    try {
                                        File kkFile = new File(kkk.getAbsolutePath().concat(File.separator)
                                                .concat(System.currentTimeMillis() + "").concat(".jpg"));
                                        kkFile.createNewFile();
                                        BitmapUtils.compressPic(1200 * 1024, file, kkFile, Bitmap.CompressFormat.JPEG);
                                        file = kkFile;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                                if (file.exists()) {

                                    Uri resultUri = Uri.fromFile(file);
                                    uploadFiles.onReceiveValue(new Uri[]{resultUri});
                                } else
                                    uploadFiles.onReceiveValue(null);
                            } else {
                                File file = new File(mCamerVideoFilePath);
                                if (file.exists()) {
                                    Uri resultUri = Uri.fromFile(file);
                                    uploadFiles.onReceiveValue(new Uri[]{resultUri});
                                } else
                                    uploadFiles.onReceiveValue(null);

                            }

                        }


                    }
                }
            }

        }


        mMCameraFilePath = null;
        mCamerVideoFilePath = null;
        myImageUri = null;
        mIsVideo = false;
        myVideoUri = null;
        uploadFiles = null;
        uploadFile = null;
    }

    @Override
    public void takeSuccess(TResult result) {


    }

    @Override
    public void takeCancel() {
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // Failures reported by the take-photo base class are shown as a toast. Success and cancel
        // are ignored.
        UIHelper.showToast(msg, this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the web view's own paused state in step with the activity.
        mWebView.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();

    }

    @Override
    protected void onDestroy() {
        // Teardown order: a blank page is loaded to stop the current content, the view is detached
        // from its parent before destroy(), and the field is nulled. The download receiver exists
        // only if saveThePicture registered one.
        if (mWebView != null) {
            mWebView.loadDataWithBaseURL(null, "", "text/html",
                    "utf-8", null);
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        if (mDownloadMangerReceiver != null) {
            unregisterReceiver(mDownloadMangerReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // Back goes through web history first and leaves the activity only when there is no
        // history.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Routes the saved data: anything containing "data:image" is decoded locally, and http/https
     * URLs are downloaded. downloadData is cleared afterwards, so a later permission grant cannot
     * save the same image again.
     */
    public void savePic(String data) {
        if (!TextUtils.isEmpty(data) && data.contains("data:image")) {
            // 如果是Base64图片，走这里
            saveBase64Picture(data);
        } else if (!TextUtils.isEmpty(data) && (data.startsWith("http") || data.startsWith("https"))) {
            // 如果是图片的url地址，走这里
            saveThePicture(data);
        }
        downloadData = "";
    }

    /**
     * Queues the URL with DownloadManager over Wi-Fi or mobile data and shows a notification when
     * it completes. The file is media-scanned and listed in the Downloads UI.
     */
    public void saveThePicture(final String imgUrl) {

        try {
            //用DownloadManager下载并保存
            DownloadManager downloadManager = (DownloadManager) this
                    .getSystemService(DOWNLOAD_SERVICE);

            DownloadManager.Request request = new DownloadManager.Request(
                    Uri.parse(imgUrl));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.allowScanningByMediaScanner();
            request.setShowRunningNotification(false);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

            request.setVisibleInDownloadsUi(true);
            imgUrl.replace("/", "");
            // The file goes under a fixed subfolder of the public Downloads directory, named by
            // the current millis with ".jpg" whatever the real type is. For example, 12345 becomes
            // ".../Download/<subfolder>/12345.jpg".
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "Maxus/" + System.currentTimeMillis() + ".jpg");

            downloadManager.enqueue(request);

            // The completion receiver is registered once per activity and kept until onDestroy
            // unregisters it, so further downloads reuse it.
            if (mDownloadMangerReceiver == null) {
                IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                mDownloadMangerReceiver = new DownloadMangerReceiver();
                registerReceiver(mDownloadMangerReceiver, filter);
            }

        } catch (SecurityException e) {
            e.printStackTrace();
            UIHelper.showToast("图片下载失败，请打开本地存储权限", BaseApplication.get());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            UIHelper.showToast("数据格式异常。", BaseApplication.get());
        } catch (Exception e) {
            e.printStackTrace();
            UIHelper.showToast("图片下载失败，请检查开启储存权限", BaseApplication.get());
        }

    }


    public void saveBase64Picture(String strData) {


        if (!TextUtils.isEmpty(strData)) {
            // data:image/jpeg;base64,/dskakf

            try {

                // The extension is cut from the MIME part of the data URI. For
                // "data:image/png;base64,...", splitting on ";" gives "data:image/png", and
                // splitting that on "/" gives "png". Input without these separators throws, and
                // the outer catch reports a failure.
                String imgExt = strData.split(";")[0].split("/")[1]; // png jpg jpeg


                // The target lies in the same Downloads subfolder as URL downloads and is named by
                // the current millis plus the cut extension, for example 12345.png.
                String filePath = AndroidUtils.getDownloadDir().getAbsolutePath() + File.separator + "Maxus/" + System.currentTimeMillis() + "." + imgExt;
                Base64Util.decoderBase64File(strData, filePath);

                // 延迟1s再检查图片是否已保存
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {


                        try {
                            File file = new File(filePath);

                            if (file.exists() && file.length() > 0) {


                                Uri imageUri = Uri.fromFile(file);

                                // The media-scanner broadcast makes the saved file visible to
                                // gallery apps before the user is told where it went.
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri);
                                sendBroadcast(intent);

                                // In the shown path the external storage root is replaced by
                                // "/sdcard". For example, "/storage/emulated/0/Download/x" becomes
                                // "/sdcard/Download/x".
                                UIHelper.showToastLong("图片已保存至" + file.getParentFile().getAbsolutePath().replace(Environment.getExternalStorageDirectory().getAbsolutePath(), "/sdcard"),
                                        BaseApplication.get());


                            }
                        } catch (Exception e) {
                            UIHelper.showToast("图片下载失败，请稍后重试", BaseApplication.get());
                        }
                    }
                }, 1000);


            } catch (Exception e) {
                e.printStackTrace();
                UIHelper.showToast("图片下载失败，请稍后重试", BaseApplication.get());

            }
        }
    }

    /**
     * Makes sure a browser-photos folder exists under the public DCIM directory and records a
     * timestamped ".jpg" path in it. Only the path is stored, and the file is created by whatever
     * writes the capture.
     */
    private void creatFile() {
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File kk = new File(file.getAbsolutePath().concat(File.separator).concat("browser-photos"));
        kk.mkdirs();
        mMCameraFilePath = kk.getAbsolutePath().concat(File.separator).concat(System.currentTimeMillis() + ".jpg");
    }

    /**
     * Inserts an empty row into the external image collection when external storage is mounted,
     * otherwise into the internal one. The returned Uri is where the camera writes on Android 10
     * and later.
     */
    private Uri createImageUri() {
        ContentResolver contentResolver;
        if (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {
            contentResolver = getContentResolver();
            return contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        }
        contentResolver = getContentResolver();
        return contentResolver.insert(
                MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());

    }

    /**
     * Does the same as createImageUri for the video collections.
     */
    private Uri createVideoUri() {
        ContentResolver contentResolver;
        if (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {
            contentResolver = getContentResolver();
            return contentResolver.insert(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        }
        contentResolver = getContentResolver();
        return contentResolver.insert(
                MediaStore.Video.Media.INTERNAL_CONTENT_URI, new ContentValues());

    }


    /**
     * Makes sure a browser-videos folder exists under the public DCIM directory and records a
     * timestamped ".mp4" path for video capture.
     */
    private void createMediaFile() {
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File kk = new File(file.getAbsolutePath().concat(File.separator).concat("browser-videos"));
        kk.mkdirs();
        mCamerVideoFilePath = kk.getAbsolutePath().concat(File.separator).concat(System.currentTimeMillis() + ".mp4");

    }

    public void test(View view) {
        L.cc(mWebView.getSettings().getUserAgentString());
    }


    /**
     * Creates and registers an IWXAPI for the request's appId and sends the pay request. If the
     * app is not installed or sendReq returns false, a PayResp with ERR_UNSUPPORT and an
     * explanatory text is posted on the default EventBus, so subscribers waiting for a payment
     * result still receive one.
     */
    public void wxPaySendReq(Context context, PayReq req) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, req.appId);
        api.registerApp(req.appId);
        if (!api.isWXAppInstalled() || !api.sendReq(req)) {
            PayResp resp = new PayResp();
            resp.errCode = BaseResp.ErrCode.ERR_UNSUPPORT;
            resp.errStr = "未安装微信或微信版本过低";
            EventBus.getDefault().post(resp);
        }
    }


    interface OnNativeAddressBookListener {
        void onNativeAddress(String data);
    }
}

/*
 * Opens a document given by routing extras and shows it in a SuperFileView2, either from a local
 * path or after downloading it from an http(s) URL. Control flows from afterViews to init, which
 * registers a path listener on the viewer and then calls show(); the listener picks between direct
 * display and downLoadFromNet. Each download callback records the reported type in fileType and
 * builds the app bar menu, so the menu depends on that download having finished. A download item
 * in the menu leads through the storage permission check to downloadFile, which saves the URL
 * using a name derived from fileType.
 */
package com.braroto.yjlife.feature.activity.previewfile;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quaviza.common.BaseApplication;
import com.quaviza.common.sharecenter.FuncationMethodCallback;
import com.quaviza.common.sharecenter.ShareUtils;
import com.quaviza.common.sharecenter.model.FuncationModel;
import com.quaviza.common.sharecenter.model.ShareModel;
import com.quaviza.commonutil.util.GsonUtils;
import com.quaviza.commonutil.util.PermissionUtil;
import com.quaviza.commonutil.util.SysIntentUtil;
import com.quaviza.commonutil.util.UIHelper;
import com.quaviza.commonutil.widget.AppBar;
import com.braroto.yjlife.BaseActivity;
import com.braroto.yjlife.R;
import com.braroto.yjlife.downloadmanger.LoadFileModel;
import com.braroto.yjlife.downloadmanger.SystemDownloadFile;
import com.braroto.yjlife.widget.EmptyLayout;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileDisplayActivity extends BaseActivity {
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION_FILE = 1001;
    /**
     * Either an http(s) URL or a local file path; an empty value makes afterViews show a toast and
     * finish.
     */
    @Autowired (name = "fileUrl")
    String filePath;
    /**
     * Passed to setMenuVisibility; the menu is built only when this equals View.VISIBLE, which is
     * 0, the same as an int field's default.
     */
    @Autowired (name = "visibility")
    int visibility;
    /**
     * JSON handed to ShareUtils.function; when empty, initMenu builds a default share model and
     * serialises it here.
     */
    @Autowired(name = "menuJson")
    String menuJson;
    SuperFileView2 mSuperFileView;

    private AppBar mAppBar;
    private LinearLayout mContainer;

    private String TAG = "FileDisplayActivity";
    private EmptyLayout mEmptyLayout;
    private ViewStub mViewStub;
    /**
     * Holds the string reported by the download callback, so it stays null until a download has
     * reported back.
     */
    private String fileType;
    /**
     * Guards addMenu so repeated initMenu calls, such as after a retried download, add the menu
     * only once.
     */
    private boolean mMenuAdded;

    @Override
    protected int getLayoutId() {
        return R.layout.act_file_display;
    }

    @Override
    protected void afterViews() {
        // Injection has to happen before filePath is checked, otherwise the routed fields are
        // still unset.
        ARouter.getInstance().inject(this);
        if(!TextUtils.isEmpty( filePath)){
            init();
        }else {
            UIHelper.showToast("无法打开，预览失败", BaseApplication.get());
            finish();
        }
    }

    public void init() {
        mAppBar = findViewById(R.id.appBar);
        this.setAppBar(mAppBar);


        mContainer = (LinearLayout) findViewById(R.id.activity_file_display);

        // Remote URLs get a generic browsing title; local files keep the app bar's existing title.
        if(filePath.startsWith("http")|| filePath.startsWith("https")){
            mAppBar.setTitle("内容浏览");
        }
        try {
            mSuperFileView = (SuperFileView2) findViewById(R.id.mSuperFileView);
            // The viewer asks for its content through this callback, which is why the listener is
            // registered before show() is called below.
            mSuperFileView.setOnGetFilePathListener(new SuperFileView2.OnGetFilePathListener(){
                //获取文件路径并显示
                @Override
                public void onGetFilePath(final SuperFileView2 mSuperFileView2) {
                    getFilePathAndShowFile(mSuperFileView2);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Stays null if the lookup or cast in the try block failed, in which case nothing is
        // shown.
        if (mSuperFileView != null) {
            mSuperFileView.show();
        }
    }

    //由于分享的类型是json格式的
    public void initMenu() {
        // When no menuJson was routed in, the default JSON shares filePath as both URL and
        // description with type 1. A download item is added only for an http(s) path whose
        // fileType contains "pdf", e.g. a fileType containing "pdf" yields one item with method
        // "download". Once built, menuJson is non-empty and is not rebuilt.
        mAppBar.setMenuVisibility(visibility);
        if (visibility == View.VISIBLE) {
            if (TextUtils.isEmpty(menuJson)) {
                ShareModel shareModel = new ShareModel();
                shareModel.description = filePath;
                shareModel.title = "分享";
                shareModel.url = filePath;
                shareModel.type = 1;
                FuncationModel funcationModel = new FuncationModel();
                funcationModel.setShareModel(shareModel);

                if ((filePath.startsWith("http") || filePath.startsWith("https")) && !TextUtils.isEmpty(fileType)) {
                    if (fileType.contains("pdf")) {
                        FuncationModel.FuncationItem item = new FuncationModel.FuncationItem();
                        item.setIcon("common_ic_share");
                        item.setTitle("下载");
                        item.setMethod("download");
                        List<FuncationModel.FuncationItem> items = new ArrayList<>();
                        items.add(item);
                        funcationModel.setItem(items);
                    }
                }
                menuJson = GsonUtils.toJson(funcationModel);
            }
            if (mMenuAdded) {
                return;
            }
            mMenuAdded = true;
            // The click lambda reads the menuJson field at click time, so it always uses the
            // latest value.
            mAppBar.addMenu(view -> {
                // The share listener callbacks do nothing; only the function callback acts, and a
                // "download" method starts the permission check.
                ShareUtils.function(FileDisplayActivity.this, menuJson, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                }, new FuncationMethodCallback() {
                    @Override
                    public void funcationcallback(String method) {
                        if ("download".equals(method)) {
                            getPermission();
                        }
                    }
                });
            });
        }
    }

    /**
     * 获取文件路径并显示
     *
     * @param mSuperFileView2
     */
    private void getFilePathAndShowFile(final SuperFileView2 mSuperFileView2) {
        // Only URL prefixes choose the network path; everything else is opened as a local File.
        if (filePath != null && (filePath.startsWith("http") || filePath.startsWith("https"))) {
            downLoadFromNet(true, filePath, mSuperFileView2);
        } else {
            //若加载本地文件，调用此处
            mSuperFileView2.displayFile(new File(getFilePath()));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sets LoadFileModel's static cancle flag before stopping the viewer's display.
        LoadFileModel.cancle = true;
        if (mSuperFileView != null) {
            mSuperFileView.onStopDisplay();
        }
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    private String getFilePath() {
        return filePath;
    }

    /**
     * 从服务器下载文件
     *
     * @param fileUrl 文件url
     */
    private void downLoadFromNet(boolean fromNet, String fileUrl, final SuperFileView2 superFileView) {
        // The dialog is dismissed on every status. Status 0 displays the file, 1 shows the error
        // layout, and any other status only updates fileType and the menu.
        showProgressDialog();
        LoadFileModel.loadFile(true, fileUrl, new LoadFileModel.downLoadListener() {
            @Override
            public void getdownloadStatus(int status, File file, String filePath) {
                dismissProgressDialog();
                // The callback's third argument is stored as the type string that initMenu and
                // downloadFile read.
                fileType = filePath;
                initMenu();
                if (status == 0) {
                    superFileView.displayFile(file);
                } else if (1 == status) {
                    showError();
                }
            }
        });
    }

    private void showError() {
        //长时间无网络展示
        if (mViewStub == null) {
            mViewStub = (ViewStub) findViewById(R.id.home_view_stub);
            mViewStub.inflate();
            mEmptyLayout = (EmptyLayout) findViewById(R.id.mEmptyLayout);
            // A retry click resets the empty layout to state 0 and runs the whole download again,
            // which calls initMenu again.
            mEmptyLayout.setEmptyClickListener(view1 -> {
                mEmptyLayout.setEmptyView(0);
                downLoadFromNet(false, filePath, mSuperFileView);
            });
        }
        mEmptyLayout.setEmptyView(3);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_FILE) {
            // grantResults is empty when the request was interrupted, so that case is treated like
            // a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadFile();
            } else {
                //权限被拒绝，提示去设置
                Activity activity = BaseApplication.get().getTopActivity();
                new android.app.AlertDialog.Builder(activity)
                        .setTitle(R.string.warm_tips)
                        .setMessage("您已经拒绝了读取文件权限，请手动设置")
                        .setPositiveButton("去设置", (dialog, which) -> SysIntentUtil.goSettings(BaseApplication.get()))
                        .setNegativeButton("不了", null)
                        .show();
            }
        }
    }

    /**
     * 下载权限判断
     */
    public void getPermission() {
        // With the permission already held, the download starts at once. Otherwise a
        // non-cancelable rationale dialog is shown first when the system asks for one; dismissing
        // it with the negative button does nothing.
        if (!PermissionUtil.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                new android.app.AlertDialog.Builder(this)
                        .setTitle(R.string.warm_tips)
                        .setMessage("为了正常使用,需要读取文件权限，否则可能无法正常使用此功能。")
                        .setCancelable(false)
                        .setPositiveButton("好的", (dialog, which) -> {
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                    REQUEST_PERMISSION_FILE);
                        })
                        .setNegativeButton("残忍拒绝", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSION_FILE);
            }
        } else {
            downloadFile();
        }
    }

    //下载文件
    private void downloadFile() {
        // Saves the original URL under a file name that LoadFileModel derives from fileType.
        SystemDownloadFile.saveFile(filePath, LoadFileModel.getFileName(fileType));
    }


    /**
     * Maps an index to a fixed sample path: 0 gives a remote document, 1 to 5 give files on
     * external storage, and any other index returns null.
     */
    private String getFilePath(int i) {
        switch (i) {
            case 0:
                return "http://www.hrssgz.gov.cn/bgxz/sydwrybgxz/201101/P020110110748901718161.doc";
            case 1:
                return "/storage/emulated/0/test.docx";
            case 2:
                return "/storage/emulated/0/test.txt";

            case 3:
                return "/storage/emulated/0/test.xlsx";
            case 4:
                return "/storage/emulated/0/test.pptx";
            case 5:
                return "/storage/emulated/0/test.pdf";
        }
        return null;
    }

}

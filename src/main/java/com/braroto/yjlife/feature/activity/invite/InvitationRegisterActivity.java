/*
 * Builds an invitation screen that turns an invitation URL carrying the current user's uuid into a
 * QR code image, then lets the user save or share it. afterViews sets up the app bar, asks for
 * storage permissions, and writes the QR code to a JPEG under the app's files directory once they
 * are granted. The save button snapshots the QR layout into an image on its first success and
 * after that only reports the saved path. The share button sends the same URL through ShareUtils,
 * and onActivityResult passes results to UMShareAPI so the share flow can finish.
 */
package com.braroto.yjlife.feature.activity.invite;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaviza.common.BaseApplication;
import com.quaviza.common.newmvp.widget.CustomToast;
import com.quaviza.common.newmvp.widget.OnNoDoubleClickListener;
import com.quaviza.common.sharecenter.ShareUtils;
import com.quaviza.commonutil.util.AppConfig;
import com.quaviza.commonutil.util.UIHelper;
import com.quaviza.commonutil.util.ViewSaveImageUtils;
import com.quaviza.commonutil.widget.AppBar;
import com.quaviza.yjlife.util.QRCodeUtil;
import com.braroto.yjlife.BaseActivity;
import com.braroto.yjlife.R;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.functions.Consumer;

import java.io.File;

public class InvitationRegisterActivity extends BaseActivity {

    /**
     * Path of the written QR image, assigned only inside the permission callback.
     */
    private String filePath;
    private boolean IsQrcodeOK;
    /**
     * Lets anonymous listeners inside this class get the activity as an Activity.
     */
    private Activity getActivity() {
        return this;
    }
    /**
     * Becomes true only in onSucceed and is never reset, so a failed save leaves it false and the
     * next press tries again.
     */
    private boolean isSaveQRCode = false;
    private String mfilePath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invitation_register;
    }

    @Override
    protected void afterViews() {
        initAppBar();
        initQrcodeI();
        // This button gets its listener here rather than from the binding class, which binds the
        // field but attaches no click handler to it.
        btnInvitationSaveimage.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (!isSaveQRCode) {
                    // The snapshot is taken of layoutInvitationRegisterImage, so if the QR image
                    // never loaded the saved picture lacks it.
                    ViewSaveImageUtils.viewSaveToImage(layoutInvitationRegisterImage, new ViewSaveImageUtils.OnSaveListEner() {
                        @Override
                        public void onStart() {
                            new CustomToast(getActivity(), "正在保存......").show();

                        }

                        @Override
                        public void onSucceed(String s) {
                            mfilePath = s;
                            isSaveQRCode = true;
                            new CustomToast(getActivity(), "保存至:" + s).show();

                        }

                        // A failure shows nothing and leaves isSaveQRCode false.
                        @Override
                        public void onFailure(String s) {

                        }

                        @Override
                        public void onFinish() {

                        }
                    });
                } else {
                    UIHelper.showToast("已保存至:" + mfilePath, BaseApplication.get());
                }
            }
        });
    }

    public void initQrcodeI() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // requestEach emits one Permission per requested permission, so accept runs twice; when
        // both are granted, each run writes its own timestamped file and the image view ends up
        // with the later one.
        rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<com.tbruyelle.rxpermissions2.Permission>() {
                    @Override
                    public void accept(com.tbruyelle.rxpermissions2.Permission permission) throws Exception {
                        if (permission.granted) {
                            // Gives a path such as <root>/qr_<millis>.jpg, where <root> comes from
                            // getFileRoot.
                            filePath = getFileRoot(getApplicationContext()) + File.separator
                                    + "qr_" + System.currentTimeMillis() + ".jpg";
                            // This URL is built again in onViewClicked for sharing, so both
                            // strings must change together to keep the QR code and the shared link
                            // the same.
                            IsQrcodeOK = QRCodeUtil.createQRImage(AppConfig.WEB_URL+"InvitationRegister.html#/register?uuid="+BaseApplication.getUser_2().getUuid(),
                                    1000, 1000, null,
                                    filePath);
                            // The image is set only when writing succeeded; otherwise the view
                            // keeps whatever the layout shows.
                            if(IsQrcodeOK){
                                ivInvitationQrcode.setImageURI(Uri.fromFile(new File(filePath)));
                            }
                        }
                    }
                });
    }

    @BindView(R.id.mAppBar)
    AppBar mAppBar;
    @BindView(R.id.iv_invitation_qrcode)
    ImageView ivInvitationQrcode;
    @BindView(R.id.btn_invitation_saveimage)
    Button btnInvitationSaveimage;
    @BindView(R.id.btn_invitation_share)
    Button btnInvitationShare;
    @BindView(R.id.layout_invitation_register_image)
    ConstraintLayout layoutInvitationRegisterImage;

    private void initAppBar(){
        mAppBar.setTitle("邀请注册");
        mAppBar.setMenuVisibility(View.GONE);
        mAppBar.setBtnBackListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                finish();
            }
        });
    }
    /**
     * Both the QR image and the share button are routed here, but only the share button acts; a
     * tap on the image does nothing.
     */
    @OnClick({R.id.iv_invitation_qrcode, R.id.btn_invitation_share})
    public void onViewClicked(View view) {
        if(view.getId()==R.id.btn_invitation_share){
            ShareUtils.shareWeb(getActivity(), "注册邀请", "下载“上汽轻卡”APP认证车主，会员豪礼享不停", null, AppConfig.WEB_URL+"InvitationRegister.html#/register?uuid="+BaseApplication.getUser_2().getUuid());
        }
    }
    /**
     * 返回文件存储根目录
     *
     * @param context 上下文
     * @return string
     */
    private String getFileRoot(Context context) {
        // External app storage is used only when media is mounted and getExternalFilesDir returns
        // non-null; every other case falls back to the internal files directory.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File external = context.getExternalFilesDir(null);
            if (external != null) {
                return external.getAbsolutePath();
            }
        }
        return context.getFilesDir().getAbsolutePath();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK receives the result after the base class, so share callbacks started from
        // onViewClicked can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}

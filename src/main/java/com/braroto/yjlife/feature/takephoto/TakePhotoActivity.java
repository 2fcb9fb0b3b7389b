/*
 * Base activity for screens that obtain photos through a TakePhoto helper. It forwards creation,
 * saved state and activity results to that helper, and handles runtime permission results for
 * request code 119 through TPermissionManager. The helper is built lazily behind a
 * TakePhotoProxyHandler proxy over a TakePhotoImpl, with this activity as both its context and its
 * result listener. invoke checks permission for a requested method and keeps the call's
 * InvokeParam while the state is WAIT, so the later permission result can be matched to it.
 * Subclasses supply the result callbacks and can open a two-option chooser.
 */
package com.braroto.yjlife.feature.takephoto;

import android.content.Intent;
import android.os.Bundle;

import com.braroto.yjlife.BaseActivity;
import com.braroto.yjlife.R;
import com.braroto.yjlife.feature.takephoto.model.CompressConfig;
import com.braroto.yjlife.feature.takephoto.model.CropOptions;
import com.braroto.yjlife.feature.takephoto.model.InvokeParam;
import com.braroto.yjlife.feature.takephoto.model.LubanOptions;
import com.braroto.yjlife.feature.takephoto.model.TContextWrap;
import com.braroto.yjlife.feature.takephoto.permission.InvokeListener;
import com.braroto.yjlife.feature.takephoto.permission.TPermissionManager;
import com.braroto.yjlife.feature.takephoto.permission.TakePhotoProxyHandler;
import com.braroto.yjlife.feature.takephoto.view.SingleSelectDialog;

/**
 * 获取照片 activity
 */
public abstract class TakePhotoActivity extends BaseActivity implements InvokeListener, TakePhoto.TakeResultListener {

    private TakePhoto takePhoto;
    private InvokeParam invokeParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getTakePhoto creates the helper on first use, so it exists and receives the saved state
        // before super.onCreate runs.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getTakePhoto().onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 119 is treated as a TakePhoto permission request. The stored
        // invokeParam is passed on together with the resulting state.
        if (119 == requestCode) {
            TPermissionManager.State type = TPermissionManager.onRequestPermissionsResult(permissions, grantResults);
            TPermissionManager.handlePermissionsResult(this, type, invokeParam, this);
        }
    }

    public TakePhoto getTakePhoto() {
        // Built once and reused for the activity's lifetime.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoProxyHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public TPermissionManager.State invoke(InvokeParam invokeParam) {
        TPermissionManager.State type = TPermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // Only a WAIT state keeps the parameters for onRequestPermissionsResult; other states are
        // just returned.
        if (TPermissionManager.State.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * Shows a two-item chooser: item 0 takes a photo and item 1 picks up to count images. Both
     * items first enable Luban compression with a maximum size of 1048576, which is 1024 × 1024.
     * When isCrop is set, both request a 1:1 crop with own-crop turned off.
     */
    public void showChoseDialog(int count, boolean isCrop) {
        new SingleSelectDialog.Builder(this)
                .setItems(R.array.take_photo_arrays, (dialog, which) -> {

                    if (which == 0) {// 拍照
                        getTakePhoto().onEnableCompress(CompressConfig.ofLuban(new LubanOptions.Builder().setMaxSize(1048576).create()), true);
                        if (isCrop) {
                            getTakePhoto().takePhotoWithCrop(new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(false).create());
                        } else {
                            getTakePhoto().takePhoto();
                        }

                    } else if (which == 1) { // 多图选择
                        getTakePhoto().onEnableCompress(CompressConfig.ofLuban(new LubanOptions.Builder().setMaxSize(1048576).create()), true);
                        if (isCrop) {
                            getTakePhoto().onPickMultiWithCrop(count, new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(false).create());
                        } else {
                            getTakePhoto().onPickMulti(count);
                        }

                    }
                }).show();

    }

}

package com.braroto.yjlife.feature.takephoto;

import android.content.Intent;
import android.os.Bundle;

import com.braroto.yjlife.feature.takephoto.model.CompressConfig;
import com.braroto.yjlife.feature.takephoto.model.CropOptions;
import com.braroto.yjlife.feature.takephoto.model.TResult;

/**
 * Takes a photo with the camera or picks pictures of the gallery, crops and compresses them and
 * hands the result to a TakeResultListener.
 */
public interface TakePhoto {

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Compresses what is taken from now on; showDialog shows a wait dialog meanwhile.
     */
    void onEnableCompress(CompressConfig config, boolean showDialog);

    void takePhoto();

    void takePhotoWithCrop(CropOptions options);

    /**
     * Picks up to limit pictures of the gallery.
     */
    void onPickMulti(int limit);

    void onPickMultiWithCrop(int limit, CropOptions options);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}

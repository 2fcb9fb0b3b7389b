/*
 * Runs one photo request across activity results. takePhoto and onPickMulti start another activity
 * with a request code, and the host activity must forward onActivityResult here, which sends the
 * pictures to crop and then to process. crop either hands a single picture to the system crop
 * activity, whose result comes back through onActivityResult a second time, or leaves the centred
 * cut to process. process crops and compresses on an io thread and reports a TResult to the
 * listener on the main thread. The pending outPath and the crop and compress settings live in
 * fields, so the host must also call onSaveInstanceState and onCreate to keep them across activity
 * recreation.
 */
package com.braroto.yjlife.feature.takephoto;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.quaviza.commonutil.widget.LProgressDialog;
import com.braroto.yjlife.feature.takephoto.luban.Luban;
import com.braroto.yjlife.feature.takephoto.model.CompressConfig;
import com.braroto.yjlife.feature.takephoto.model.CropOptions;
import com.braroto.yjlife.feature.takephoto.model.Image;
import com.braroto.yjlife.feature.takephoto.model.TImage;
import com.braroto.yjlife.feature.takephoto.model.TResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Takes photos with the camera app or picks them with ImageSelectActivity, then crops them to the
 * asked aspect ratio and compresses them with Luban, off the main thread.
 */
public class TakePhotoImpl implements TakePhoto {

    /**
     * These codes tell onActivityResult which step a result belongs to. Any other code is ignored,
     * so the host can forward all its results here, but its own request codes must differ from
     * these three.
     */
    private static final int REQUEST_CAMERA = 1001;
    private static final int REQUEST_PICK = 1002;
    private static final int REQUEST_CROP = 1003;
    private static final String KEY_OUT_PATH = "takephoto_out_path";
    private static final String KEY_CROP = "takephoto_crop";
    private static final String KEY_COMPRESS = "takephoto_compress";
    private static final String KEY_SHOW_DIALOG = "takephoto_show_dialog";

    private final Activity activity;
    private final TakeResultListener listener;
    private CompressConfig compressConfig;
    private boolean showCompressDialog;
    /**
     * Crop settings of the request in progress, or null when no crop is wanted; each start method
     * overwrites them.
     */
    private CropOptions cropOptions;
    /**
     * Where the camera or the crop app writes its picture.
     */
    private String outPath;
    /**
     * Created on first use and reused for later requests.
     */
    private LProgressDialog progressDialog;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The bundle is null on first creation, and then the fields keep their defaults.
        if (savedInstanceState != null) {
            outPath = savedInstanceState.getString(KEY_OUT_PATH);
            cropOptions = (CropOptions) savedInstanceState.getSerializable(KEY_CROP);
            compressConfig = (CompressConfig) savedInstanceState.getSerializable(KEY_COMPRESS);
            showCompressDialog = savedInstanceState.getBoolean(KEY_SHOW_DIALOG);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The camera app may run while this activity is destroyed, and without the saved path
        // outPath would be null when the result arrives.
        outState.putString(KEY_OUT_PATH, outPath);
        outState.putSerializable(KEY_CROP, cropOptions);
        outState.putSerializable(KEY_COMPRESS, compressConfig);
        outState.putBoolean(KEY_SHOW_DIALOG, showCompressDialog);
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showDialog) {
        this.compressConfig = config;
        this.showCompressDialog = showDialog;
    }

    @Override
    public void takePhoto() {
        takePhotoWithCrop(null);
    }

    @Override
    public void takePhotoWithCrop(CropOptions options) {
        cropOptions = options;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // newOutUri also sets outPath, which the camera result branch reads later. The
        // FileProvider URI and the grant flags let the camera app write into this app's cache
        // folder.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, newOutUri());
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            // With no camera app installed, no result will ever come, so the failure is reported
            // at once.
            listener.takeFail(new TResult(null), "没有可以拍照的应用");
        }
    }

    @Override
    public void onPickMulti(int limit) {
        onPickMultiWithCrop(limit, null);
    }

    @Override
    public void onPickMultiWithCrop(int limit, CropOptions options) {
        cropOptions = options;
        activity.startActivityForResult(new Intent(activity, ImageSelectActivity.class)
                .putExtra("iamge_select_limit", limit), REQUEST_PICK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_PICK && requestCode != REQUEST_CROP) {
            return;
        }
        // Any result other than OK, including backing out of the crop app, is reported as a
        // cancel.
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            crop(Collections.singletonList(outPath));
        } else if (requestCode == REQUEST_PICK) {
            // A missing intent or extra gives an empty path list, which process reports as a
            // cancel.
            ArrayList<Image> images = data == null ? null : data.getParcelableArrayListExtra("images_result");
            List<String> paths = new ArrayList<>();
            if (images != null) {
                for (Image image : images) {
                    paths.add(image.path);
                }
            }
            crop(paths);
        } else {
            // The crop app has written its picture to outPath.
            process(Collections.singletonList(outPath), false);
        }
    }

    /**
     * A single picture goes to the system's crop app when asked for and one is installed; other
     * crops are made here, centred, in process().
     */
    private void crop(List<String> paths) {
        // The crop app is used only when a crop was asked for without the own-crop flag and there
        // is exactly one picture; picking several pictures with a crop always takes the in-app
        // path.
        if (cropOptions != null && !cropOptions.isWithOwnCrop() && paths.size() == 1) {
            // This replaces outPath with a new file, so the cropped picture goes to a different
            // file from the camera's, and the crop result branch reads that new file.
            Uri outUri = newOutUri();
            Intent intent = new Intent("com.android.camera.action.CROP")
                    .setDataAndType(FileProvider.getUriForFile(activity, authority(), new File(paths.get(0))), "image/*")
                    .putExtra("crop", "true")
                    .putExtra("aspectX", cropOptions.getAspectX())
                    .putExtra("aspectY", cropOptions.getAspectY())
                    .putExtra("return-data", false)
                    .putExtra(MediaStore.EXTRA_OUTPUT, outUri)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Grant flags cover the data and ClipData URIs, so putting outUri in the ClipData
            // extends the write grant to the output file.
            intent.setClipData(ClipData.newRawUri("", outUri));
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivityForResult(intent, REQUEST_CROP);
                return;
            }
        }
        // ownCrop is true whenever crop options exist and the crop app was not started, for
        // example with the own-crop flag, several pictures or no crop activity installed.
        process(paths, cropOptions != null);
    }

    private void process(List<String> paths, boolean ownCrop) {
        if (paths.isEmpty()) {
            listener.takeCancel();
            return;
        }
        // The dialog shows only when compression is on and asked for, and not for a finishing
        // activity, where showing a window can fail.
        if (showCompressDialog && compressConfig != null && !activity.isFinishing()) {
            if (progressDialog == null) {
                progressDialog = new LProgressDialog(activity, "请稍等～", true);
            }
            progressDialog.show();
        }
        // Any exception from cropping or compressing fails the whole batch, so no partial result
        // reaches the listener.
        Observable.fromCallable(() -> {
            List<TImage> images = new ArrayList<>(paths.size());
            for (String path : paths) {
                File file = ownCrop ? cropCentre(new File(path)) : new File(path);
                if (compressConfig != null) {
                    // The cropped or original file is replaced by Luban's output, limited to the
                    // configured maximum size.
                    file = Luban.compress(activity, file, compressConfig.getLubanOptions().getMaxSize());
                }
                images.add(new TImage(file.getAbsolutePath()));
            }
            return images;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(images -> {
                    dismissDialog();
                    listener.takeSuccess(new TResult(images));
                }, throwable -> {
                    dismissDialog();
                    listener.takeFail(new TResult(null), "图片处理失败：" + throwable.getMessage());
                });
    }

    /**
     * The largest centred part of the picture with the crop's aspect ratio, as a JPEG.
     */
    private File cropCentre(File source) throws IOException {
        Bitmap bitmap = Luban.decode(source, null);
        if (bitmap == null) {
            throw new IOException("无法读取图片 " + source);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Clamping to at least 1 prevents division by zero for zero or negative aspect values.
        int aspectX = Math.max(1, cropOptions.getAspectX());
        int aspectY = Math.max(1, cropOptions.getAspectY());
        // The two ratios are compared by cross-multiplying in long to avoid int overflow. For a
        // 4000x3000 picture at 1:1, 4000 > 3000, so width becomes 3000. For 3000x4000 at 16:9,
        // 27000 < 64000, so height becomes 3000*9/16 = 1687.
        if ((long) width * aspectY > (long) height * aspectX) {
            width = (int) ((long) height * aspectX / aspectY);
        } else {
            height = (int) ((long) width * aspectY / aspectX);
        }
        // The offsets centre the cut: 4000x3000 cut to 3000x3000 starts at x 500, y 0.
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
        // The time and the source name keep repeated crops from overwriting each other.
        File target = new File(Luban.getPhotoCacheDir(activity), "crop_" + System.currentTimeMillis() + "_" + source.getName() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(target)) {
            // try-with-resources closes the stream even when compress or the write fails.
            cropped.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return target;
    }

    private Uri newOutUri() {
        File dir = new File(activity.getCacheDir(), "takephoto");
        // mkdirs returns false when the folder already exists, and that result is not needed.
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        outPath = file.getAbsolutePath();
        // getUriForFile throws IllegalArgumentException unless a FileProvider with this authority
        // covers the cache folder's takephoto directory.
        return FileProvider.getUriForFile(activity, authority(), file);
    }

    private String authority() {
        return activity.getPackageName() + ".fileprovider";
    }

    private void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}

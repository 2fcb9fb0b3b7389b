/*
 * Hosts an X5 web view and answers its pages' file-upload requests. The chrome client set up in
 * afterViews stores whichever upload callback the page supplies and picks image or video mode from
 * the accepted types. It then reserves a timestamped camera path with creatFile and launches a
 * picker under request code 101. onActivityResult resolves the result to a file, either picked
 * content or the camera shot, and hands its file URI (or null) to the stored callback. It then
 * clears the shared callback and path fields.
 */
package com.braroto.yjlife.feature.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import com.tencent.smtt.sdk.ValueCallback;

import com.quaviza.common.webview.X5WebView;
import com.quaviza.commonutil.util.FileType;
import com.quaviza.commonutil.util.IntentUtil;
import com.quaviza.commonutil.util.UriUtils;
import com.quaviza.commonutil.util.image.BitmapUtils;
import com.braroto.yjlife.R;
import com.braroto.yjlife.fragment.BaseCacheFragment;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.io.File;

public class BaseWebFragment extends BaseCacheFragment {
    /**
     * Ties the picker launch to its result in onActivityResult; both sides must use this same
     * value.
     */
    private int REQUEST_FILE_PICKER = 101;
    /**
     * Filled by the openFileChooser overloads and answered with one URI or null;
     * mFilePathCallbacks below is filled by onShowFileChooser and answered with a one-element
     * array or null.
     */
    public ValueCallback<Uri> mFilePathCallback;
    public ValueCallback<Uri[]> mFilePathCallbacks;
    private String mMCameraFilePath;
    public X5WebView mWebView;
    /**
     * True selects image mode for the picker intent; switched to false when an accepted type
     * mentions video.
     */
    private boolean mIsImage = true;

    @Override
    public void afterViews() {

        mWebView = findViewById(R.id.mWebView);

        mWebView.setWebChromeClient(new WebChromeClient() {

            // This overload carries no accept type, so the empty string sends it down the image
            // path.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                    openFileChooser(valueCallback,"");
            }
            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                mFilePathCallback = valueCallback;
                if (acceptType != null && acceptType.contains("video")) {
                    mIsImage = false;
                } else {
                    mIsImage = true;
                }

                creatFile();

                startActivityForResult(IntentUtil.createDefaultOpenableIntent(mMCameraFilePath, mIsImage), REQUEST_FILE_PICKER);
            }

            // The capture hint is ignored, so this is handled exactly like the two-argument form.
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                openFileChooser(valueCallback,acceptType);
            }

            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                mFilePathCallbacks = valueCallback;
                mIsImage = true;
                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                if (acceptTypes != null) {
                    for (String acceptType : acceptTypes) {
                        if (acceptType != null && acceptType.contains("video")) {
                            mIsImage = false;
                        }
                    }
                }
                creatFile();
                startActivityForResult(IntentUtil.createDefaultOpenableIntent(mMCameraFilePath, mIsImage), REQUEST_FILE_PICKER);
                // Returning true tells the web view the request is taken; the callback is answered
                // later in onActivityResult.
                return true;
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_FILE_PICKER) {
            if (mFilePathCallback != null) {

                Uri photoUri = null;

                // -1 is Activity.RESULT_OK, so a data URI only counts on success.
                if (intent != null && resultCode == -1) {
                    photoUri = intent.getData();
                }

                // A data URI means content was picked: its path is resolved and passed to
                // BitmapUtils.yasuopicture, and the returned file is sent when present, otherwise
                // the picked file itself.
                if (photoUri != null) {
                    //选择图片或视频的情况
                    String dataBitMap = UriUtils.getPhotoPathFromContentUri(getActivity(), photoUri);
                    String filetype = FileType.getFileType(dataBitMap);
                    File photo = new File(dataBitMap);
                    File temp = BitmapUtils.yasuopicture(getContext(), filetype, photo);
                    if (temp != null) {
                        photoUri = Uri.fromFile(temp);
                    } else {
                        photoUri = Uri.fromFile(photo);
                    }

                    mFilePathCallback.onReceiveValue(photoUri);
                } else if ((intent != null && intent.getData() != null) || resultCode != -1) {
                    mFilePathCallback.onReceiveValue(null);
                } else {
                    //拍照的图片需要自己进行压缩
                    File photo = new File(mMCameraFilePath);
                    File temp = getContext().getCacheDir();
                    if (temp.exists()) {
                        try {

                            final File f = new File(temp.getAbsolutePath().concat(File.separator).concat(System.currentTimeMillis() + "").concat(".jpg"));
                            f.createNewFile();
                            BitmapUtils.compressPic(1200 * 1024, photo, f, Bitmap.CompressFormat.JPEG);
                            // Swapped in only after compressPic returns; if any step throws, the
                            // original camera file is sent instead.
                            photo = f;

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Existence decides between a URI and null, e.g. when nothing was written to
                    // the camera path.
                    if (photo.exists()) {
                        photoUri = Uri.fromFile(photo);
                        mFilePathCallback.onReceiveValue(photoUri);
                    } else {
                        mFilePathCallback.onReceiveValue(null);
                    }
                }



            }


            // Same resolution as above for the array callback, wrapping the single URI in a
            // one-element array.
            if (mFilePathCallbacks != null) {

                Uri photoUri = null;

                if (intent != null && resultCode == -1) {
                    photoUri = intent.getData();
                }

                if (photoUri != null) {
                    //选择图片或视频的情况
                    String dataBitMap = UriUtils.getPhotoPathFromContentUri(getContext(), photoUri);
                    String filetype = FileType.getFileType(dataBitMap);
                    File photo = new File(dataBitMap);
                    File temp = BitmapUtils.yasuopicture(getContext(), filetype, photo);
                    if (temp != null) {
                        photoUri = Uri.fromFile(temp);
                    } else {
                        photoUri = Uri.fromFile(photo);
                    }
                    mFilePathCallbacks.onReceiveValue(new Uri[]{photoUri});

                } else if ((intent != null && intent.getData() != null) || resultCode != -1) {
                    mFilePathCallbacks.onReceiveValue(null);
                } else {
                    //拍照的图片需要自己进行压缩
                    File photo = new File(mMCameraFilePath);
                    File temp = getContext().getCacheDir();
                    if (temp.exists()) {
                        try {

                            final File f = new File(temp.getAbsolutePath().concat(File.separator).concat(System.currentTimeMillis() + "").concat(".jpg"));
                            f.createNewFile();
                            BitmapUtils.compressPic(1200 * 1024, photo, f, Bitmap.CompressFormat.JPEG);
                            photo = f;

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (photo.exists()) {
                        photoUri = Uri.fromFile(photo);
                        mFilePathCallbacks.onReceiveValue(new Uri[]{photoUri});
                    } else {
                        mFilePathCallbacks.onReceiveValue(null);
                    }
                }

            }


            // Cleared after any result for this request code, so a later result cannot reach a
            // stale callback or path.
            mMCameraFilePath = null;
            mFilePathCallback = null;
            mFilePathCallbacks = null;
        }
    }


    /**
     * Builds a unique path under the public DCIM/browser-photos folder, named by the current
     * millisecond time; only the folder is created here, not the file.
     */
    private void creatFile() {
        File mediaStorageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File file = new File(mediaStorageDir.getAbsolutePath() + File.separator + "browser-photos");
        file.mkdirs();
        mMCameraFilePath = file.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fm_base_web;
    }
}

/*
 * Shows a camera preview on a SurfaceView and decodes one frame at a time. requestFrame asks for a
 * single preview frame, onPreviewFrame decodes it on a single-thread executor, and the outcome is
 * posted back to the UI thread. A null result requests the next frame, while a text stops decoding
 * and goes to the callback until restartPreviewAfterDelay turns decoding back on. Preview starts
 * once the camera is open (onResume) and the surface exists (surfaceCreated), whichever happens
 * last. The host must call onResume and onPause, which open and release the camera.
 */
package com.quaviza.common.scanner;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 相机预览扫码：预览帧交给 ZXing 识别，识别出结果后停止识别并回调，可开关闪光灯
 */
public class ScannerView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private final SurfaceView surfaceView;
    /**
     * Replaced with a fresh executor when the view is reattached, because detaching shuts it down.
     */
    private ExecutorService decoder = Executors.newSingleThreadExecutor();
    private Camera camera;
    private boolean surfaceReady;
    private boolean flashOn;
    private boolean enableZXing = true;
    private boolean enableZBar;
    /**
     * Gates both new frame requests and result delivery, so at most one result is reported per
     * restart.
     */
    private boolean decoding = true;
    private Callback callback;

    public ScannerView(Context context) {
        this(context, null);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewFinder(ViewFinderView viewFinder) {
        addView(viewFinder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 两种识别开关都关闭时不识别
     */
    public void setEnableZXing(boolean enable) {
        enableZXing = enable;
    }

    public void setEnableZBar(boolean enable) {
        enableZBar = enable;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public boolean isFlashOn() {
        return flashOn;
    }

    public void setFlash(boolean on) {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
            flashOn = on;
        } catch (RuntimeException e) {
            // If the camera rejects the flash mode, flashOn is reset to false rather than keeping
            // its old value.
            flashOn = false;
        }
    }

    /**
     * 延时后继续识别
     */
    public void restartPreviewAfterDelay(long delayMs) {
        postDelayed(() -> {
            decoding = true;
            requestFrame();
        }, delayMs);
    }

    public void onResume() {
        if (camera == null) {
            try {
                // Camera.open opens the first back-facing camera and throws RuntimeException when
                // that camera is unavailable. camera then stays null, and startPreview returns
                // early.
                camera = Camera.open();
            } catch (RuntimeException e) {
                camera = null;
            }
        }
        startPreview();
    }

    public void onPause() {
        if (camera != null) {
            // The preview callback is removed before release, so no frame is delivered for a
            // released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        // Releasing the camera turns the torch off, so the flag is reset to match.
        flashOn = false;
    }

    private void startPreview() {
        if (camera == null || !surfaceReady) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            // Rotates only the on-screen preview by 90 degrees; the frames passed to
            // onPreviewFrame keep the sensor's orientation.
            camera.setDisplayOrientation(90);
            camera.startPreview();
            requestFrame();
        } catch (Exception e) {
            // Any failure while starting releases the camera through onPause.
            onPause();
        }
    }

    private void requestFrame() {
        if (camera != null && decoding) {
            // One-shot delivery means the next frame only arrives after another requestFrame, so
            // frames never pile up in the decoder.
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!decoding || decoder.isShutdown() || (!enableZXing && !enableZBar)) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        final int width = size.width, height = size.height;
        decoder.execute(() -> {
            // The full preview size is used as the crop, so the whole frame is scanned.
            String text = ZebarDecodeImgThread.decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
            post(() -> {
                if (text == null) {
                    requestFrame();
                } else if (decoding) {
                    decoding = false;
                    if (callback != null) {
                        callback.result(new Result(text));
                    }
                }
            });
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // Only the preview stops here. The camera stays open, and startPreview resumes once a new
        // surface is created.
        if (camera != null) {
            camera.stopPreview();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (decoder.isShutdown()) {
            decoder = Executors.newSingleThreadExecutor();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        decoder.shutdown();
        super.onDetachedFromWindow();
    }
}

/*
 * Scans a code with the camera, or decodes one from a gallery image, and returns the decoded text
 * to the activity that started this one. afterViews sets up the flash toggle, the gallery picker
 * and a scanner view with ZBar on and ZXing off. The scanner callback returns the camera result,
 * and onActivityResult returns the gallery result. Both put the text under the "codedContent"
 * extra of the launching intent, set RESULT_OK and finish. The scanner view follows the activity's
 * resume and pause.
 */
package com.braroto.yjlife.feature.activity;

import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import com.quaviza.common.BaseApplication;
import com.quaviza.common.scanner.Callback;
import com.quaviza.common.scanner.Result;
import com.quaviza.common.scanner.ScannerView;
import com.quaviza.common.scanner.ZebarDecodeImgCallback;
import com.quaviza.common.scanner.ZebarDecodeImgThread;
import com.quaviza.commonutil.util.AndroidUtils;
import com.quaviza.commonutil.util.UIHelper;
import com.quaviza.commonutil.widget.AppBar;
import com.braroto.yjlife.BaseActivity;
import com.braroto.yjlife.R;

public class ScannerActivity extends BaseActivity {

	private TextView flashLightTv;

	private AppCompatImageView flashLightIv;

	private ScannerView scannerView;

	@Override
	protected void afterViews() {

		LinearLayout flashLightLayout = findViewById(R.id.flashLightLayout);
		AppBar appBar = findViewById(R.id.appBar);
		setAppBar(appBar);
		flashLightIv = findViewById(R.id.flashLightIv);
		flashLightTv = findViewById(R.id.flashLightTv);
		LinearLayout albumLayout = findViewById(R.id.albumLayout);
		flashLightLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The state is read before it is toggled, so the icon and label are chosen from
				// the old state, and setFlash then flips it.
				boolean flash = scannerView.isFlashOn();
				if (flash) {
					flashLightIv.setImageResource(R.drawable.icon_open_flash_white_24dp);
					flashLightTv.setText("关闭闪光灯");
				} else {
					flashLightIv.setImageResource(R.drawable.icon_close_flash_white_24dp);
					flashLightTv.setText("打开闪光灯");
				}
				scannerView.setFlash(!flash);
			}
		});

		albumLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent innerIntent = new Intent();
				innerIntent.setAction(Intent.ACTION_PICK);
				innerIntent.setType("image/*");
				// Request code 0x0A must match the check in onActivityResult, or the picked image
				// is never decoded.
				startActivityForResult(innerIntent, 0x0A);
			}
		});

		// Devices without a camera flash lose the whole toggle row, so its click listener cannot
		// fire there.
		if (isSupportCameraLedFlash(getPackageManager())) {
			flashLightLayout.setVisibility(View.VISIBLE);
		} else {
			flashLightLayout.setVisibility(View.GONE);
		}

		scannerView = findViewById(R.id.sv);
		scannerView = findViewById(R.id.sv);
		scannerView.setViewFinder(new TestViewFinder(ScannerActivity.this));
		scannerView.setEnableZXing(false);
		scannerView.setEnableZBar(true);
		scannerView.setCallback(new Callback() {

			@Override
			public void result(Result result) {
				// The activity's own launching intent carries the result back, so any extras the
				// caller sent are returned as well.
				Intent intent = getIntent();
				intent.putExtra("codedContent", result.data);
				setResult(RESULT_OK, intent);
				finish();
				scannerView.restartPreviewAfterDelay(2000);
			}

		});
	}

	/**
	 * Returns true only if some entry in the system feature list is the camera-flash feature. A
	 * null manager, a null list or no match gives false, and null entries are skipped.
	 */
	public static boolean isSupportCameraLedFlash(PackageManager pm) {
		if (pm != null) {
			FeatureInfo[] features = pm.getSystemAvailableFeatures();
			if (features != null) {
				for (FeatureInfo f : features) {
					if (f != null && PackageManager.FEATURE_CAMERA_FLASH.equals(f.name)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Lifecycle calls are passed on after super so the scanner view runs only while the
		// activity is resumed.
		scannerView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		scannerView.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful pick with this request code is handled. data is then used without a
		// null check.
		if (requestCode == 0x0A && resultCode == RESULT_OK) {
			String path = AndroidUtils.getImageAbsolutePath(this, data.getData());
			// run() is called directly, so decoding runs on the current thread before
			// onActivityResult returns, and the callbacks fire in that same call.
			new ZebarDecodeImgThread(path, new ZebarDecodeImgCallback() {

				@Override
				public void onImageDecodeSuccess(String result) {
					UIHelper.showToast(result, BaseApplication.get());
					Intent intent = getIntent();
					intent.putExtra("codedContent", result);
					setResult(RESULT_OK, intent);
					finish();
				}

				@Override
				public void onImageDecodeFailed() {
					Toast.makeText(ScannerActivity.this, "抱歉，解析失败,换个图片试试.", Toast.LENGTH_SHORT).show();
				}
			}).run();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.act_scanner;
	}
}

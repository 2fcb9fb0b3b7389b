package com.quaviza.common.zxing.android;

import com.braroto.yjlife.feature.activity.ScannerActivity;

/**
 * 扫码页：即 ScannerActivity，结果同样以 "codedContent" 返回
 */
public class CaptureActivity extends ScannerActivity {
}

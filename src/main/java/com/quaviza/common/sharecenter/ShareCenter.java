/*
 * Exposes the share entry point under this class name, passing every argument on unchanged.
 */
package com.quaviza.common.sharecenter;

import android.app.Activity;

import com.umeng.socialize.UMShareListener;

/**
 * 分享入口，与 ShareUtils.share 相同
 */
public class ShareCenter {

    public static void share(Activity activity, String shareJson, UMShareListener listener) {
        ShareUtils.share(activity, shareJson, listener);
    }
}

// Stand-in for Umeng Share's UMShareAPI (the SDK is not on Maven Central). Sharing goes through
// Android's share sheet (ShareAction), which reports at once, so no activity result is awaited.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static UMShareAPI instance;
    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    /** The share sheet gives no result back; nothing waits for one. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }

    /** True when the app serving the platform is installed; the system share sheet always is. */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        if (platform.getPackageName() == null) {
            return true;
        }
        try {
            context.getPackageManager().getPackageInfo(platform.getPackageName(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

// Stand-in for Umeng Share's ShareAction (the SDK is not on Maven Central): it hands the text or
// image to Android's share sheet (ACTION_SEND chooser, or the target app's own share screen when
// a platform app is named and installed) and reports start, then result or error, to the listener.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform = SHARE_MEDIA.MORE;
    private String subject;
    private String text;
    private UMImage image;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener != null) {
            listener.onStart(platform);
        }
        try {
            Intent send = new Intent(Intent.ACTION_SEND);
            if (!TextUtils.isEmpty(subject)) {
                send.putExtra(Intent.EXTRA_SUBJECT, subject);
            }
            if (image != null) {
                String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), image.getBitmap(), image.getTitle(), null);
                if (uri == null) {
                    throw new IllegalStateException("image not saved");
                }
                send.setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
            } else {
                send.setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
            }
            if (UMShareAPI.get(activity).isInstall(activity, platform) && platform.getPackageName() != null) {
                send.setPackage(platform.getPackageName());
                activity.startActivity(send);
            } else {
                activity.startActivity(Intent.createChooser(send, subject));
            }
        } catch (ActivityNotFoundException | IllegalStateException | SecurityException e) {
            if (listener != null) {
                listener.onError(platform, e);
            }
            return;
        }
        // onResult fires as soon as the share screen opens, before the user has shared or backed
        // out, and onCancel is never called here. Umeng reports the outcome the platform sends
        // back.
        if (listener != null) {
            listener.onResult(platform);
        }
    }
}

/*
 * Launches Umeng share actions and a function panel. share parses the JSON, picks the URL and
 * platform, then hands off to shareWeb, which joins title, description and URL into one text.
 * function builds a dialog whose share entry loops back through share with the re-serialised
 * model.
 */
package com.quaviza.common.sharecenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.quaviza.common.sharecenter.model.FuncationModel;
import com.quaviza.common.sharecenter.model.ShareModel;
import com.quaviza.commonutil.util.GsonUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 分享：网页/文本分享、图片分享，以及分享加自定义功能的面板
 */
public class ShareUtils {

    /**
     * shareJson 为 ShareModel 的 json
     */
    public static void share(Activity activity, String shareJson, UMShareListener listener) {
        ShareModel model = GsonUtils.fromJson(shareJson, ShareModel.class);
        // Unparsable JSON ends here: the listener, if any, gets onError with MORE and the raw JSON
        // in the message, and nothing is shared.
        if (model == null) {
            if (listener != null) {
                listener.onError(SHARE_MEDIA.MORE, new IllegalArgumentException("share json: " + shareJson));
            }
            return;
        }
        // url wins, and linkUrl is used when url is null or empty.
        String url = TextUtils.isEmpty(model.url) ? model.linkUrl : model.url;
        shareWeb(activity, model.title, model.description, url, platform(model.platform == null ? null : Arrays.asList(model.platform)), listener);
    }

    public static void shareWeb(Activity activity, String title, String desc, String thumb, String url) {
        shareWeb(activity, title, desc, url, SHARE_MEDIA.MORE, null);
    }

    private static void shareWeb(Activity activity, String title, String desc, String url, SHARE_MEDIA platform, UMShareListener listener) {
        StringBuilder text = new StringBuilder();
        // Empty parts are skipped and newlines go only between kept parts: title A, an empty desc
        // and url u give A, a newline, then u.
        for (String part : new String[]{title, desc, url}) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        new ShareAction(activity).setPlatform(platform).withSubject(title).withText(text.toString())
                .setCallback(listener).share();
    }

    public static void shareImage(Activity activity, UMImage image, List<String> platforms, UMShareListener listener) {
        // The target platform is resolved as in share, falling back to the system share panel.
        new ShareAction(activity).setPlatform(platform(platforms)).withSubject(image.getTitle()).withMedia(image)
                .setCallback(listener).share();
    }

    /**
     * 弹出功能面板：第一项为分享（有分享内容时），其后为自定义功能项，点击时回调其 method
     */
    public static void function(Activity activity, String funcationJson, UMShareListener listener, FuncationMethodCallback callback) {
        FuncationModel model = GsonUtils.fromJson(funcationJson, FuncationModel.class);
        if (model == null) {
            return;
        }
        // Parallel lists indexed by the dialog's which; a null method marks the share entry, so an
        // item whose method is null is also handled as share.
        List<String> titles = new ArrayList<>();
        List<String> methods = new ArrayList<>();
        if (model.getShareModel() != null) {
            titles.add("分享");
            methods.add(null);
        }
        if (model.getItem() != null) {
            for (FuncationModel.FuncationItem item : model.getItem()) {
                titles.add(item.getTitle());
                methods.add(item.getMethod());
            }
        }
        new AlertDialog.Builder(activity)
                .setItems(titles.toArray(new String[0]), (dialog, which) -> {
                    if (methods.get(which) == null) {
                        // Going back through share applies the null check and the url/linkUrl
                        // fallback again.
                        share(activity, GsonUtils.toJson(model.getShareModel()), listener);
                    } else if (callback != null) {
                        // With no callback the tap only closes the dialog.
                        callback.funcationcallback(methods.get(which));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 取第一个可识别的平台名，否则用系统分享面板
     */
    private static SHARE_MEDIA platform(List<String> platforms) {
        if (platforms != null) {
            // Names are checked in list order, and the first one equal to a SHARE_MEDIA name,
            // ignoring case, wins; null names never match. A null list or no match gives MORE.
            for (String name : platforms) {
                for (SHARE_MEDIA media : SHARE_MEDIA.values()) {
                    if (media.getName().equalsIgnoreCase(name)) {
                        return media;
                    }
                }
            }
        }
        return SHARE_MEDIA.MORE;
    }
}

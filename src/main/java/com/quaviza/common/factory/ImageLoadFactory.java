/*
 * Static helpers that start Glide loads into an ImageView through GlideApp, each choosing its own
 * placeholder and error drawable. Many overloads first call checkDestory and quietly skip the load
 * for an Activity that is already destroyed, because Glide rejects a load started for a destroyed
 * Activity. The Fragment overloads, displayDefaultLoveCar, the rounded-corner displayWithRound and
 * displaySrevice do not make that check. isUri is a standalone prefix test. displayGif hands its
 * GIF to a custom target rather than to the view.
 */
package com.quaviza.common.factory;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quaviza.common.R;
import com.quaviza.common.glide.GlideApp;

public final class ImageLoadFactory {
    private ImageLoadFactory(){

    }

    /**
     * The banner loading image serves as both placeholder and error image.
     */
    public static void display(Activity activity, String image_url, ImageView image) {
        if (checkDestory(activity)) return;
        GlideApp.with(activity)
                .load(image_url)
                .placeholder(R.mipmap.ic_banner_load)
                .error(R.mipmap.ic_banner_load)
                .into(image);
    }

    /**
     * The caller's drawable serves as both placeholder and error image.
     */
    public static void display(Activity activity,String url, ImageView imageview, @DrawableRes int defaultRes) {
        if (checkDestory(activity)) return;
        GlideApp.with(activity)
                .load(url)
                .placeholder(defaultRes)
                .error(defaultRes)
                .into(imageview);
    }
    /**
     * No destroyed check is made here; Glide ties the request to the fragment's lifecycle.
     */
    public static void display(Fragment fragment,String url, ImageView imageview) {
        GlideApp.with(fragment)
                .load(url)
                .placeholder(R.drawable.image_place_holder)
                .error(R.drawable.image_place_holder)
                .into(imageview);
    }
    /**
     * Separate drawables for the loading state and the failed state.
     */
    public static void display(Context context, String url, @DrawableRes int placeholderResId, @DrawableRes int errorResId, ImageView imageview) {
        if (checkDestory(context)) return;
        GlideApp.with(context)
                .load(url)
                .placeholder(placeholderResId)
                .error(errorResId)
                .into(imageview);
    }

    public static void display(Fragment fragment, String url, @DrawableRes int defaultRes, ImageView imageview) {
        GlideApp.with(fragment)
                .load(url)
                .placeholder(defaultRes)
                .error(defaultRes)
                .into(imageview);
    }
    /**
     * When the argument's static type is Activity, Java picks the Activity overload instead, and
     * the banner image is shown rather than image_place_holder.
     */
    public static void display(Context context, String url, ImageView imageview) {
        if (checkDestory(context)) return;
        GlideApp.with(context)
                .load(url)
                .placeholder(R.drawable.image_place_holder)
                .error(R.drawable.image_place_holder)
                .into(imageview);
    }

    /**
     * Returns true only for an Activity whose isDestroyed is true. Application or service contexts
     * always pass, and so does an Activity that is finishing but not yet destroyed.
     */
    private static boolean checkDestory(Context context) {
        if (context instanceof Activity) {
            if (((Activity) context).isDestroyed()) {
                return true;
            }
        }
        return false;
    }



    /**
     * Uses the default car image for both states and makes no destroyed check before loading.
     */
    public static void displayDefaultLoveCar(Context context, String url, ImageView imageview) {
        GlideApp.with(context)
                .load(url)
                .placeholder(R.mipmap.lovecar_default_car_image)
                .error(R.mipmap.lovecar_default_car_image)
                .into(imageview);
    }

    /**
     * No placeholder or error drawable is set on this request.
     */
    public static void displayNoErrorImage(Context context, String url, ImageView imageview) {
        if (checkDestory(context)) return;

        GlideApp.with(context)
                .load(url)
                .into(imageview);
    }

    /**
     * No transformation is applied; both states show the banner loading image.
     */
    public static void displayWithRound(Context context, String url, ImageView imageview) {
        if (checkDestory(context)) return;
        GlideApp.with(context)
                .load(url)
                .placeholder(R.mipmap.ic_banner_load)
                .error(R.mipmap.ic_banner_load)
                .into(imageview);
    }
    /**
     * Center-crops first and then rounds the corners with a radius of round_corner pixels, so the
     * corners are cut on the cropped bounds; no destroyed check is made.
     */
    public static void displayWithRound(Context context, String url,int round_corner, ImageView imageview) {

        GlideApp.with(context)
                .load(url)
                .placeholder(R.mipmap.ic_banner_load)
                .error(R.mipmap.ic_banner_load)
                .transforms(new CenterCrop(), new RoundedCorners(round_corner))
                .into(imageview);
    }
    /**
     * Uses the definition icon for both states and makes no destroyed check.
     */
    public static void displaySrevice(Context context, String url, ImageView imageview) {
        GlideApp.with(context)
                .load(url)
                .placeholder(R.mipmap.icon_definition)
                .error(R.mipmap.icon_definition)
                .into(imageview);
    }

    /**
     * With a single int before the ImageView, that int is only the error image and the placeholder
     * stays image_place_holder; the Activity overload with the int last uses it for both states.
     */
    public static void display(Context context, String url,  @DrawableRes int errorResId, ImageView image) {
        if (checkDestory(context)) return;
        GlideApp.with(context)
                .load(url)
                .placeholder(R.drawable.image_place_holder)
                .error(errorResId)
                .into(image);
    }

    /**
     * Loads an in-memory Bitmap instead of a URL, with bg_window shown while loading or on
     * failure.
     */
    public static void display(Context context, Bitmap bitmap, ImageView image) {
        if (checkDestory(context)) return;
        GlideApp.with(context)
                .load(bitmap)
                .placeholder(R.drawable.bg_window)
                .error(R.drawable.bg_window)
                .into(image);
    }

    /**
     * Shows the empty user-header image while loading and on failure.
     */
    public static void displayIcon(Context context, String url, ImageView image) {
        if (checkDestory(context)) return;
        GlideApp.with(context)
                .load(url)
                .placeholder(R.mipmap.ic_user_header_empty)
                .error(R.mipmap.ic_user_header_empty)
                .into(image);
    }

    /***
     * 判断当前的url是否是uri地址
     *
     * @param previewUrl
     * @return
     */
    public static boolean isUri(String previewUrl) {
        if (TextUtils.isEmpty(previewUrl)) {
            return false;
        }
        if (previewUrl.startsWith("http")) {
            return true;
        }
        if (previewUrl.startsWith("file:///")) {
            return true;
        }
        if (previewUrl.startsWith("content://")) {
            return true;
        }
        if (previewUrl.startsWith("https")) {
            return true;
        }
        return false;
    }

    /**
     * 播放gif
     *
     * @param mContext
     * @param model
     * @param imageView
     */
    public static void displayGif(Context mContext, int model, ImageView imageView) {
        // The int model is boxed and resolves to load(Integer), so it is read as a drawable
        // resource id.
        if (checkDestory(mContext)) {
            return;
        }
        // The result goes to a SimpleTarget that acts only in onResourceReady, so the ImageView
        // changes only on success; the placeholder and error drawables never reach it.
        GlideApp.with(mContext)
                .asGif()
                .placeholder(R.drawable.image_place_holder)
                .error(R.drawable.image_place_holder)
                .load(model)
                .into(new SimpleTarget<GifDrawable>() {
                    @Override
                    public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                        if (resource instanceof GifDrawable) {
                            GifDrawable gifDrawable = resource;
                            // -1 is GifDrawable.LOOP_FOREVER, so the animation repeats without
                            // end.
                            gifDrawable.setLoopCount(-1);
                            imageView.setImageDrawable(gifDrawable);
                            // start is needed because the drawable is set by hand and not through
                            // Glide's own view target, which would start it.
                            gifDrawable.start();
                        }
                    }
                });
    }
}

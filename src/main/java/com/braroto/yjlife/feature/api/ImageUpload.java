/*
 * Reads a local file as a base64 string and posts it through ImageApi, exposing the outcome as an
 * Observable of Result. Both overloads follow the same flow and differ only in the formatType and
 * appId values they send.
 */
package com.braroto.yjlife.feature.api;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.quaviza.common.model.Result;
import com.quaviza.commonutil.util.io.FileUtils;
import com.braroto.yjlife.retrofit.MaxusRetrofit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;

public class ImageUpload {

    public static Observable<Result<JsonObject>> upload(String path) {
        // The file is read when upload is called, not on subscribe, so this work runs on the
        // caller's thread.
        String base64Str=FileUtils.convertFileToBase64(path);
        // TextUtils.isEmpty treats null and an empty string alike, so whenever the conversion
        // yields either one, a Result with status -3 is emitted instead of an error, and
        // subscribers see both outcomes in onNext.
        if(TextUtils.isEmpty(base64Str)) {
            Result result=new Result();
            result.status=-3;
            result.errMsg="图片不存在";
            // This Observable has no observeOn, so it emits on the subscribing thread, unlike the
            // network branch below.
            return Observable.just(result);
        } else {
            HashMap<String, String> params=new HashMap<>(3);
            params.put("base64File",base64Str);
            params.put("formatType","jpg");
            params.put("appId","yjapp");
            return MaxusRetrofit.get().getImageApi().uploadImage(params)
                    .observeOn(AndroidSchedulers.mainThread())
                    ;
        }
    }

    public static Observable<Result<JsonObject>> upload(String path, String formatType) {
        String base64Str=FileUtils.convertFileToBase64(path);
        if(TextUtils.isEmpty(base64Str)) {
            Result result=new Result();
            result.status=-3;
            result.errMsg="图片不存在";
            return Observable.just(result);
        } else {
            HashMap<String, String> params=new HashMap<>(3);
            params.put("base64File",base64Str);
            params.put("formatType",formatType);
            // This overload follows the same flow as the one above, but the caller chooses
            // formatType and appId is fixed to bbs.
            params.put("appId","bbs");
            return MaxusRetrofit.get().getImageApi().uploadImage(params)
                    .observeOn(AndroidSchedulers.mainThread())
                    ;
        }
    }
}

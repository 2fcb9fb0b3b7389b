/*
 * Backs the main screen: each public method is a button action. The request methods call CommonApi
 * through MaxusRetrofit, handle results on the main thread, save key material with PreferenceUtil
 * and publish the response as JSON through likeNumber. Key setup depends on order: getRsa stores
 * pubKey and privateKeyMd5Value, and getAes reads both, one as its query value and one to decrypt
 * the key it receives. login, main and scan only navigate.
 */
package com.braroto.yjlife.databingd;

import android.content.Intent;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.quaviza.common.BaseApplication;
import com.quaviza.common.router.RouterFactory;
import com.quaviza.common.zxing.android.CaptureActivity;
import com.quaviza.commonutil.util.AndroidUtils;
import com.quaviza.commonutil.util.GsonUtils;
import com.quaviza.commonutil.util.PreferenceUtil;
import com.quaviza.commonutil.util.RSACoder;
import com.braroto.yjlife.api.CommonApi;
import com.braroto.yjlife.model.AesPublicKey;
import com.braroto.yjlife.model.PublicKey;
import com.braroto.yjlife.retrofit.MaxusRetrofit;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

public class MyViewModer extends ViewModel {
    public int num = 0;

    private MutableLiveData<String> likeNumber;

    public MutableLiveData<String> getLikeNumber() {
        // Created lazily and seeded with "0", so an observer has a value to show before any
        // request completes.
        if (likeNumber == null) {
            likeNumber = new MutableLiveData<>();
            likeNumber.setValue("0");
        }
        return likeNumber;
    }

    /**
     * Observers attached to the previous LiveData will not see values set after it is replaced.
     */
    public void setLikeNumber(MutableLiveData<String> likeNumber) {
        this.likeNumber = likeNumber;
    }

    public void getRsa() {
        // Errors are only logged here and in getAes and swallowed in the other requests, so
        // likeNumber keeps its previous value.
        MaxusRetrofit.get().create(CommonApi.class)
                .getRsa()
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程中执行onNext方法。
                .subscribe((t) -> {
                    int status = t.status;
                    // Only status 1 stores the keys and updates likeNumber; other statuses leave
                    // both unchanged.
                    if (status == 1) {
                        PublicKey data = t.data;
                        String aes = data.pubKey;
                        String md5Value = data.md5Value;
                        PreferenceUtil.set("pubKey", aes, BaseApplication.get());
                        // This is the value getAes later sends as its rasMd5 query.
                        PreferenceUtil.set("privateKeyMd5Value", data.privateKeyMd5Value, BaseApplication.get());
                        getLikeNumber().setValue(GsonUtils.toJson(t));
                    }
                }, throwable -> {
                    Log.e("MyViewModer", "getRsa failed, RSA keys not stored", throwable);
                });
    }

    //aes的密钥
    public void getAes() {

        // If getRsa has not stored privateKeyMd5Value yet, the default "" is sent.
        MaxusRetrofit.get().create(CommonApi.class)
                .getAes(PreferenceUtil.get("privateKeyMd5Value", "", BaseApplication.get()))
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程中执行onNext方法。
                .subscribe((t) -> {
                    int status = t.status;
                    if (status == 1) {
                        AesPublicKey data = t.data;
                        String aes = data.aesSecretKey;
                        PreferenceUtil.set("aesKeyMd5Value", data.aesKeyMd5Value, BaseApplication.get());
                        // The returned key is decrypted with the stored RSA public key, then
                        // Base64-encoded and stored as "AES", where the request interceptor reads it.
                        PreferenceUtil.set("AES",RSACoder.encryptBASE64(RSACoder.decryptByPublicKey(aes,
                                PreferenceUtil.get("pubKey","",BaseApplication.get()))),BaseApplication.get());
                    }
                    // Unlike getRsa, the response is published whatever its status.
                    getLikeNumber().setValue(GsonUtils.toJson(t));
                }, throwable -> {
                    Log.e("MyViewModer", "getAes failed, AES key not stored", throwable);
                });
    }

    public void getAesService() {
        Map<String, String> map = new HashMap<>();
        // The map becomes the JSON request body; the server receives these four keys.
        map.put("deviceId", AndroidUtils.getDeviceId(BaseApplication.get()));
        // This class writes pubKey, privateKeyMd5Value, AES, aesKeyMd5Value and timestamp. It
        // does not write "AESValue" or "md5Value", so those must be stored elsewhere.
        map.put("encryptedContent", PreferenceUtil.get("AESValue", BaseApplication.get()));
        map.put("publicKey", PreferenceUtil.get("pubKey", BaseApplication.get()));
        map.put("md5Value", PreferenceUtil.get("md5Value", BaseApplication.get()));
        MaxusRetrofit.get().create(CommonApi.class)
                .getAesService(map)
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程中执行onNext方法。
                .subscribe((t) -> {
                    int status = t.status;
                    // The response is shown for any status, and nothing is stored.
                    getLikeNumber().setValue(GsonUtils.toJson(t));
                }, throwable -> {
                });
    }

    public void login() {
        // Navigation only; no request or stored state is involved.
        RouterFactory.login();
    }

    public void main() {
        RouterFactory.go( "/app/splash");
    }


    public void testEncy() {
        Map<String, String> params = new HashMap<>();
        params.put("aaa", "tester");
        params.put("age", "24");
        // Goes through TestEncry, so the request carries the application/json_encrypt content
        // type.
        MaxusRetrofit.get().create(CommonApi.class)
                .TestEncry(params)
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程中执行onNext方法。


                .subscribe((t) -> {

                    if (t.status == 1) {
                        // Here data arrives as a JSON string and is parsed a second time into
                        // PublicKey. If it is not a String, the cast throws inside onNext, and
                        // RxJava routes that to the empty error handler.
                        PublicKey key = GsonUtils.fromJson((String) t.data, PublicKey.class);
                        String pubKey = key.pubKey;
                        String md5Value = key.md5Value;

                        String timestamp = key.timestamp;

                        // Overwrites the pubKey that getRsa stored, so a later getAes decrypts
                        // with this key.
                        PreferenceUtil.set("pubKey", pubKey, BaseApplication.get());
                        PreferenceUtil.set("timestamp", timestamp, BaseApplication.get());
                        getLikeNumber().setValue(GsonUtils.toJson(t));

                    }
                }, throwable -> {

                });

    }
   public void scan() {
       Intent intent = new Intent(BaseApplication.get(), CaptureActivity.class);
       // The application context is not an Activity, so starting an activity from it needs
       // FLAG_ACTIVITY_NEW_TASK.
       intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
       BaseApplication.get().startActivity(intent);
   }
}

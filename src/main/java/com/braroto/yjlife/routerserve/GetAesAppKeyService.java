/*
 * Background job that renews the stored AES key when PreferenceUtil.shouldUpdateAes reports it is
 * due. First it fetches the RSA public key and stores it with its private-key digest. getAes then
 * requests the AES key by that digest, decrypts it with the stored public key, and saves it
 * Base64-encoded with its digest and expiry. Both calls are asynchronous and observed on the main
 * thread, so onHandleWork returns before the keys are stored; failures are only logged.
 */
package com.braroto.yjlife.routerserve;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.JobIntentService;

import com.quaviza.common.BaseApplication;
import com.quaviza.commonutil.util.PreferenceUtil;
import com.quaviza.commonutil.util.RSACoder;
import com.braroto.yjlife.api.CommonApi;
import com.braroto.yjlife.model.AesPublicKey;
import com.braroto.yjlife.model.PublicKey;
import com.braroto.yjlife.retrofit.MaxusRetrofit;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class GetAesAppKeyService extends JobIntentService {
    /**
     * Unique job ID for this service.
     */
    static final int JOB_ID = 101113;

    /**
     * Convenience method for enqueuing work in to this service.
     */
    public static void enqueueWork(Context context, Intent work) {
        // JobIntentService needs one job ID per service class, so callers should enqueue work
        // through this method.
        enqueueWork(context, GetAesAppKeyService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        if (PreferenceUtil.shouldUpdateAes(BaseApplication.get())) {
            MaxusRetrofit.get().create(CommonApi.class).getRsa()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(publicKeyResult -> {
                        // A status of 1 means success. Any other status ends here without calling
                        // getAes, leaving the old key in place.
                        if (publicKeyResult.status == 1) {
                            PublicKey publicKey = publicKeyResult.data;
                            String pubKey = publicKey.pubKey;
                            String md5Value = publicKey.md5Value;
                            PreferenceUtil.set("pubKey", pubKey, BaseApplication.get());
                            PreferenceUtil.set("privateKeyMd5Value", publicKey.privateKeyMd5Value, BaseApplication.get());

                            getAes();
                        }
                    }, throwable -> {
                        Log.e("GetAesAppKeyService", "getRsa failed", throwable);
                    });
        }
    }

    /**
     * Reads pubKey and privateKeyMd5Value back from preferences, so it relies on onHandleWork
     * having stored them first. Called with nothing stored, it sends an empty digest.
     */
    public void getAes() {
        MaxusRetrofit.get().create(CommonApi.class).getAes(PreferenceUtil.get("privateKeyMd5Value", "", BaseApplication.get()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.status == 1) {
                        AesPublicKey mAesPublicKey = result.data;
                        String aesSecretKey = mAesPublicKey.aesSecretKey;
                        PreferenceUtil.set("aesKeyMd5Value", mAesPublicKey.aesKeyMd5Value, BaseApplication.get());
                        //使用RSA公钥解密私钥，获取AES秘钥
                        PreferenceUtil.set("AES", RSACoder.encryptBASE64(RSACoder.decryptByPublicKey(aesSecretKey, PreferenceUtil.get("pubKey", "", BaseApplication.get()))), BaseApplication.get());
                        // Stores expiry as an absolute time in milliseconds: aesValueExpire days
                        // times 86,400,000 plus now. For example, 1 day gives now + 86,400,000.
                        PreferenceUtil.set("AESVALUExpire", mAesPublicKey.aesValueExpire * 24L * 60L * 60L * 1000L + System.currentTimeMillis(), BaseApplication.get());
                    }
                }, throwable -> Log.e("GetAesAppKeyService", "getAes failed", throwable));
    }
}

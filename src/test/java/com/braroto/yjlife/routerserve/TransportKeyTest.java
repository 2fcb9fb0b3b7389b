/*
 * Tests the transport-key exchange and an encrypted round trip against the stub. exchangeKeys runs
 * GetAesAppKeyService directly and waits until the key is stored; TokenTest reuses it before
 * logging in. The test then sends an encrypted call, expires the stub's keys and checks that the
 * next call still succeeds with a new key.
 */
package com.braroto.yjlife.routerserve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.braroto.yjlife.Backend;
import com.braroto.yjlife.api.CommonApi;
import com.braroto.yjlife.retrofit.MaxusRetrofit;
import com.braroto.yjlife.stub.StubServer;
import com.quaviza.common.model.Result;
import com.quaviza.commonutil.util.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TransportKeyTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private static StubServer server;

    @BeforeClass
    public static void backend() throws Exception {
        server = Backend.start();
    }

    @After
    public void settle() throws Exception {
        Backend.settle();
    }

    @Before
    public void setUp() {
        Backend.newProcess();
    }

    /** Fetches RSA then AES as the splash's job does; the key is where the request interceptor reads it. */
    static void exchangeKeys(Context context) throws Exception {
        GetAesAppKeyService service = Robolectric.buildService(GetAesAppKeyService.class).create().get();
        service.onHandleWork(new Intent());
        // The service finishes asynchronously, so poll until the AES preference is non-empty.
        Backend.idleUntil(() -> !TextUtils.isEmpty(PreferenceUtil.get("AES", context)));
    }

    @Test
    public void keyExchangeStoresTheKeyAndAnEncryptedRequestRoundTrips() throws Exception {
        // A new process starts with no stored key, so an update is due.
        assertTrue(PreferenceUtil.shouldUpdateAes(app));

        exchangeKeys(app);
        assertFalse(TextUtils.isEmpty(PreferenceUtil.get("aesKeyMd5Value", "", app)));
        assertFalse(PreferenceUtil.shouldUpdateAes(app));

        Result result = MaxusRetrofit.get().create(CommonApi.class)
                .TestEncry(Collections.singletonMap("hello", "yjlife")).blockingFirst();
        assertEquals(1, result.status);
        // Status 1 with pubKey in the data shows the encrypted request was understood and
        // answered.
        assertTrue(String.valueOf(result.data).contains("pubKey"));

        // once the server's keys expire, the next call fetches new ones and still gets its answer
        String md5 = PreferenceUtil.get("aesKeyMd5Value", "", app);
        // Only the server side expires; the app still holds its old key when it sends the next
        // call.
        server.expireAesKeys();
        result = MaxusRetrofit.get().create(CommonApi.class)
                .TestEncry(Collections.singletonMap("hello", "yjlife")).blockingFirst();
        assertEquals(1, result.status);
        assertTrue(String.valueOf(result.data).contains("pubKey"));
        assertNotEquals(md5, PreferenceUtil.get("aesKeyMd5Value", "", app));
    }
}

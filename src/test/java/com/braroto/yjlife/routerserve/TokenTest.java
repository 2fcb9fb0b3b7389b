/*
 * Tests token refresh and forced logout against the stub server. logIn() runs the full app path:
 * it registers on the stub, exchanges transport keys, fetches a captcha uuid, reads its answer
 * from the stub, logs in with an MD5-hashed password and sets the result as the current user. One
 * test pushes the token expiry near and runs RefreshTokenService. The other expires the server's
 * tokens so that an API call ends the session and opens login.
 */
package com.braroto.yjlife.routerserve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.braroto.yjlife.Backend;
import com.braroto.yjlife.api.CommonApi;
import com.braroto.yjlife.feature.activity.MainActivity;
import com.braroto.yjlife.login.activity.NewLoginActivity;
import com.braroto.yjlife.login.api.UserApi;
import com.braroto.yjlife.retrofit.MaxusRetrofit;
import com.braroto.yjlife.stub.StubServer;
import com.google.gson.JsonObject;
import com.quaviza.common.BaseApplication;
import com.quaviza.common.model.User;
import com.quaviza.commonutil.util.MD5Utils;
import com.quaviza.commonutil.util.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TokenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() throws Exception {
        Backend.start();
    }

    @After
    public void settle() throws Exception {
        Backend.settle();
    }

    @Before
    public void setUp() {
        Backend.newProcess();
    }

    /**
     * Keys are exchanged before any UserApi call, since the request interceptor reads the stored
     * key; the captcha answer must belong to the uuid just fetched.
     */
    private User logIn() throws Exception {
        StubServer server = Backend.start();
        server.registerUser("13800000001", "pass1234");
        TransportKeyTest.exchangeKeys(app);
        UserApi api = MaxusRetrofit.get().create(UserApi.class);
        String uuid = api.getPhotoCodeRegister().blockingFirst().data.get("uuid").getAsString();
        Map<String, String> form = new HashMap<>();
        form.put("uuid", uuid);
        form.put("verifyCode", server.lastCaptcha(uuid));
        form.put("username", "13800000001");
        form.put("password", MD5Utils.encrypt("pass1234"));
        User user = api.loginByPsw(form).blockingFirst().data;
        BaseApplication.setUser(user);
        return user;
    }

    @Test
    public void tokenCloseToExpiryIsRefreshed() throws Exception {
        User user = logIn();
        String old = user.getAppTokenInfo().userJwtToken;
        String oldH5 = user.getH5TokenInfo().userJwtToken;
        // Expiry is set one hour from now (60 × 60 × 1000 added to the current millis), close
        // enough that the service refreshes.
        user.getAppTokenInfo().termOfValidityInSecond = System.currentTimeMillis() + 60 * 60 * 1000;
        user.getH5TokenInfo().termOfValidityInSecond = System.currentTimeMillis() + 60 * 60 * 1000;

        Robolectric.buildService(RefreshTokenService.class).create().get().onHandleWork(new Intent());
        // The refresh is async; wait until both the app and H5 tokens differ from the ones the
        // login gave.
        Backend.idleUntil(() -> !old.equals(BaseApplication.getUser_2().getAppTokenInfo().userJwtToken)
                && !oldH5.equals(BaseApplication.getUser_2().getH5TokenInfo().userJwtToken));
        long appExpiry = BaseApplication.getUser_2().getAppTokenInfo().termOfValidityInSecond;
        // The new expiry must lie more than two hours ahead, so keeping the one-hour value set
        // above fails.
        assertTrue(appExpiry > System.currentTimeMillis() + 2 * 60 * 60 * 1000);
        // The saved copy must change too, not just the in-memory user.
        assertNotEquals(old, User.getSaveUser(app).getAppTokenInfo().userJwtToken);
        // both refreshes read the same answer, whose lifetime is in seconds
        assertEquals(appExpiry, BaseApplication.getUser_2().getH5TokenInfo().termOfValidityInSecond, 60_000);
    }

    @Test
    public void unauthorisedCallLogsOutAndOpensLoginWithItsMessage() throws Exception {
        logIn();
        PreferenceUtil.hideXieyi("1", app);
        Robolectric.buildActivity(MainActivity.class).setup();
        // With MainActivity up, the stub invalidates the tokens it issued, so the next call is
        // unauthorised.
        Backend.start().expireTokens();

        MaxusRetrofit.get().create(CommonApi.class).refreshAppUserJwtToken().blockingFirst();
        // One-slot array so the lambda can hand the found intent out.
        Intent[] login = new Intent[1];
        Backend.idleUntil(() -> {
            // Each poll takes the next started activity off the queue; anything other than the
            // login screen is skipped and the wait goes on.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && NewLoginActivity.class.getName().equals(next.getComponent().getClassName())) {
                login[0] = next;
            }
            return login[0] != null;
        });
        assertFalse(BaseApplication.getUser_2().isLogin());
        assertEquals("您的账号已在其他设备登录，请确认是否本人操作。如否，请立即修改密码!", login[0].getStringExtra("toastMsg"));
    }
}

/*
 * Tests the session kept by BaseApplication and User storage. restart() clears the in-memory user,
 * so the next getUser_2 must come from storage. The tests save a JSON-built login, clear memory
 * and check what comes back, including that logout leaves nothing to restore.
 */
package com.quaviza.common.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quaviza.common.BaseApplication;
import com.quaviza.commonutil.util.GsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The session: a saved login survives a restart, logout ends it for good, and the 401 retry's
 * token lands where the retry reads it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class UserTest {

    /**
     * A minimal logged-in user parsed from JSON: uuid, mobile and an app token only.
     */
    private static User loggedIn() {
        return GsonUtils.fromJson("{\"uuid\":\"u-1\",\"mobile\":\"13800000000\","
                + "\"appTokenInfo\":{\"userJwtToken\":\"app-jwt\",\"termOfValidityInSecond\":30}}", User.class);
    }

    /** A restart drops the in-memory user; the next read restores it from storage. */
    @Before
    public void restart() {
        BaseApplication.setUser(null);
    }

    @Test
    public void savedLoginIsRestoredAfterRestart() {
        assertFalse(BaseApplication.getUser_2().isLogin());
        User user = loggedIn();
        BaseApplication.setUser(user);
        // Memory and storage are both set, so after restart() the restored user can only come from
        // storage.
        User.saveUser(BaseApplication.get(), user);

        restart();

        assertTrue(BaseApplication.getUser_2().isLogin());
        assertEquals("u-1", BaseApplication.getUser_2().getUuid());
        assertEquals("app-jwt", BaseApplication.getUser_2().getAppTokenInfo().userJwtToken);
    }

    @Test
    public void logoutEndsTheSessionAlsoAfterRestart() {
        User user = loggedIn();
        BaseApplication.setUser(user);
        User.saveUser(BaseApplication.get(), user);

        // Logout must clear storage too, since the check after restart() reads from there.
        User.logout(BaseApplication.get());
        assertFalse(BaseApplication.getUser_2().isLogin());
        restart();

        assertFalse(BaseApplication.getUser_2().isLogin());
    }

    @Test
    public void refreshedJwtIsReadBackFromH5TokenInfo() {
        User user = new User();

        // The setter writes into the H5 token info, where the 401 retry reads the token.
        user.setUserJwtToken("h5-jwt");

        assertEquals("h5-jwt", user.getH5TokenInfo().userJwtToken);
    }
}

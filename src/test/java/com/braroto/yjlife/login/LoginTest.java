/*
 * Drives the login, register and password-reset screens through Robolectric against a stub server
 * that is started once per class and reset before each test. Each test types into the real views,
 * taps through Screen, answers captchas and reads SMS codes from the stub. It then waits on
 * Backend.idleUntil for the async result, such as a toast or the activity finishing.
 */
package com.braroto.yjlife.login;

import static com.braroto.yjlife.login.Account.answerCaptcha;
import static com.braroto.yjlife.login.Account.started;
import static com.braroto.yjlife.login.Account.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;


import com.braroto.yjlife.Backend;
import com.braroto.yjlife.R;
import com.braroto.yjlife.Screen;
import com.braroto.yjlife.login.activity.NewLoginActivity;
import com.braroto.yjlife.login.activity.RegisterActivity;
import com.braroto.yjlife.stub.StubServer;
import com.quaviza.common.BaseApplication;
import com.quaviza.common.model.User;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Log in (/user/login), register and reset password, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Static so the one stub started in backend() serves every test; reset() clears its recorded
     * users and codes before each test.
     */
    private static StubServer server;
    /**
     * Events caught by onEvent while this test is registered on the default EventBus; JUnit makes
     * a new instance, and so a new list, per test.
     */
    private final List<String> posted = new ArrayList<>();

    @BeforeClass
    public static void backend() throws Exception {
        server = Backend.start();
    }

    @After
    public void settle() throws Exception {
        Backend.settle();
    }

    @Before
    public void fresh() throws Exception {
        // Sets up a new app process, empties the stub and leaves a blank, logged-out User, so no
        // earlier test's login or codes carry over.
        Backend.newProcess();
        server.reset();
        BaseApplication.setUser(new User());
    }

    /**
     * Receives every String event posted on the default bus, but only between the register call
     * before the last login tap and the unregister right after it.
     */
    @Subscribe
    public void onEvent(String event) {
        posted.add(event);
    }

    @Test
    public void smsLoginFromTheMyTabShowsTheUser() throws Exception {
        Activity main = Account.mineTab();
        main.findViewById(R.id.layout_user_header).performClick();
        Intent intent = started();
        assertEquals(NewLoginActivity.class.getName(), intent.getComponent().getClassName());

        Activity login = Robolectric.buildActivity(NewLoginActivity.class, intent).setup().get();
        ((TextView) login.findViewById(R.id.et_mobile)).setText("13900001234");
        Screen.tap(login.findViewById(R.id.tv_btn_get_code));
        // The code request goes through a captcha, answered here from the stub; only then is the
        // send toast awaited.
        answerCaptcha(server, false);
        waitToast("验证码正在穿越");

        TextView code = login.findViewById(R.id.et_code_password);
        // A correct code but the agreement box is still unticked, so this login tap must stop at
        // the agreement toast.
        code.setText(server.lastSmsCode("13900001234"));
        Screen.tap(login.findViewById(R.id.bt_login));
        waitToast("请勾选\"已阅读并接受《上汽轻卡用户协议》\"");
        ((TextView) login.findViewById(R.id.cb_agreement)).performClick();
        // Types a code that surely differs from the real one: if the stub sent 000000 it types
        // 111111, otherwise 000000.
        code.setText("000000".equals(server.lastSmsCode("13900001234")) ? "111111" : "000000");
        Screen.tap(login.findViewById(R.id.bt_login));
        waitToast("短信验证码错误");
        assertFalse(login.isFinishing());

        // Subscribed only around the successful tap, and unregistered in finally so a failed wait
        // can't leave this instance on the shared bus.
        EventBus.getDefault().register(this);
        try {
            code.setText(server.lastSmsCode("13900001234"));
            Screen.tap(login.findViewById(R.id.bt_login));
            Backend.idleUntil(login::isFinishing);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertTrue(posted.contains("login_status") && posted.contains("login_sucess"));
        assertTrue(BaseApplication.getUser_2().isLogin());
        // The saved copy is written asynchronously, so poll until storage holds the new mobile
        // rather than reading it once.
        Backend.idleUntil(() -> {
            User saved = User.getSaveUser(RuntimeEnvironment.getApplication());
            return saved != null && "13900001234".equals(saved.getMobile());
        });
        View mine = main.findViewById(R.id.main_container);
        Backend.idleUntil(() -> Screen.withText(mine, "用户1234") != null);
    }

    @Test
    public void passwordLoginNeedsTheRightPassword() throws Exception {
        server.registerUser("13900005678", "Abcd1234");
        Account.keys();
        Activity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        Screen.tap(Screen.withText(login.findViewById(R.id.mAppBar), "密码登录"));
        ((TextView) login.findViewById(R.id.cb_agreement)).performClick();
        ((TextView) login.findViewById(R.id.et_mobile)).setText("13900005678");
        TextView password = login.findViewById(R.id.et_code_password);

        password.setText("Abcd12345");
        Screen.tap(login.findViewById(R.id.bt_login));
        answerCaptcha(server, false);
        waitToast("账号或密码错误");
        assertFalse(BaseApplication.getUser_2().isLogin());

        password.setText("Abcd1234");
        Screen.tap(login.findViewById(R.id.bt_login));
        answerCaptcha(server, false);
        Backend.idleUntil(login::isFinishing);
        assertEquals("13900005678", BaseApplication.getUser_2().getMobile());
    }

    @Test
    public void registerThenResetPassword() throws Exception {
        Account.keys();
        Activity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        // This link starts RegisterActivity with is_register true, which makes the helper tick the
        // agreement box.
        Screen.tap(login.findViewById(R.id.tv_miaosu));
        Intent intent = started();
        assertTrue(intent.getBooleanExtra("is_register", false));
        passThroughRegisterScreen(intent, "Abcd1234");
        // loginStatus gives 1 when the stub accepts the credentials, so 1 here proves the account
        // was created with this password.
        assertEquals(1, Account.loginStatus(server, "13900009999", "Abcd1234"));

        // The same login screen is reused; forget-password opens RegisterActivity again, but with
        // is_register false.
        Screen.tap(login.findViewById(R.id.tv_forget_pwd));
        intent = started();
        assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(intent.getBooleanExtra("is_register", false));
        passThroughRegisterScreen(intent, "Wxyz5678");
        assertEquals(1, Account.loginStatus(server, "13900009999", "Wxyz5678"));
        assertFalse(Account.loginStatus(server, "13900009999", "Abcd1234") == 1);
    }

    @Test
    public void privacyLinksShowThePrivacyPolicy() {
        Activity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        login.findViewById(R.id.tv_yinsi).performClick();
        assertTrue(agreementPage().endsWith("/privacyAgreement.html"));
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.tv_yinsi).performClick();
        assertTrue(agreementPage().endsWith("/privacyAgreement.html"));
    }

    /**
     * Reads the URL last loaded by the web view in the most recent dialog, so call it right after
     * the click that opened it.
     */
    private static String agreementPage() {
        Dialog agreement = ShadowDialog.getLatestDialog();
        return shadowOf((WebView) agreement.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /**
     * Walks RegisterActivity's two steps: the two fields first take the mobile and SMS code, then
     * the password and its repeat.
     */
    private void passThroughRegisterScreen(Intent intent, String password) throws Exception {
        Activity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        TextView first = register.findViewById(R.id.et_mobile);
        TextView second = register.findViewById(R.id.et_code);
        first.setText("13900009999");
        Screen.tap(register.findViewById(R.id.tv_btnGetCode));
        answerCaptcha(server, true);
        waitToast("验证码正在穿越");
        second.setText(server.lastSmsCode("13900009999"));
        if (intent.getBooleanExtra("is_register", false)) {
            ((TextView) register.findViewById(R.id.cb_agreement)).performClick();
        }
        Screen.tap(register.findViewById(R.id.btn_do_next));
        // The get-code button turning GONE marks the switch to the password step; the fields are
        // refilled only after it.
        Backend.idleUntil(() -> register.findViewById(R.id.tv_btnGetCode).getVisibility() == View.GONE);

        // password rules: at least 8, three kinds of characters, not the mobile
        first.setText("abcdefgh");
        second.setText("abcdefgh");
        Screen.tap(register.findViewById(R.id.btn_do_next));
        // The all-lower-case password fails the three-kinds rule, so this tap only shows the
        // rule's toast.
        waitToast(" 密码需包含数字，大、小写字母，特殊字符中的三种及以上");
        first.setText(password);
        second.setText(password);
        Screen.tap(register.findViewById(R.id.btn_do_next));
        Backend.idleUntil(register::isFinishing);
    }
}

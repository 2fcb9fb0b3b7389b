/*
 * Drives the account-security screens through their UI against the stub server. Changing the
 * password is tried with a wrong and then the right old password, which logs the user out and
 * leads to a login with the new one. Deleting the account is tried with a wrong and then the right
 * SMS code, and a rejected audit then shows on reopening. Both flows enter through the same routed
 * account-safety screen, and every captcha is answered with the code the stub issued. The server
 * starts once per class, and before each test the process is renewed, the server reset and the
 * user blanked.
 */
package com.braroto.yjlife.login;

import static com.braroto.yjlife.login.Account.answerCaptcha;
import static com.braroto.yjlife.login.Account.shown;
import static com.braroto.yjlife.login.Account.started;
import static com.braroto.yjlife.login.Account.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braroto.yjlife.Backend;
import com.braroto.yjlife.LoggedIn;
import com.braroto.yjlife.R;
import com.braroto.yjlife.Screen;
import com.braroto.yjlife.feature.activity.AccountSafetyAct;
import com.braroto.yjlife.stub.StubServer;
import com.quaviza.common.BaseApplication;
import com.quaviza.common.router.RouterFactory;
import com.quaviza.common.model.User;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Account security: change password and delete account, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class AccountSafetyTest {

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
    public void fresh() throws Exception {
        Backend.newProcess();
        // Clears the stub's records, such as issued codes and deletion requests, so each test
        // starts from the same state.
        server.reset();
        BaseApplication.setUser(new User());
    }

    /**
     * Kept so the password test can check that this screen is closed after the forced logout.
     */
    private Activity safety;

    /** AccountSafetyAct as the "my" page's row "账号与安全" opens it, then one of its rows. */
    private Activity openFromAccountSafety(int row) throws Exception {
        // Routes through the same scheme the "my" page row uses. The start comes from the
        // application context, which `started()` watches.
        RouterFactory.goScheme("yjlife://go/app/accountsafety");
        Intent intent = started();
        assertEquals(AccountSafetyAct.class.getName(), intent.getComponent().getClassName());
        safety = Account.open(intent);
        Screen.tap(safety.findViewById(row));
        // The tapped row starts the target screen, and it is built from that intent.
        return Account.open(started());
    }

    @Test
    public void changePasswordForcesReLoginWithTheNewOne() throws Exception {
        LoggedIn.as("13700001111");
        Activity main = Account.mineTab();
        Activity change = openFromAccountSafety(R.id.tv_btn_modify_change_pwd);
        ((TextView) change.findViewById(R.id.et_old_password)).setText("wrong1234");
        ((TextView) change.findViewById(R.id.et_new_password)).setText("Newpass5678");
        ((TextView) change.findViewById(R.id.et_new_password2)).setText("Newpass5678");
        Screen.tap(change.findViewById(R.id.btn_do_next));
        // For this captcha the code exists only once the image is fetched, hence `true`.
        answerCaptcha(server, true);
        // The test treats "pass1234" as the current password, so "wrong1234" is rejected and the
        // screen stays open for a second try.
        waitToast("原密码错误");

        ((TextView) change.findViewById(R.id.et_old_password)).setText("pass1234");
        Screen.tap(change.findViewById(R.id.btn_do_next));
        answerCaptcha(server, true);
        Backend.idleUntil(change::isFinishing);
        // After the change the user is logged out, and the old password no longer logs in: status
        // 1 is not returned.
        Backend.idleUntil(() -> !BaseApplication.getUser_2().isLogin());
        assertNotEquals(1, Account.loginStatus(server, "13700001111", "pass1234"));

        // the login screen comes with the message and stays; the screens before it, but the main one, are closed
        Intent relogin = started();
        Activity login = Account.open(relogin);
        assertFalse(login.isFinishing());
        assertTrue(safety.isFinishing());
        assertFalse(main.isFinishing());
        // The re-login intent's `toastMsg` is shown in a dialog on the login screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(Screen.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), relogin.getStringExtra("toastMsg")));
        Screen.tap(Screen.withText(login.findViewById(R.id.mAppBar), "密码登录"));
        ((TextView) login.findViewById(R.id.cb_agreement)).performClick();
        ((TextView) login.findViewById(R.id.et_mobile)).setText("13700001111");
        ((TextView) login.findViewById(R.id.et_code_password)).setText("Newpass5678");
        Screen.tap(login.findViewById(R.id.bt_login));
        // The login captcha doesn't wait for its image, hence `false`.
        answerCaptcha(server, false);
        Backend.idleUntil(login::isFinishing);
        assertEquals("13700001111", BaseApplication.getUser_2().getMobile());
    }

    @Test
    public void deleteAccountAppliesAndShowsTheAuditResult() throws Exception {
        LoggedIn.as("13700002222");
        Activity off = openFromAccountSafety(R.id.tv_btn_modify_off_user);
        View screen = off.getWindow().getDecorView();
        // `shown` looks up views by id among the visible ones only, because hidden fragments keep
        // views with the same ids.
        Backend.idleUntil(() -> shown(screen, R.id.btnApplyOff) != null);
        Screen.tap(shown(screen, R.id.btnApplyOff));

        // More than one reason row means the list has loaded; the first reason is then chosen.
        Backend.idleUntil(() -> shown(screen, R.id.rv) != null && ((RecyclerView) shown(screen, R.id.rv)).getChildCount() > 1);
        RecyclerView reasons = (RecyclerView) shown(screen, R.id.rv);
        Screen.tap(reasons.getChildAt(0));
        Screen.tap(shown(screen, R.id.btn_do_next));

        Backend.idleUntil(() -> shown(screen, R.id.tv_btn_get_code) != null);
        Screen.tap(shown(screen, R.id.tv_btn_get_code));
        answerCaptcha(server, true);
        waitToast("短信验证码发送成功");
        ((TextView) shown(screen, R.id.et_code)).setText("000000".equals(server.lastSmsCode("13700002222")) ? "111111" : "000000");
        // The code just typed is chosen to differ from the one the stub issued, which forces the
        // error toast.
        Screen.tap(shown(screen, R.id.btn_do_next));
        waitToast("短信验证码错误");
        ((TextView) shown(screen, R.id.et_code)).setText(server.lastSmsCode("13700002222"));
        Screen.tap(shown(screen, R.id.btn_do_next));
        Backend.idleUntil(() -> Screen.withText(screen, "账号注销申请已提交") != null);

        // The stub rejects the request with a reason. Reopening the screen then shows the failure,
        // that reason and a visible retry button.
        server.auditDeletion("13700002222", false, "存在未完成的订单");
        Activity again = openFromAccountSafety(R.id.tv_btn_modify_off_user);
        View root = again.getWindow().getDecorView();
        Backend.idleUntil(() -> Screen.withText(root, "账号注销失败") != null);
        assertNotNull(Screen.withText(root, "存在未完成的订单"));
        assertEquals(View.VISIBLE, again.findViewById(R.id.btn_retry).getVisibility());
    }
}

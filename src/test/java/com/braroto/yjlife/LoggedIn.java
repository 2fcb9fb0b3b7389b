/*
 * Registers and logs in a user against the stub backend from the test thread. as starts or reuses
 * the backend and fetches the transport key by running GetAesAppKeyService's work directly. It
 * then makes blocking UserApi calls: a captcha uuid, the captcha the server issued for it, and a
 * password login. The returned User is set as current and saved.
 */
package com.braroto.yjlife;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import com.braroto.yjlife.login.api.UserApi;
import com.braroto.yjlife.retrofit.MaxusRetrofit;
import com.braroto.yjlife.routerserve.GetAesAppKeyService;
import com.braroto.yjlife.stub.StubServer;
import com.quaviza.common.BaseApplication;
import com.quaviza.common.model.User;
import com.quaviza.commonutil.util.MD5Utils;
import com.quaviza.commonutil.util.PreferenceUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

/**
 * Test helper: a user registered on the stub backend and logged in by password, as the login
 * screen does it (transport keys first, then captcha and encrypted password login).
 */
public final class LoggedIn {

    public static User as(String mobile) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StubServer server = Backend.start();
        server.registerUser(mobile, "pass1234");
        // onHandleWork is called by reflection on the test thread, so the key request starts
        // without a job scheduler. The wait below covers its answer.
        ReflectionHelpers.callInstanceMethod(Robolectric.buildService(GetAesAppKeyService.class).create().get(),
                "onHandleWork", ReflectionHelpers.ClassParameter.from(Intent.class, new Intent()));
        Backend.idleUntil(() -> !TextUtils.isEmpty(PreferenceUtil.get("AES", app)));
        UserApi api = MaxusRetrofit.get().create(UserApi.class);
        // blockingFirst blocks the test thread until the first answer. The uuid is read from the
        // data object's "uuid" member.
        String uuid = api.getPhotoCodeRegister().blockingFirst().data.get("uuid").getAsString();
        Map<String, String> form = new HashMap<>();
        form.put("uuid", uuid);
        // lastCaptcha returns the code the server issued for this uuid.
        form.put("verifyCode", server.lastCaptcha(uuid));
        form.put("username", mobile);
        // The password is sent as the MD5Utils.encrypt result of the same password given to
        // registerUser.
        form.put("password", MD5Utils.encrypt("pass1234"));
        User user = api.loginByPsw(form).blockingFirst().data;
        // Sets the in-memory user and saves it, so code reading either source sees the login.
        BaseApplication.setUser(user);
        User.saveUser(app, user);
        return user;
    }
}

/*
 * Holds the logged-in user's profile, token, cookie and two token-info objects, and persists the
 * whole object as JSON under one preference key. saveUser writes it, and getSaveUser reads it back
 * or returns null when nothing is stored. logout clears the key and installs an empty User in
 * BaseApplication. A user counts as logged in only when the app token info has a non-empty JWT;
 * the H5 token does not count.
 */
package com.quaviza.common.model;

import android.content.Context;
import android.text.TextUtils;

import com.quaviza.common.BaseApplication;
import com.quaviza.commonutil.util.GsonUtils;
import com.quaviza.commonutil.util.PreferenceUtil;

/**
 * 登录用户：资料、令牌与 cookie，保存在本地，下次启动时恢复
 */
public class User {

    /**
     * The single preference key for the serialized user; each saveUser overwrites the previous
     * value.
     */
    private static final String KEY_USER = "user";

    private String token;
    private String cookieKey;
    private String cookieValue;
    private String path;
    private String uuid;
    private String mobile;
    private String name;
    private String headImg;
    private String gender;
    private String birthday;
    private String province;
    private String city;
    private String jobTagCode;
    private String userTagCode;
    private String vehicleUseTagCode;
    private H5TokenInfo h5TokenInfo;
    private AppTokenInfo appTokenInfo;

    /**
     * termOfValidityInSecond 登录后改存为过期时间（毫秒时间戳）
     */
    public static class H5TokenInfo {
        public String userJwtToken;
        public long termOfValidityInSecond;
    }

    public static class AppTokenInfo {
        public String userJwtToken;
        public long termOfValidityInSecond;
    }

    public static void saveUser(Context context, User user) {
        // Serializes every field, tokens included, so a later getSaveUser restores the full state.
        PreferenceUtil.set(KEY_USER, GsonUtils.toJson(user), appContext(context));
    }

    /**
     * 本地保存的用户，没有时为 null
     */
    public static User getSaveUser(Context context) {
        String json = PreferenceUtil.get(KEY_USER, appContext(context));
        // A missing or empty string gives null rather than an empty User.
        // BaseApplication.getUser_2 turns that null into an empty User.
        return TextUtils.isEmpty(json) ? null : GsonUtils.fromJson(json, User.class);
    }

    /**
     * 清除本地保存的用户，当前用户置为未登录
     */
    public static void logout(Context context) {
        PreferenceUtil.clear(KEY_USER, appContext(context));
        // The stored copy is cleared first, then the in-memory user is replaced. After that,
        // getUser_2 returns a logged-out User without reading storage.
        BaseApplication.setUser(new User());
    }

    private static Context appContext(Context context) {
        // A null context falls back to the application instance, which is itself null before
        // BaseApplication.onCreate runs.
        return context == null ? BaseApplication.get() : context.getApplicationContext();
    }

    public boolean isLogin() {
        // Only the app token decides login state, so setUserJwtToken, which writes the H5 token,
        // does not change the result.
        return appTokenInfo != null && !TextUtils.isEmpty(appTokenInfo.userJwtToken);
    }

    public void setUserJwtToken(String userJwtToken) {
        // Creates the H5 token info on first use. Its termOfValidityInSecond stays 0 until it is
        // set through setH5TokenInfo or the field.
        if (h5TokenInfo == null) {
            h5TokenInfo = new H5TokenInfo();
        }
        h5TokenInfo.userJwtToken = userJwtToken;
    }

    public String getToken() {
        return token;
    }

    public String getCookieKey() {
        return cookieKey;
    }

    public String getCookieValue() {
        return cookieValue;
    }

    public String getPath() {
        return path;
    }

    public String getUuid() {
        return uuid;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getJobTagCode() {
        return jobTagCode;
    }

    public void setJobTagCode(String jobTagCode) {
        this.jobTagCode = jobTagCode;
    }

    public String getUserTagCode() {
        return userTagCode;
    }

    public void setUserTagCode(String userTagCode) {
        this.userTagCode = userTagCode;
    }

    public String getVehicleUseTagCode() {
        return vehicleUseTagCode;
    }

    public void setVehicleUseTagCode(String vehicleUseTagCode) {
        this.vehicleUseTagCode = vehicleUseTagCode;
    }

    public H5TokenInfo getH5TokenInfo() {
        return h5TokenInfo;
    }

    public void setH5TokenInfo(H5TokenInfo h5TokenInfo) {
        this.h5TokenInfo = h5TokenInfo;
    }

    public AppTokenInfo getAppTokenInfo() {
        return appTokenInfo;
    }

    public void setAppTokenInfo(AppTokenInfo appTokenInfo) {
        this.appTokenInfo = appTokenInfo;
    }
}

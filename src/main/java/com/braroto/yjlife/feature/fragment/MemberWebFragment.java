package com.braroto.yjlife.feature.fragment;

import com.braroto.yjlife.feature.activity.BaseWebFragment;
import com.quaviza.common.BaseApplication;
import com.quaviza.common.model.User;
import com.quaviza.common.webview.WebSdk;
import com.quaviza.commonutil.util.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员 tab: the member H5 page given as argument "url", opened with the user's login cookie.
 */
public class MemberWebFragment extends BaseWebFragment {

    @Override
    public void afterViews() {
        super.afterViews();
        setCookies();
        mWebView.loadUrl(getArguments().getString("url"));
    }

    /**
     * Reloads the page with the login cookie of the user now logged in.
     */
    public void reload() {
        setCookies();
        mWebView.reload();
    }

    private void setCookies() {
        User user = BaseApplication.getUser_2();
        if (user.isLogin()) {
            List<String> cookies = new ArrayList<>(3);
            cookies.add(user.getCookieKey() + "=" + user.getCookieValue());
            cookies.add("domain=" + AppConfig.COOKIE_DOMAIN);
            cookies.add("path=" + user.getPath());
            WebSdk.setCookies(getContext(), AppConfig.COOKIE_DOMAIN, cookies);
        }
    }
}

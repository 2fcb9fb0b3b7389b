/*
 * Account-safety screen: binds its app bar and three option rows, and sends taps from the rows to
 * one click handler that maps the tapped view's id to a router path.
 */
package com.braroto.yjlife.feature.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaviza.common.router.RouterFactory;
import com.quaviza.commonutil.widget.AppBar;
import com.braroto.yjlife.BaseActivity;
import com.braroto.yjlife.R;

/**
 * 账户安全
 */
public class AccountSafetyAct extends BaseActivity {

    @BindView(R.id.appbar)
    AppBar mAppBar;
    @BindView(R.id.tv_btn_modify_off_user)
    TextView tvBtnModifyOffUser;
    @BindView(R.id.tv_btn_modify_change_pwd)
    TextView tvBtnModifyChangePwd;
    @BindView(R.id.tv_btn_modify_change_mobile)
    TextView tvBtnModifyChangeMobile;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_safety;
    }

    @Override
    protected void afterViews() {
        setAppBar(mAppBar);
    }

    /**
     * One handler serves all three bound rows. The switch picks the destination from the tapped
     * view's id, and an id with no case leaves the tap with no effect.
     */
    @OnClick({R.id.tv_btn_modify_off_user, R.id.tv_btn_modify_change_pwd, R.id.tv_btn_modify_change_mobile})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_btn_modify_change_pwd://修改密码
                RouterFactory.go("/user/change_password");
                break;
            case R.id.tv_btn_modify_off_user://注销用户
                RouterFactory.go("/user/offuser");
                break;
        }
    }

}

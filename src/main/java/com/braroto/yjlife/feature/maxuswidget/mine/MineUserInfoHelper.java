/*
 * Fills the Mine page's user header: avatar, nickname and the check-in button, with clicks that
 * route by login state. onCreateView inflates the layout, registers the helper on the default
 * EventBus and wires the click listeners. setDatas applies the spacing, shows the avatar and name
 * from the widget data and calls getUserInfo. getUserInfo also runs on resume and when a
 * "sign_on_success" string arrives on the bus. The name, icon and seal fields are what the
 * title-bar event carries, and onDestroy unregisters from the bus and disposes any pending
 * subscription.
 */
package com.braroto.yjlife.feature.maxuswidget.mine;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.quaviza.common.BaseApplication;
import com.quaviza.common.factory.ImageLoadFactory;
import com.quaviza.common.router.RouterFactory;
import com.quaviza.commonutil.util.AppConfig;
import com.quaviza.commonutil.util.VerificationUtils;
import com.braroto.yjlife.R;
import com.braroto.yjlife.feature.activity.UserInfoActivity;
import com.braroto.yjlife.feature.api.UserInfoApi;
import com.braroto.yjlife.feature.maxuswidget.BaseWidgetHelper;
import com.braroto.yjlife.feature.maxuswidget.WidgetWrapper;
import com.braroto.yjlife.feature.model.EventBusMineTitleBarBean;
import com.braroto.yjlife.feature.model.mine.MineNavigationWidgetData;
import com.braroto.yjlife.widget.CustomStateLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineUserInfoHelper extends BaseWidgetHelper {
    private CustomStateLayout customStateLayout;
    private RelativeLayout layout_user_header;
    private CircleImageView ivUserIcon;//用户头像
    private TextView tvUserName;//用户名称
    private ImageView ivOwnerFlag;//车主标签
    private ImageView ivUserSeal;//用户印章
    private ImageView ivBtnSign;//签到按钮
    private LinearLayout ll_user_type;
    private TextView tv_user_type;
    private AppCompatImageView iv_user_type;
    //消息小红点
    private View view_red_dot_message;
    /**
     * Disposed in onDestroy if it is still active.
     */
    private Disposable disposable;
    private UserInfoApi userInfoApi;
    /**
     * Cached so RefreshMineTitleBar can send the same values to the title bar.
     */
    private String userIcon, userName, userSeal;
    /**
     * When empty, the check-in button opens the default SIGN_ON page instead of this scheme.
     */
    private String singLinkUrl;

    public MineUserInfoHelper(Activity activity) {
        super(activity);
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.widger_mine_usertinfo, null);

        // Guarded because EventBus throws when the same subscriber registers twice, which a
        // repeated onCreateView would otherwise do.
        if (!EventBus.getDefault().isRegistered(MineUserInfoHelper.this)) {
            EventBus.getDefault().register(MineUserInfoHelper.this);
        }

        customStateLayout = (CustomStateLayout) view.findViewById(R.id.customStateLayout);
        ivUserIcon = (CircleImageView) view.findViewById(R.id.iv_user_icon);
        tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
        ivOwnerFlag = (ImageView) view.findViewById(R.id.iv_owner_flag);
        ivBtnSign = (ImageView) view.findViewById(R.id.iv_btn_sign_in);
        ll_user_type = (LinearLayout) view.findViewById(R.id.ll_user_type);
        tv_user_type = (TextView) view.findViewById(R.id.tv_user_type);
        iv_user_type = (AppCompatImageView) view.findViewById(R.id.iv_user_type);
        view_red_dot_message = view.findViewById(R.id.view_red_dot_message);
        layout_user_header = (RelativeLayout) view.findViewById(R.id.layout_user_header);
        ivUserSeal = (ImageView) view.findViewById(R.id.ivUserSeal);

        // Must come after the lookups above, since it sets listeners on those views.
        initList();

        return view;
    }

    @Override
    public void setDatas(WidgetWrapper wrapper) {
        // Assumes onCreateView has run and that the wrapper carries MineNavigationWidgetData with
        // a leftItem.
        setLayoutParamsSpace(customStateLayout, wrapper.widgetConfig);
        initData((MineNavigationWidgetData) wrapper.widgetData);
        getUserInfo();
    }

    private void initData(MineNavigationWidgetData dto) {
        MineNavigationWidgetData.LeftItem item = dto.leftItem;
        // A picture value that is already a URL is used as is; anything else is treated as a path
        // and prefixed with AppConfig.BASE_Image.
        userIcon = VerificationUtils.isUrl(item.getPic()) ? item.getPic() : AppConfig.BASE_Image + item.getPic();
        ImageLoadFactory.displayIcon(mContext, userIcon, ivUserIcon);
        userName = item.getNickName();
        tvUserName.setText(userName);

    }

    private void initList() {
        //点击钮
        layout_user_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isLogin() itself opens login when the user is logged out, so the header needs no
                // else branch.
                if (isLogin()) {
                    start(UserInfoActivity.class);
                }
            }
        });
        //用户头像
        ivUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    start(UserInfoActivity.class);
                } else {
                    RouterFactory.login();
                }
            }
        });
        //用户名称
        tvUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    start(UserInfoActivity.class);
                } else {
                    RouterFactory.login();
                }
            }
        });
        //签到按钮
        ivBtnSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    // Check-in requires login; the stored link wins over the default SIGN_ON page
                    // when it is present.
                    if (TextUtils.isEmpty(singLinkUrl)) {
                        RouterFactory.openWeex(AppConfig.SIGN_ON);
                    } else {
                        RouterFactory.goScheme(singLinkUrl);
                    }
                }
            }
        });
    }

    /**
     * Not a pure check: for a logged-out user it also opens the login route before returning
     * false.
     */
    private boolean isLogin() {
        if (!BaseApplication.getUser_2().isLogin()) {
            RouterFactory.login();
            return false;
        }
        return true;
    }


    /**
     * 修改消息小红点状态
     */
    private void showMsgStatus(boolean isShowRedDot) {
        // INVISIBLE keeps the dot's space so the header does not shift; the title bar is then told
        // the same state.
        this.view_red_dot_message.setVisibility(isShowRedDot ? View.VISIBLE : View.INVISIBLE);
        //同步标题栏
        RefreshMineTitleBar(isShowRedDot);
    }

    /**
     * 通知标题栏更新
     *
     * @param isShowRedDot 是否显示小红点
     */
    private void RefreshMineTitleBar(boolean isShowRedDot) {
        // Posts the cached name, icon and seal together with the dot state so the title bar
        // mirrors this header.
        EventBusMineTitleBarBean e = new EventBusMineTitleBarBean(userName, userIcon, userSeal, isShowRedDot);
        EventBus.getDefault().post(e);
    }

    /**
     * Any String posted on the bus reaches this method; only "sign_on_success" triggers a reload.
     */
    @Subscribe
    public void onEvent(String event) {
        if (TextUtils.equals(event, "sign_on_success")) {//签到成功,刷新
            getUserInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreateView so the bus no longer holds this helper.
        EventBus.getDefault().unregister(MineUserInfoHelper.this);
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the user info each time the page resumes.
        getUserInfo();
    }

    private void getUserInfo() {

    }



}

/*
 * Runs the change-password screen. doNextThing checks the old password, the new one and its
 * repeat, then asks the presenter for a picture code. showPhotoCode shows that code in a dialog,
 * and its confirm button sends the passwords to the presenter's changePassword; doSuccess then
 * closes the screen and routes to login. The presenter reaches the screen through setPresenter and
 * answers through the ChangePswContract.View methods. onKeyboardShown and onKeyboardClosed slide
 * the input block up and back with two cached animators that share moveHeight.
 */
package com.braroto.yjlife.login.activity;

import android.animation.ObjectAnimator;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quaviza.common.BaseApplication;
import com.quaviza.common.factory.ImageLoadFactory;
import com.quaviza.common.router.BaseActionService;
import com.quaviza.commonutil.util.AndroidUtils;
import com.quaviza.commonutil.util.DensityUtil;
import com.quaviza.commonutil.util.KeyboardWatcher;
import com.quaviza.commonutil.util.PasswordStrengh;
import com.quaviza.commonutil.util.SoftKeyboardUtils;
import com.quaviza.commonutil.util.UIHelper;
import com.quaviza.commonutil.util.ViewUtils;
import com.quaviza.commonutil.util.inputFilter.NotChineseFilter;
import com.quaviza.commonutil.widget.AppBar;
import com.quaviza.commonutil.widget.materialedittext.MaterialEditText;
import com.braroto.yjlife.BaseActivity;
import com.braroto.yjlife.R;
import com.braroto.yjlife.login.presenter.ChangePswContract;
import com.braroto.yjlife.login.presenter.ChangePwdPresenter;

import io.reactivex.disposables.Disposable;

/**
 * 修改密码 ChangePasswordActivity
 */
public class ChangePasswordActivity extends BaseActivity implements ChangePswContract.View, KeyboardWatcher.OnKeyboardToggleListener {

    /**
     * The block of inputs that the keyboard animators move through translationY.
     */
    @BindView(R.id.ll_password_input)
    View layoutInput;

    //键盘弹出时被遮挡的底部控件
    @BindView(R.id.view_bottom_empty)
    View mBottomEmptyView;

    private ObjectAnimator animUp;
    private ObjectAnimator animDown;
    /**
     * Distance the input block moves up, measured on the first keyboard show. 0 means not yet
     * measured; a negative value means the keyboard never reached the bottom view, which turns off
     * both animations for the rest of the activity.
     */
    private int moveHeight;


    /**
     * Both ids reach this method through the debounced click listeners set in
     * ChangePasswordActivity_ViewBinding.
     */
    @OnClick({R.id.btn_do_next, R.id.tv_forget_pwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_forget_pwd: {

                start(RegisterActivity.class);
                break;
            }
            case R.id.btn_do_next: {

                doNextThing();

                break;
            }

        }
    }

    /**
     * 校验输入的旧密码和新密码，通过后获取图形验证码
     */
    private void doNextThing() {

        // The checks run in order and stop at the first failure with a toast at the top. The
        // emptiness checks use the raw length while the minimum uses trimmed text, so eight spaces
        // pass this check but fail the 8-character minimum.
        if (et_old_password.length() == 0) {
            UIHelper.showToast("旧密码输入为空", Gravity.TOP, this);
            return;
        }

        if (et_new_password.length() == 0) {
            UIHelper.showToast("新密码输入为空", Gravity.TOP, this);
            return;
        }

        String str = et_new_password.getText().toString().trim();

        if (str.length() < 8) {

            UIHelper.showToast("请确定新密码最少为8位", Gravity.TOP, this);
            return;
        }
        if (et_new_password2.length() == 0) {
            UIHelper.showToast("新密码再次输入为空", Gravity.TOP, this);
            return;
        }

        String str2 = et_new_password2.getText().toString().trim();

        if (!TextUtils.equals(str, str2)) {
            UIHelper.showToast("两次新密码输入不一致", Gravity.TOP, this);
            return;
        }
        // mobile is read from the stored user in afterViews, so this rejects any new password that
        // holds the phone number.
        if (str2.contains(mobile)) {
            UIHelper.showToast("密码不能包含登录名", Gravity.TOP, this);
            return;
        }
        if (!PasswordStrengh.PwdFormat(str2)) {
            UIHelper.showToast("新密码输入不合规", Gravity.TOP, this);
            return;
        }
        // Reached only when every check passes; the presenter's answer comes back through
        // showPhotoCode.
        mPresenter.queryPhotoCode();

    }

    @BindView(R.id.btn_do_next)
    AppCompatButton btnDoNext;
    @BindView(R.id.tv_forget_pwd)
    TextView tv_forget_pwd;

    @BindView(R.id.et_new_password)
    MaterialEditText et_new_password;
    @BindView(R.id.et_new_password2)
    MaterialEditText et_new_password2;
    @BindView(R.id.et_old_password)
    MaterialEditText et_old_password;

    @BindView(R.id.appbar)
    AppBar mAppbar;

    // 用户的手机号
    private String mobile;

    private CountDownTimer mTimer;
    /**
     * Set only through setPresenter; afterViews builds a presenter but does not store it here.
     */
    private ChangePswContract.Presenter mPresenter;

    private AppCompatImageView ivPhotoCode;
    private MaterialEditText etPhotoCode;
    /**
     * Created once by showPhotoCode and then reused. etPhotoCode and ivPhotoCode live inside it,
     * so getPhotoCode has nothing to read before the first show.
     */
    private AlertDialog photoCodeDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.act_changepassword;
    }

    @Override
    protected void afterViews() {
        AppCompatTextView titleView = findViewById(R.id.tv_title);

        KeyboardWatcher.attach(this, this);
        mAppbar.setBtnBackListener(v -> finish());
        mAppbar.setTitle("修改密码");

        // Each password field drops Chinese input and is capped at 18 characters, so a new
        // password that passes doNextThing is 8 to 18 characters after trimming.
        et_new_password2.setFilters(new InputFilter[]{new NotChineseFilter(), new InputFilter.LengthFilter(18)});
        //从用户信息获取手机号码
        mobile = BaseApplication.getUser_2().getMobile();
        et_new_password.setFilters(new InputFilter[]{new NotChineseFilter(), new InputFilter.LengthFilter(18)});
        et_old_password.setFilters(new InputFilter[]{new NotChineseFilter(), new InputFilter.LengthFilter(18)});

        new ChangePwdPresenter(this);
    }

    @Override
    public void onKeyboardShown(int keyboardHeight) {
        if (layoutInput == null) {
            return;
        }
        // Cap on the upward move: 40 dp converted to pixels.
        final int dip2px = DensityUtil.dip2px(this, 40.0F);

        // post runs the work on the view's message queue rather than inside the keyboard callback.
        layoutInput.post(() -> {
            if (moveHeight < 0) {
                return;
            }
            // The move is measured once, as the keyboard height minus the space between the bottom
            // view's top and the screen bottom. With an 800 px keyboard, a 2000 px screen and the
            // view at y = 1300, the space is 700 and the move is 100 px; a cap of 120 px leaves it
            // at 100.
            if (moveHeight == 0) {
                int location[] = new int[2];
                mBottomEmptyView.getLocationOnScreen(location);
                int i = keyboardHeight - (ViewUtils.getScreenHeight(this) - location[1]);

                moveHeight = i;
                if (moveHeight < 0) {
                    return;
                }
                if (moveHeight > dip2px) {
                    moveHeight = dip2px;
                }

                // animUp is built with the first measured height and reused on every later show.
                if (animUp == null) {
                    animUp = ObjectAnimator.ofFloat(layoutInput, "translationY", 0, -moveHeight);
                    animUp.setDuration(250);
                    animUp.setInterpolator(new AccelerateDecelerateInterpolator());
                }
            }
            animUp.start();
        });
    }

    @Override
    public void onKeyboardClosed() {

        if (layoutInput == null) {
            return;
        }

        layoutInput.post(() -> {
            if (moveHeight < 0) {
                return;
            }
            // animDown is built once from whatever moveHeight holds at the first close, and reused
            // on every later close.
            if (animDown == null) {
                animDown = ObjectAnimator.ofFloat(layoutInput, "translationY", -moveHeight, 0);
                animDown.setDuration(250);
                animDown.setInterpolator(new AccelerateDecelerateInterpolator());
            }
            animDown.start();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 获取用户输入的图形验证码
     */
    @Override
    public String getPhotoCode() {
        return etPhotoCode.getText().toString();
    }

    /**
     * 显示图形验证码
     *
     * @param photoUrl
     */
    @Override
    public void showPhotoCode(String photoUrl) {
        hideProgress();
        if (photoCodeDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_photo_code, null);
            etPhotoCode = view.findViewById(R.id.et_photo_code);
            ivPhotoCode = view.findViewById(R.id.iv_photo_code);
            // Tapping the picture asks the presenter for a new code.
            ivPhotoCode.setOnClickListener(v -> mPresenter.queryPhotoCode());


            photoCodeDialog = new AlertDialog.Builder(this, R.style.DialogorKeyboard)
                    .setTitle(R.string.photo_ver_code)
                    .setView(view)
                    .setCancelable(false)
                    .setPositiveButton(R.string.confirm, (dialog, which) -> {
                        // An empty code never reaches the presenter: the dialog state is passed as
                        // false and a toast asks for the code.
                        if (etPhotoCode.length() == 0) {
                            UIHelper.setAlertDialogShowing(photoCodeDialog, false);
                            UIHelper.showToast("请输入图片验证码", this);
                        } else {
                            UIHelper.setAlertDialogShowing(photoCodeDialog, true);
                            // This sends the untrimmed text of the old password and the trimmed
                            // text of the second new-password field, as doNextThing checked it.
                            mPresenter.changePassword(et_old_password.getText().toString(),
                                    et_new_password2.getText().toString().trim());
                        }
                    })
                    .setNegativeButton(R.string.cancel, (dialog, which) -> {
                        UIHelper.setAlertDialogShowing(photoCodeDialog, true);
                    })
                    .create();
        }
        // Every call, including the refresh from tapping the picture, clears the typed code and
        // loads the new picture into the same dialog.
        etPhotoCode.setText("");
        ImageLoadFactory.display(this, photoUrl, ivPhotoCode);
        photoCodeDialog.show();
    }

    @Override
    public void doSuccess() {
        UIHelper.showToast("密码修改成功", this);
        if (SoftKeyboardUtils.isSoftShowing(this)) {
            SoftKeyboardUtils.showORhideSoftKeyboard(this);
        }
        // After finishing, the login service is looked up through ARouter at /appservice/tologin
        // and sent "changePsw" with the application context, because this activity is already
        // closing.
        finish();
        BaseActionService actionService = ((BaseActionService) ARouter.getInstance().build("/appservice/tologin").navigation());
        actionService.action(BaseApplication.get(), "changePsw", null);
    }

    @Override
    public void hasRegister(boolean ret) {
        // Only a registered number goes on to a new picture code.
        if (!ret) {
            UIHelper.showToast("该号码暂未注册", this);
        } else {
            mPresenter.queryPhotoCode();
        }
    }

    @Override
    public void sendSmsCodeSuccess() {
    }

    @Override
    public void checkCodeStatus() {
    }

    @Override
    public boolean isRegister() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // The animators are cancelled so they stop driving the layout once the activity is torn
        // down.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (animUp != null) {
            animUp.cancel();
            animUp = null;
        }
        if (animDown != null) {
            animDown.cancel();
            animDown = null;
        }
        super.onDestroy();
    }

    @Override
    public void setPresenter(ChangePswContract.Presenter presenter) {
        mPresenter = AndroidUtils.checkNotNull(presenter);
    }

    @Override
    public void setDisposables(Disposable... disposables) {
        // Subscriptions from the presenter are handed to BaseActivity's addDisposable.
        addDisposable(disposables);
    }

    @Override
    public void showProgress() {
        showProgressDialog();
    }

    @Override
    public void hideProgress() {
        dismissProgressDialog();
    }

    @Override
    public void onError(String msg) {
        UIHelper.showToast(msg, this);
    }

}

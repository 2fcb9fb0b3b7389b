/*
 * Runs a two-stage phone-number screen that either registers a new account or resets a forgotten
 * password, chosen by the "is_register" intent extra. In the first stage the number is checked,
 * the presenter reports whether it is registered, an image-captcha dialog gates sending an SMS
 * code (with a 60-second resend countdown), and the code is verified. When the presenter calls
 * checkCodeStatus, the same two input fields are turned into password and confirmation fields. The
 * second stage checks the passwords, calls register or forgotPassword, and doSuccess closes the
 * screen. Keyboard callbacks slide the input block up so it stays above the keyboard.
 */
package com.braroto.yjlife.login.activity;

import android.animation.ObjectAnimator;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.braroto.yjlife.R;
import com.quaviza.common.factory.ImageLoadFactory;
import com.quaviza.commonutil.util.AndroidUtils;
import com.quaviza.commonutil.util.AppConfig;
import com.quaviza.commonutil.util.KeyboardWatcher;
import com.quaviza.commonutil.util.PasswordStrengh;
import com.quaviza.commonutil.util.SoftKeyboardUtils;
import com.quaviza.commonutil.util.UIHelper;
import com.quaviza.commonutil.util.VerificationUtils;
import com.quaviza.commonutil.util.ViewUtils;
import com.quaviza.commonutil.util.inputFilter.NotChineseFilter;
import com.quaviza.commonutil.widget.AppBar;
import com.quaviza.commonutil.widget.materialedittext.MaterialEditText;
import com.braroto.yjlife.BaseActivity;
import com.braroto.yjlife.login.presenter.RegisterContract;
import com.braroto.yjlife.login.presenter.RegisterPresenter;
import com.braroto.yjlife.login.widget.AgreementDialog;

import io.reactivex.disposables.Disposable;

public class RegisterActivity extends BaseActivity implements RegisterContract.View, KeyboardWatcher.OnKeyboardToggleListener {
    @BindView(R.id.layout_input)
    View layoutInput;
    @BindView(R.id.bottom_empty_view)
    View mBottomEmptyView;
    @BindView(R.id.et_mobile)
    MaterialEditText etMobile;
    @BindView(R.id.tv_btnGetCode)
    AppCompatTextView tvBtnGetCode;
    @BindView(R.id.et_code)
    MaterialEditText etCode;
    @BindView(com.quaviza.common.R.id.btn_do_next)
    AppCompatButton btnDoNext;
    @BindView(R.id.cb_agreement)
    AppCompatCheckBox cbAgreement;
    @BindView(R.id.appbar)
    AppBar mAppbar;
    @BindView(R.id.tv_yinsi)
    AppCompatTextView tv_yinsi;

    /**
     * Built on the first keyboard show and reused after that; it moves layoutInput from 0 to
     * -moveHeight.
     */
    private ObjectAnimator animUp;
    private ObjectAnimator animDown;
    /**
     * Zero means not yet measured. A negative value after measuring means the keyboard does not
     * reach the bottom spacer, and both slide animations are then skipped from then on.
     */
    private int moveHeight;
    /**
     * True during the SMS-code stage and false once changeUiAndSaveData has switched to password
     * entry; doNextThing branches on it.
     */
    private boolean hasNext = true;

    private AppCompatDialog dialogAgreement;
    private RegisterContract.Presenter mPresenter;
    private CountDownTimer mTimer;
    /**
     * False means password-reset mode; it picks the title, whether the agreement row is shown, and
     * which presenter call finishes the flow.
     */
    private boolean isRegister;
    private AlertDialog photoCodeDialog;
    /**
     * Stays null until showPhotoCode first builds the captcha dialog; doNextThing treats null as
     * "no SMS code requested yet".
     */
    private MaterialEditText etPhotoCode;
    private AppCompatImageView ivPhotoCode;
    /**
     * Holds the verified phone number, because etMobile is reused for the password in the second
     * stage.
     */
    private String mobile;

    @Override
    protected int getLayoutId() {
        return R.layout.act_register;
    }

    @Override
    protected void afterViews() {
        // A missing extra defaults to password-reset mode.
        isRegister = getIntent().getBooleanExtra("is_register", false);

        AppCompatTextView tvAppbarTitle = findViewById(R.id.tv_title);
        tvAppbarTitle.setText(isRegister ? R.string.str_register : R.string.str_getpsw);
        // The agreement checkbox row only applies to registration.
        if (!isRegister) {
            findViewById(R.id.ll_agreement).setVisibility(View.GONE);
        }

        KeyboardWatcher.attach(this, this);

        // Pressing Done on the keyboard in the code field does the same as the next button.
        etCode.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                doNextThing();
                return true;
            }
            return false;
        });
        // The SMS code is limited to 6 characters.
        etCode.setFilters(new InputFilter[]{new NotChineseFilter(), new InputFilter.LengthFilter(6)});

        mAppbar.setBtnBackListener(v -> finish());

        // 隐私政策
        tv_yinsi.setText(Html.fromHtml("和<font color='#2190F7'>《上汽轻卡隐私政策》</font>"));

        // The presenter is given this view; mPresenter is assigned only through setPresenter.
        new RegisterPresenter(this);
    }



    /**
     * 键盘弹出回调
     */
    @Override
    public void onKeyboardShown(final int keyboardSize) {
        // Guard for a bound view that has already been cleared.
        if (layoutInput == null) {
            return;
        }
        // Posted so the spacer's on-screen position is read after layout.
        layoutInput.post(() -> {
            if (moveHeight < 0) {
                return;
            }

            if (moveHeight == 0) {
                // Example: screen height 2000 and spacer top at 1500 give realBottomHeight 500; an
                // 800 keyboard gives moveHeight 300, so the block slides up 300. A 400 keyboard
                // gives -100, and no animation runs.
                int[] locations = new int[2];
                mBottomEmptyView.getLocationOnScreen(locations);
                int realBottomHeight = ViewUtils.getScreenHeight(RegisterActivity.this) - locations[1];
                moveHeight = keyboardSize - realBottomHeight;

                if (moveHeight < 0) {
                    return;
                }

                if (animUp == null) {
                    animUp = ObjectAnimator.ofFloat(layoutInput, "translationY", 0, -moveHeight);
                    animUp.setDuration(250);
                    animUp.setInterpolator(new AccelerateDecelerateInterpolator());
                }
            }
            // Later shows reuse the cached distance without measuring again.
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

            // The down animation uses moveHeight as it is at the first close and is reused after
            // that.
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

    @OnClick({com.quaviza.common.R.id.btn_do_next, R.id.tv_btnGetCode, R.id.user_agreement, R.id.tv_yinsi})
    public void onClick(View view) {
        final int i = view.getId();
        if (i == com.quaviza.common.R.id.btn_do_next) {
            doNextThing();
        } else if (i == R.id.tv_btnGetCode) {
            // The get-code button only checks the number format here. The hasRegister callback
            // decides whether the captcha step follows.
            String strMobile = etMobile.getText().toString();
            if (!VerificationUtils.matcherPhoneNum(strMobile)) {
                UIHelper.showToast("请输入正确的手机号码", this);
                return;
            }
            // Only the number is known at this point, so the code is passed as null.
            mPresenter.setMobileCode(strMobile, null);
            mPresenter.hasRegister();
        } else if (i == R.id.user_agreement) {
            showAgreement(AppConfig.XIEYI, false);
        } else if (i == R.id.tv_yinsi) {
            showAgreement("https://cdn3.vendor.example/html/other/privacyAgreement.html", true);
        }
    }

    /**
     * 协议
     */
    private void showAgreement(String webUrl, boolean isYS) {
        // An empty URL opens nothing; isYS picks the title and is passed on to
        // setOnLoadDefaultUrl.
        if (TextUtils.isEmpty(webUrl)) {
            return;
        }

        final AgreementDialog aDialog = new AgreementDialog(RegisterActivity.this);
        final String title = isYS ? "上汽轻卡隐私政策" : "上汽轻卡用户协议";
        aDialog.setTitle(title)
                .setWebUrl(webUrl)
                .setOnLoadDefaultUrl(null, isYS)
                .show();
    }

    private void doNextThing() {
        if (hasNext) {
            String strMobile = etMobile.getText().toString();
            if (!VerificationUtils.matcherPhoneNum(strMobile)) {
                UIHelper.showToast("请输入正确的手机号码", this);
                return;
            }
            // etPhotoCode is null or empty until the captcha dialog has been shown and filled,
            // which this check treats as no SMS code requested.
            if (etPhotoCode == null || etPhotoCode.length() == 0) {
                UIHelper.showToast("请获取短信验证码", this);
                return;
            }
            if (etCode.length() == 0) {
                UIHelper.showToast("请输入短信验证码", this);
                return;
            }
            if (!cbAgreement.isChecked() && isRegister) {
                UIHelper.showToast("请勾选\"已阅读并接受《上汽轻卡用户协议》\"", this);
                return;
            }
            // Values are trimmed before they reach the presenter; a successful check comes back
            // through checkCodeStatus.
            mPresenter.setMobileCode(etMobile.getText().toString().trim(), etCode.getText().toString().trim());
            mPresenter.checkCode();
        } else {
            // In this stage etMobile holds the password and etCode holds the confirmation.
            if (etMobile.length() == 0) {
                UIHelper.showToast("请输入密码", this);
                return;
            } else {
                String password = etMobile.getText().toString().trim();
                // Length is counted after trimming, so " abc1234 " counts as 7 and is rejected.
                if (password.length() < 8) {
                    UIHelper.showToast("请确定密码最少为8位", this);
                    return;
                }
            }
            if (etCode.length() == 0) {
                UIHelper.showToast("请重复输入密码", this);
                return;
            }
            String password = etMobile.getText().toString().trim();
            String confirmPassword = etCode.getText().toString().trim();
            if (!TextUtils.equals(password, confirmPassword)) {
                UIHelper.showToast("请确定两次密码输入一致", this);
                return;
            }
            // mobile was saved by changeUiAndSaveData when the fields switched.
            if (confirmPassword.contains(mobile)) {
                UIHelper.showToast("  密码不能包含登录名", this);
                return;
            }
            // Strength is checked by PasswordStrengh.PwdFormat; the message asks for three of four
            // character kinds.
            if (!PasswordStrengh.PwdFormat(confirmPassword)) {
                UIHelper.showToast(" 密码需包含数字，大、小写字母，特殊字符中的三种及以上", this);
                return;
            }
            if (!cbAgreement.isChecked() && isRegister) {
                UIHelper.showToast("请接受协议之后进行下一步", this);
                return;
            }
            // The same checked password pair goes to either registration or reset, depending on
            // the mode.
            if (isRegister) {
                mPresenter.register(password, confirmPassword);
            } else {
                mPresenter.forgotPassword(password, confirmPassword);
            }
        }
    }

    /**
     * Reuses both input fields for password entry instead of showing new views, and turns
     * doNextThing to its second branch.
     */
    private void changeUiAndSaveData() {
        hasNext = false;
        // The number must be read before the field is cleared below.
        mobile = etMobile.getText().toString().trim();
        etMobile.setText("请输入密码");
        etMobile.setIconLeft(R.mipmap.icon_password);
        etMobile.setText("");
        etMobile.setHint(R.string.str_psw);
        etMobile.requestFocus();
        // A password input type, an 18-character limit and the transformation method mask the new
        // password field.
        etMobile.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etMobile.setFilters(new InputFilter[]{new NotChineseFilter(), new InputFilter.LengthFilter(18)});
        etMobile.setTransformationMethod(PasswordTransformationMethod.getInstance());

        // No more SMS codes can be requested once the code has been verified.
        tvBtnGetCode.setVisibility(View.GONE);

        etCode.setText("再次输入密码");
        etCode.setText("");
        etCode.setIconLeft(R.mipmap.icon_password);
        etCode.setHint(R.string.str_confirmpsw);
        etCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etCode.setFilters(new InputFilter[]{new NotChineseFilter(), new InputFilter.LengthFilter(18)});
    }

    @Override
    public String getPhotoCode() {
        return etPhotoCode.getText().toString();
    }

    @Override
    public void showPhotoCode(String pic) {
        // Hides the progress dialog, then posts the dialog work to the UI thread so this method
        // can be called from any thread.
        hideProgress();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is built once; later calls only clear the input and reload the image.
                if (photoCodeDialog == null) {
                    View view = LayoutInflater.from(RegisterActivity.this).inflate(R.layout.dialog_photo_code, null);
                    etPhotoCode = view.findViewById(R.id.et_photo_code);
                    ivPhotoCode = view.findViewById(R.id.iv_photo_code);
                    // Tapping the image asks the presenter for a new captcha.
                    ivPhotoCode.setOnClickListener((v) -> mPresenter.queryPhotoCode());
                    photoCodeDialog = new AlertDialog.Builder(RegisterActivity.this)
                            .setTitle(R.string.photo_ver_code).setView(view)
                            .setCancelable(false).setPositiveButton(R.string.confirm, (dialog, which) -> {
                                // Empty input gives a toast and calls setAlertDialogShowing with
                                // false. Otherwise it passes true and requests the SMS code, which
                                // reads the captcha through getPhotoCode.
                                if (etPhotoCode.length() == 0) {
                                    UIHelper.setAlertDialogShowing(photoCodeDialog, false);
                                    UIHelper.showToast("请输入图片验证码", RegisterActivity.this);
                                } else {
                                    UIHelper.setAlertDialogShowing(photoCodeDialog, true);
                                    mPresenter.sendSmsCode();
                                }
                            }).setNegativeButton(R.string.cancel, (dialog, which) -> {
                                UIHelper.setAlertDialogShowing(photoCodeDialog, true);
                            }).create();
                }
                // Clears the last entry, since a new image is shown.
                etPhotoCode.setText("");
                ImageLoadFactory.display(RegisterActivity.this,pic,ivPhotoCode);
                photoCodeDialog.show();
            }
        });
    }

    @Override
    public void sendSmsCodeSuccess() {
        UIHelper.showToast("验证码正在穿越", this);
        tvBtnGetCode.setEnabled(false);
        etCode.requestFocus();

        // A 60-second countdown with 1-second ticks. With 42000 ms left the label reads "42s". The
        // button stays disabled until onFinish restores it.
        mTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(final long millisUntilFinished) {
                if (tvBtnGetCode != null) {
                    tvBtnGetCode.setText(String.format("%ss", millisUntilFinished / 1000));
                }
            }

            @Override
            public void onFinish() {
                tvBtnGetCode.setEnabled(true);
                tvBtnGetCode.setText(R.string.get_code);
            }
        }.start();
    }

    @Override
    public void doSuccess() {
        if (isRegister) {
            UIHelper.showToast("注册成功", this);
        } else {
            UIHelper.showToast("重置密码成功", this);
        }
        // Hides the soft keyboard, if it is showing, before the screen finishes.
        if (SoftKeyboardUtils.isSoftShowing(this)) {
            SoftKeyboardUtils.showORhideSoftKeyboard(this);
        }
        finish();
    }

    @Override
    public void checkCodeStatus() {
        changeUiAndSaveData();
    }

    @Override
    public void hasRegister(boolean isReg) {
        // The flow goes on only when the number's state fits the mode: registration needs an
        // unregistered number and reset needs a registered one. Any other case shows a toast and
        // stops.
        if (isReg && isRegister) {
            UIHelper.showToast("该号码已被注册", this);
        } else if (!isReg && !isRegister) {
            UIHelper.showToast("该号码暂未注册", this);
        } else {
            mPresenter.queryPhotoCode();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown and the animators so their callbacks do not touch views after the
        // activity is destroyed.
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
    public void setPresenter(RegisterContract.Presenter presenter) {
        // A null presenter is passed to AndroidUtils.checkNotNull before it is stored.
        mPresenter = AndroidUtils.checkNotNull(presenter);
    }

    @Override
    public void setDisposables(Disposable... ds) {
        // Subscriptions are handed to the base activity's addDisposable.
        addDisposable(ds);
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

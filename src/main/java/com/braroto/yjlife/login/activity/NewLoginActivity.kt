/*
 * Runs a phone login screen with two modes that share one input field: SMS code and password,
 * switched by an app-bar button through isCodeLogin. Clicks are checked here and then handed to a
 * LoginContract presenter. The presenter calls back into the View methods below to read field
 * text, show image-code dialogs, start the SMS countdown and report success or failure. The SMS
 * path runs get-code click, queryPhotoCode, the showPhotoCode dialog, sendSmsCode and
 * sendSmsCodeSuccess, and then login(false); with count at zero or below the password path runs
 * queryLoginPhotoCode, the showLoginPhotoCode dialog and login(true). A keyboard watcher slides
 * the input block up and back, and onDestroy stops the timer and the animators.
 */
package com.braroto.yjlife.login.activity

import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Html
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.alibaba.android.arouter.launcher.ARouter
import com.quaviza.common.BaseApplication
import com.quaviza.common.analytics.AnalyticsCenter
import com.quaviza.common.factory.ImageLoadFactory
import com.quaviza.common.model.User
import com.quaviza.common.router.BaseActionService
import com.quaviza.commonutil.util.AndroidUtils
import com.quaviza.commonutil.util.AppConfig
import com.quaviza.commonutil.util.Base64Util
import com.quaviza.commonutil.util.KeyboardWatcher
import com.quaviza.commonutil.util.SoftKeyboardUtils
import com.quaviza.commonutil.util.UIHelper
import com.quaviza.commonutil.util.VerificationUtils
import com.quaviza.commonutil.util.ViewUtils
import com.quaviza.commonutil.util.inputFilter.NotChineseFilter
import com.quaviza.commonutil.widget.AppBar
import com.quaviza.commonutil.widget.materialedittext.MaterialEditText
import com.braroto.yjlife.BaseActivity
import com.braroto.yjlife.R
import com.braroto.yjlife.login.presenter.LoginContract
import com.braroto.yjlife.login.presenter.LoginPresenter
import com.braroto.yjlife.login.widget.AgreementDialog

import io.reactivex.disposables.Disposable

import org.greenrobot.eventbus.EventBus

/**
 * Implements the presenter's View contract; most overrides either read the shared input fields or
 * drive dialogs and timers in response to presenter callbacks.
 */
class NewLoginActivity : BaseActivity(), KeyboardWatcher.OnKeyboardToggleListener, LoginContract.View {
    override fun afterViews() {
        // The presenter is built with this view; mPresenter is lateinit and is only assigned in
        // setPresenter, so it must be set before any click handler below fires.
        LoginPresenter(this)
        // Fills toastMsg from the launching intent through the generated injector; this must run
        // before the toastMsg check further down.
        ARouter.getInstance().inject(this)
        findViewById<AppBar>(R.id.mAppBar).setBtnBackListener {
            finish()
        }

        // Privacy link text is styled through Html.fromHtml; its click handler is set at the end
        // of this method.
        findViewById<TextView>(R.id.tv_yinsi).text =
            Html.fromHtml("和<font color='#2190F7'>《上汽轻卡隐私政策》</font>")
        // Each tap flips isCodeLogin and rebuilds the shared et_code_password field: text, icon,
        // hint, input type, filters and masking are all reset, so nothing from the other mode
        // carries over.
        findViewById<AppBar>(R.id.mAppBar).addButton(
            "密码登录",
            resources.getColor(R.color.colorAccent)
        ) {
            // 切换输入模式
            isCodeLogin = !isCodeLogin

            if (isCodeLogin) {
                //是否是验证码登录
                findViewById<AppBar>(R.id.mAppBar).setButtonColor(
                    "密码登录",
                    resources.getColor(R.color.colorAccent)
                )
                // Cleared first so a typed password is never left in the code field.
                findViewById<MaterialEditText>(R.id.et_code_password).setText("")
                findViewById<MaterialEditText>(R.id.et_code_password)
                    .setIconLeft(R.mipmap.icon_vcode)
                findViewById<MaterialEditText>(R.id.et_code_password).setHint("请输入验证码")
                findViewById<MaterialEditText>(R.id.et_code_password)
                    .setInputType(InputType.TYPE_CLASS_NUMBER)
                // Code mode accepts at most 6 characters, which also pass through
                // NotChineseFilter.
                findViewById<MaterialEditText>(R.id.et_code_password).filters = arrayOf(
                    NotChineseFilter(), InputFilter.LengthFilter(6)
                )
                // HideReturnsTransformationMethod shows the entered code unmasked.
                findViewById<MaterialEditText>(R.id.et_code_password)
                    .transformationMethod = HideReturnsTransformationMethod.getInstance()

                // INVISIBLE rather than GONE keeps each view's space, so the layout does not shift
                // when the mode flips.
                findViewById<AppCompatTextView>(R.id.tv_btn_get_code).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_forget_pwd).visibility = View.INVISIBLE
            } else {
                findViewById<AppBar>(R.id.mAppBar).setButtonColor(
                    "手机登录",
                    resources.getColor(R.color.colorAccent)
                )
                findViewById<MaterialEditText>(R.id.et_code_password).setText("")
                findViewById<MaterialEditText>(R.id.et_code_password)
                    .setIconLeft(R.mipmap.icon_password)
                findViewById<MaterialEditText>(R.id.et_code_password).setHint("请输入密码")
                // Text input with the password variation; the dots themselves come from
                // PasswordTransformationMethod below.
                findViewById<MaterialEditText>(R.id.et_code_password).inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                // Up to 18 characters here; together with the 8-character minimum in onLogin, a
                // password of 8 to 18 characters passes.
                findViewById<MaterialEditText>(R.id.et_code_password).filters = arrayOf(
                    InputFilter.LengthFilter(18), NotChineseFilter()
                )
                findViewById<MaterialEditText>(R.id.et_code_password)
                    .transformationMethod = PasswordTransformationMethod.getInstance()

                findViewById<AppCompatTextView>(R.id.tv_btn_get_code).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tv_forget_pwd).visibility = View.VISIBLE
            }
        }

        // When the launcher supplied a message, the route /appservice/finshAllOther is resolved to
        // a BaseActionService. Its action runs with the application context, an empty string and
        // null, and the message is then shown in a dialog.
        if (!TextUtils.isEmpty(toastMsg)) {
            val other =
                ARouter.getInstance().build("/appservice/finshAllOther")
                    .navigation()
            (other as BaseActionService).action(BaseApplication.get(), "", null)
            showAgreement(toastMsg)
        }


        findViewById<TextView>(R.id.tv_miaosu).text =
            Html.fromHtml("<font color='#999999'>还没有账号, </font><font color='#2190F7'>立即注册</font>")
        // The register link opens RegisterActivity with is_register set to true; the
        // forgot-password link below opens the same activity with no extras.
        findViewById<TextView>(R.id.tv_miaosu).setOnClickListener {
            val bundle = Bundle(1)
            bundle.putBoolean("is_register", true)
            start(RegisterActivity::class.java, bundle)
        }

        findViewById<TextView>(R.id.tv_forget_pwd).setOnClickListener {
            start(RegisterActivity::class.java)
        }

        // Registers this activity for the onKeyboardShown and onKeyboardClosed callbacks.
        KeyboardWatcher.attach(this, this)
        // First step of the SMS path: the phone number is validated, progress is shown, and the
        // presenter is asked for an image code, which comes back through showPhotoCode, where
        // hideProgress is called.
        findViewById<AppCompatTextView>(R.id.tv_btn_get_code).setOnClickListener {
            // 获取验证码
            if (!VerificationUtils.matcherPhoneNum(findViewById<MaterialEditText>(R.id.et_mobile).text.toString())) {
                UIHelper.showToast("请输入正确的手机号码", this)
                return@setOnClickListener
            }

            showProgress()
            mPresenter.queryPhotoCode()
        }

        findViewById<AppCompatButton>(R.id.bt_login).setOnClickListener {
            // 登录
            onLogin()
        }

        findViewById<TextView>(R.id.tv_btn_agreement).setOnClickListener {
            // 协议
            showXieyi(AppConfig.XIEYI, false)
        }

        findViewById<TextView>(R.id.tv_yinsi).setOnClickListener {
            showXieyi("https://cdn.vendor.example/html/other/privacyAgreement.html", true)
        }
    }

    /**
     * An empty url shows nothing; isYinsi picks the dialog title and is also passed to
     * setOnLoadDefaultUrl.
     */
    private fun showXieyi(url: String, isYinsi: Boolean) {
        if (TextUtils.isEmpty(url))
            return

        AgreementDialog(this)
            .setTitle(if (isYinsi) "上汽轻卡隐私政策" else "上汽轻卡用户协议")
            .setWebUrl(url)
            .setOnLoadDefaultUrl(null, isYinsi)
            .show()
    }

    /**
     * Checks run in order and stop at the first failure with a toast: agreement box, phone number,
     * then the field for the current mode.
     */
    fun onLogin() {
        if (!findViewById<AppCompatCheckBox>(R.id.cb_agreement).isChecked) {
            UIHelper.showToast("请勾选\"已阅读并接受《上汽轻卡用户协议》\"", this)
            return
        }
        if (!isCodeLogin) {
            // 密码登陆
            if (!VerificationUtils.matcherPhoneNum(findViewById<MaterialEditText>(R.id.et_mobile).text.toString())) {
                UIHelper.showToast("请输入正确的手机号码", this)
                return
            }
            if (TextUtils.isEmpty(findViewById<MaterialEditText>(R.id.et_code_password).text.toString())) {
                UIHelper.showToast("请输入密码", this)
                return
            }
            // Passwords under 8 characters are rejected, e.g. a 7-character entry shows a toast
            // and no request is made.
            if (findViewById<MaterialEditText>(R.id.et_code_password).text.toString().length < 8) {
                UIHelper.showToast("请确定密码最少为8位", this)
                return
            }

            run {
                // With count at zero or below, the presenter is asked for an image code;
                // showLoginPhotoCode then opens a dialog whose confirm button calls login(true).
                // The field starts at 0 and only loginFail changes it, by lowering it.
                if (count <= 0) {
                    mPresenter.queryLoginPhotoCode()
                } else {
                    mPresenter.login(true)
                }
            }
        } else {

            if (!VerificationUtils.matcherPhoneNum(findViewById<MaterialEditText>(R.id.et_mobile).text.toString())) {
                UIHelper.showToast("请输入正确的手机号码", this)
                return
            }
            // etPhotoCode exists only after showPhotoCode has built the SMS-path dialog, so null
            // means that dialog was never opened and empty means no image code was typed.
            if (etPhotoCode == null || etPhotoCode!!.length() == 0) {
                UIHelper.showToast("请获取短信验证码", this)
                return
            }
            if (findViewById<MaterialEditText>(R.id.et_code_password).text.toString().length == 0) {
                UIHelper.showToast("请输入短信验证码", this)
                return
            }

            // false selects SMS-code login, as opposed to login(true) on the password path;
            // loginFail only counts failures when its flag is true.
            mPresenter.login(false)
        }
    }

    /**
     * Lowered by loginFail for password attempts only; onLogin compares it against zero.
     */
    private var count: Int = 0
    /**
     * Input and image of the SMS-path image-code dialog, created when that dialog is first shown
     * and reused afterwards.
     */
    private var etPhotoCode: MaterialEditText? = null
    private var ivPhotoCode: AppCompatImageView? = null
    /**
     * The same pair for the password-path dialog, kept separate so the two dialogs never share
     * input.
     */
    private var ivPhotoLoginCode: AppCompatImageView? = null
    private var etPhotoLoginCode: MaterialEditText? = null

    /**
     * Each dialog is built once and shown again on later requests; both are non-cancelable.
     */
    private var photoCodeDialog: AlertDialog? = null
    private var photoCodeLoginDialog: AlertDialog? = null

    @JvmField
    var toastMsg: String? = null

    /**
     * 是否是验证码登录，默认是true
     */
    private var isCodeLogin: Boolean = true

    private lateinit var mPresenter: LoginContract.Presenter
    /**
     * The active SMS countdown, cancelled in onDestroy so its callbacks do not touch views
     * afterwards.
     */
    private var mTimer: CountDownTimer? = null
    private var dialogAgreement: AppCompatDialog? = null
    private var dialogRepeat_login: AppCompatDialog? = null


    /**
     * Created lazily by the keyboard callbacks and reused; cancelled and cleared in onDestroy.
     */
    var animUp: ObjectAnimator? = null
    var animDown: ObjectAnimator? = null
    /**
     * Vertical shift in pixels for the input block, reset at the start of each keyboard callback.
     */
    var moveHeight: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.act_login2
    }

    override fun onKeyboardShown(keyboardSize: Int) {

        if (findViewById<LinearLayout>(R.id.layout_input) != null) {
            // Posted so that view positions are read after the pending layout pass.
            findViewById<LinearLayout>(R.id.layout_input).post(object : Runnable {
                override fun run() {
                    moveHeight = 0
                    if (moveHeight < 0) {
                        return
                    }
                    if (moveHeight == 0) {
                        // location[1] is the top of bottom_empty_view on screen; subtracting it
                        // from the screen height gives the space beneath that view.
                        val location = IntArray(2)
                        findViewById<View>(R.id.bottom_empty_view).getLocationOnScreen(location)

                        //目标控件在窗口中的坐标
                        val viewLocationY = ViewUtils.getScreenHeight(this@NewLoginActivity) - location[1]

                        val btnHeight =
                            resources.getDimensionPixelOffset(R.dimen.dimen_108dp)
                        // 键盘高度 - 控件隐藏高度
                        moveHeight = keyboardSize - viewLocationY

                        // Worked example: with a screen height of 2000 px and the view top at
                        // 1500, 500 px lie below; an 800 px keyboard gives moveHeight 300,
                        // animating translationY from 0 to -300. A 400 px keyboard gives -100, so
                        // nothing moves.
                        if (moveHeight < 0) {
                            return
                        }

                        // The animator is built only once, so later keyboard openings replay the
                        // first computed shift instead of a new one.
                        if (animUp == null) {
                            animUp =
                                ObjectAnimator.ofFloat(
                                    findViewById<LinearLayout>(R.id.layout_input),
                                    "translationY",
                                    0f,
                                    0f - moveHeight
                                )
                            animUp!!.setDuration(200)
                            animUp!!.setInterpolator(AccelerateDecelerateInterpolator())
                        }
                    }
                    if (animUp != null) {
                        animUp!!.start()
                    }

                }
            })
        }
    }

    override fun onKeyboardClosed() {
        if (findViewById<LinearLayout>(R.id.layout_input) != null) {
            // Also posted; the down animator is created once, runs for 200 ms with ease-in-out
            // timing, ends at translationY 0 and is reused on later closings.
            findViewById<LinearLayout>(R.id.layout_input).post(object : Runnable {
                override fun run() {
                    moveHeight = 0

                    if (moveHeight < 0) {
                        return
                    }

                    if (animDown == null) {
                        animDown =
                            ObjectAnimator.ofFloat(
                                findViewById<LinearLayout>(R.id.layout_input),
                                "translationY",
                                0f - moveHeight,
                                0f
                            )
                        if (animDown != null) {
                            animDown!!.setDuration(200)
                        }

                        if (animDown != null) {
                            animDown!!.setInterpolator(AccelerateDecelerateInterpolator())
                        }

                    }
                    if (animDown != null) {
                        if (animDown != null) {
                            animDown!!.start()
                        }
                    }

                }
            })
        }
    }

    /**
     * Shows the launch message in the library's alert dialog with a single confirm button that has
     * no click action.
     */
    private fun showAgreement(toastMsg: String?) {
        com.quaviza.commonutil.widget.AlertDialog(mContext).builder().setTitle("提示").setMsg(toastMsg)
            .setPositiveButton("确认", null).show()
    }

    /**
     * Subscriptions handed over by the presenter are registered through the base activity's
     * addDisposable.
     */
    override fun setDisposables(vararg disposables: Disposable) {
        addDisposable(*disposables)
    }

    override fun setPresenter(presenter: LoginContract.Presenter) {
        this.mPresenter = AndroidUtils.checkNotNull(presenter)
    }

    override fun showProgress() {
        showProgressDialog()
    }

    override fun hideProgress() {
        dismissProgressDialog()
    }

    override fun onError(error: String) {
        UIHelper.showToast(error, this)
    }

    /**
     * The getters read live widget text on each call, so the presenter sees whatever is typed at
     * request time; getPassword and getSmsCode read the same field, and the current mode decides
     * which meaning applies.
     */
    override fun getUserName(): String {
        return findViewById<MaterialEditText>(R.id.et_mobile).text.toString()
    }

    override fun getPassword(): String {
        return findViewById<MaterialEditText>(R.id.et_code_password).text.toString()
    }

    /**
     * The !! throws if the SMS-path dialog has never been shown; getPhotoLoginCode below follows
     * the same rule for the password-path dialog.
     */
    override fun getPhotoCode(): String {
        return etPhotoCode!!.text.toString()
    }

    override fun getPhotoLoginCode(): String {
        return etPhotoLoginCode!!.text.toString()
    }

    override fun getSmsCode(): String {
        return findViewById<MaterialEditText>(R.id.et_code_password).text.toString()
    }

    /**
     * Called with an image URL; it hides the progress started by the get-code click, builds the
     * dialog on first use, then clears the input and loads the new image each time.
     */
    override fun showPhotoCode(photoUrl: String) {
        hideProgress()
        if (photoCodeDialog == null) {

            val view =
                LayoutInflater.from(this).inflate(R.layout.dialog_photo_code, null)
            etPhotoCode = view.findViewById(R.id.et_photo_code)
            ivPhotoCode = view.findViewById(R.id.iv_photo_code)
            // Tapping the image asks the presenter for a fresh code, which comes back through this
            // same method.
            ivPhotoCode!!.setOnClickListener { view -> mPresenter.queryPhotoCode() }

            photoCodeDialog =
                AlertDialog.Builder(this).setTitle(R.string.photo_ver_code)
                    .setView(view)
                    .setCancelable(false)
                    .setPositiveButton(R.string.confirm,
                        DialogInterface.OnClickListener { di, i ->
                            if (etPhotoCode!!.length() == 0) {
                                // Empty input passes false to setAlertDialogShowing and shows a
                                // toast; filled input passes true and asks the presenter to send
                                // the SMS, whose success arrives in sendSmsCodeSuccess. Cancel
                                // also passes true.
                                UIHelper.setAlertDialogShowing(photoCodeDialog, false)
                                UIHelper.showToast("请输入图片验证码", this)
                            } else {

                                UIHelper.setAlertDialogShowing(photoCodeDialog, true)

                                mPresenter.sendSmsCode()
                            }
                        }).setNegativeButton(R.string.cancel,
                        DialogInterface.OnClickListener { di, i ->
                            UIHelper.setAlertDialogShowing(photoCodeDialog, true)
                        }).create()

        }

        etPhotoCode!!.setText("")
        ImageLoadFactory.display(this, photoUrl, ivPhotoCode)
        photoCodeDialog!!.show()
    }

    /**
     * Mirrors showPhotoCode for the password path: the image arrives as a Base64 string decoded by
     * Base64Util, and confirm calls login(true).
     */
    override fun showLoginPhotoCode(photo: String) {
        hideProgress()
        if (photoCodeLoginDialog == null) {

            val view =
                LayoutInflater.from(this).inflate(R.layout.dialog_photo_code, null)

            etPhotoLoginCode = view.findViewById(R.id.et_photo_code)
            ivPhotoLoginCode = view.findViewById(R.id.iv_photo_code)
            ivPhotoLoginCode!!.setOnClickListener { view -> mPresenter.queryLoginPhotoCode() }
            photoCodeLoginDialog =
                AlertDialog.Builder(this).setTitle(R.string.photo_ver_code).setView(view)
                    .setCancelable(false)
                    .setPositiveButton(R.string.confirm,
                        DialogInterface.OnClickListener { dialog, which ->
                            if (etPhotoLoginCode!!.length() == 0) {
                                UIHelper.setAlertDialogShowing(
                                    photoCodeLoginDialog,
                                    false
                                )
                                UIHelper.showToast("请输入图片验证码", this)
                            } else {

                                UIHelper.setAlertDialogShowing(photoCodeLoginDialog, true)

                                mPresenter.login(true)

                            }
                        }).setNegativeButton(R.string.cancel,
                        DialogInterface.OnClickListener { dialog, which ->
                            UIHelper.setAlertDialogShowing(photoCodeLoginDialog, true)
                        }).create()
        }
        etPhotoLoginCode!!.setText("")
        ImageLoadFactory.display(
            this, Base64Util.stringtoBitmap(photo), ivPhotoLoginCode
        )
        photoCodeLoginDialog!!.show()
    }

    /**
     * Disables the get-code button, focuses the code field and starts a 60-second countdown that
     * ticks every 1000 ms.
     */
    override fun sendSmsCodeSuccess() {
        UIHelper.showToast("验证码正在穿越", this)
        findViewById<AppCompatTextView>(R.id.tv_btn_get_code).isEnabled = false

        findViewById<MaterialEditText>(R.id.et_code_password).requestFocus()
        mTimer =
            object : CountDownTimer(
                (60 * 1000).toLong(),
                1000
            ) {
                override fun onTick(millisUntilFinished: Long) {
                    // The label shows whole seconds left, e.g. 59400 ms becomes 59s.
                    findViewById<AppCompatTextView>(R.id.tv_btn_get_code).text =
                        String.format("%ss", millisUntilFinished / 1000)
                }

                // Re-enables the button and restores the get_code label once the minute runs out.
                override fun onFinish() {
                    findViewById<AppCompatTextView>(R.id.tv_btn_get_code).isEnabled = true
                    findViewById<AppCompatTextView>(R.id.tv_btn_get_code).setText(R.string.get_code)
                }
            }.start()
    }

    /**
     * Publishes the user to AnalyticsCenter and BaseApplication, saves it on a new thread, posts
     * the login_status and login_sucess string events, hides a visible soft keyboard and closes
     * the screen.
     */
    override fun loginSuccess(user: User) {
        UIHelper.showToast("登录成功", this)
        AnalyticsCenter.setUser(user)
        BaseApplication.setUser(user)
        // Saving runs off the main thread, so finish does not wait for it.
        Thread(object : Runnable {
            override fun run() {
                User.saveUser(getApplicationContext(), user)
            }
        }).start()

        EventBus.getDefault().post("login_status")
        EventBus.getDefault().post("login_sucess")
        if (SoftKeyboardUtils.isSoftShowing(this@NewLoginActivity)) {
            SoftKeyboardUtils.showORhideSoftKeyboard(this@NewLoginActivity)
        }
        finish()
    }

    /**
     * Only password failures lower count; SMS-code failures leave it unchanged.
     */
    override fun loginFail(isPass: Boolean) {
        if (isPass) {
            count--
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Stops the timer and both animators before the views go away, then posts login_status on
     * every exit, so a successful login posts it twice.
     */
    override fun onDestroy() {
        if (mTimer != null) {
            mTimer!!.cancel()
            mTimer = null
        }
        if (animUp != null) {
            animUp!!.cancel()
            animUp = null
        }
        if (animDown != null) {
            animDown!!.cancel()
            animDown = null
        }

        EventBus.getDefault().post("login_status")

        super.onDestroy()
    }
}

/*
 * Verifies the user by SMS before sending the account-removal request. The masked mobile number is
 * shown first. An image captcha tied to a random state token must be passed before an SMS code is
 * requested, and the entered SMS code is checked before the removal request goes out. Control runs
 * from queryPhotoCode to showPhotoCode, sendSmsCode and smsSendSuccess, then from checkSmsCode to
 * submitOffUser. On success, submitOffUser asks OffUserActivity to show its offUserResult screen.
 * Every network call is registered through addDisposable and delivers its result on the main
 * thread.
 */
package com.braroto.yjlife.login.fragment

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.CountDownTimer
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.collection.ArrayMap
import com.quaviza.common.BaseApplication
import com.quaviza.common.factory.ImageLoadFactory
import com.quaviza.common.model.ResultXyx
import com.quaviza.commonutil.util.AppConfig
import com.quaviza.commonutil.util.RandomUtil
import com.quaviza.commonutil.util.SoftKeyboardUtils
import com.quaviza.commonutil.util.SysIntentUtil
import com.quaviza.commonutil.util.UIHelper
import com.quaviza.commonutil.util.VerificationUtils
import com.quaviza.commonutil.widget.materialedittext.MaterialEditText
import com.braroto.yjlife.NetworkFactory
import com.braroto.yjlife.R
import com.braroto.yjlife.fragment.BaseCacheFragment
import com.braroto.yjlife.login.activity.OffUserActivity
import com.braroto.yjlife.login.api.XxyUserApi
import com.braroto.yjlife.login.presenter.MaxusRetrofitXYX
import io.reactivex.android.schedulers.AndroidSchedulers

class OffUserFragment : BaseCacheFragment() {
    /**
     * Regenerated for each captcha image and sent as "state" with the typed captcha, which links
     * the SMS request to the image that was shown.
     */
    var stateCode: String? = null
    /**
     * Read once when the fragment is created. Its mobile number is shown masked on screen but sent
     * unmasked with the SMS request and the code check.
     */
    val userInfo = BaseApplication.getUser_2()
    /**
     * Set only in afterViews. The later calls dereference it with !!, so they rely on afterViews
     * having run first.
     */
    var xxyUserApi: XxyUserApi? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_off_user
    }

    override fun afterViews() {
        xxyUserApi = MaxusRetrofitXYX.get().create(XxyUserApi::class.java)
        requireView().findViewById<AppCompatTextView>(R.id.tvCall).text = Html.fromHtml(
                "<font color='#0097C0'>手机号无法接收验证码？<br></font>请拨打<font color='#0097C0'> 400-0123-456 </font>进行注销申请")
        // The dial target is a digits-only form of the number shown in the styled text above.
        requireView().findViewById<AppCompatTextView>(R.id.tvCall).setOnClickListener { SysIntentUtil.goDial(activity, "4000123456") }
        requireView().findViewById<MaterialEditText>(R.id.et_mobile).setText(VerificationUtils.mobileEncrypt(userInfo.mobile))
        initLists()
    }

    private fun initLists() {
        requireView().findViewById<AppCompatTextView>(R.id.tv_btn_get_code).setOnClickListener { queryPhotoCode() }
        requireView().findViewById<AppCompatButton>(R.id.btn_do_next).setOnClickListener { checkSmsCode() }
    }

    /**
     * The dialog is built on first show and reused after that; etPhotoCode and ivPhotoCode belong
     * to that single dialog's layout.
     */
    private var photoCodeDialog: AlertDialog? = null
    private var ivPhotoCode: AppCompatImageView? = null
    private var etPhotoCode: MaterialEditText? = null

    fun queryPhotoCode() {
        // Each call makes a fresh 11-character token, so every image URL differs and carries the
        // token that sendSmsCode will send.
        stateCode = RandomUtil.getRandomString(11)
        showPhotoCode(AppConfig.XYX_URL + "base/getVerificationCode?state=" + stateCode)
    }

    /**
     * 显示图形验证码
     */
    fun showPhotoCode(photo: String) {
        // Closes any progress dialog still showing before the captcha appears.
        dismissProgressDialog()
        if (photoCodeDialog == null) {
            val view = LayoutInflater.from(activity).inflate(R.layout.dialog_photo_code, null)
            etPhotoCode = view.findViewById(R.id.et_photo_code)
            ivPhotoCode = view.findViewById(R.id.iv_photo_code)
            // Tapping the image reruns queryPhotoCode, which loads a new token and image into this
            // same dialog.
            ivPhotoCode!!.setOnClickListener { queryPhotoCode() }
            photoCodeDialog = activity?.let {
                AlertDialog.Builder(it)
                    .setTitle(R.string.photo_ver_code)
                    .setView(view)
                    .setCancelable(false)
                    .setPositiveButton(R.string.confirm) { dialog, which ->
                        if (etPhotoCode!!.length() == 0) {
                            // Only a non-empty captcha reaches sendSmsCode; an empty field shows a
                            // toast instead.
                            UIHelper.setAlertDialogShowing(photoCodeDialog as DialogInterface?, false)
                            UIHelper.showToast("请输入图片验证码", BaseApplication.get())
                        } else {
                            UIHelper.setAlertDialogShowing(photoCodeDialog as DialogInterface?, true)
                            sendSmsCode(etPhotoCode!!.text.toString())
                        }
                    }
                    .setNegativeButton(R.string.cancel) { dialog, which -> UIHelper.setAlertDialogShowing(photoCodeDialog as DialogInterface?, true) }
                    .create()
            }
        }
        // Clears earlier input so the reused dialog starts empty for each new image.
        etPhotoCode!!.setText("")
        ImageLoadFactory.display(this, photo, ivPhotoCode)
        photoCodeDialog!!.show()
        SoftKeyboardUtils.dialogShowSoftKeyboard(etPhotoCode)
    }

    /**
     * 发送短信验证码
     */
    private fun sendSmsCode(photoCode: String) {
        showProgressDialog()
        // The capacity of 4 covers the three keys put below.
        val map = ArrayMap<String, Any?>(4)
        map["state"] = stateCode
        map["mobile"] = userInfo.mobile
        map["checkCode"] = photoCode
        addDisposable(xxyUserApi!!.sendSmsCode(map)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        { xyx: ResultXyx<Any> ->
                            dismissProgressDialog()
                            // A status of 1 means the SMS was sent. Any other status shows errMsg,
                            // or a generic network-error text when errMsg is empty.
                            if (xyx.status == 1) {
                                smsSendSuccess()
                            } else {
                                UIHelper.showToast(if (TextUtils.isEmpty(xyx.errMsg)) "网络异常" else xyx.errMsg, BaseApplication.get())
                            }
                        }
                ) { throwable: Throwable ->
                    dismissProgressDialog()
                    UIHelper.showToast(NetworkFactory.parseErrorMessage(throwable), BaseApplication.get())
                })
    }

    private var mTimer: CountDownTimer? = null

    /**
     * 短信发送成功
     */
    private fun smsSendSuccess() {
        UIHelper.showToast("短信验证码发送成功", BaseApplication.get())
        // The button stays disabled until the timer's onFinish, so no second SMS can be requested
        // during the 60 seconds.
        requireView().findViewById<AppCompatTextView>(R.id.tv_btn_get_code).isEnabled = false
        requireView().findViewById<MaterialEditText>(R.id.et_code).requestFocus()
        // Runs 60 000 ms with 1 000 ms ticks. The label shows whole seconds left; for example, 42
        // 500 ms left gives 42500 / 1000 = 42, shown as "42s".
        mTimer = object : CountDownTimer(60 * 1000, 1000) {
            @SuppressLint("DefaultLocale")
            override fun onTick(millisUntilFinished: Long) {
                requireView().findViewById<AppCompatTextView>(R.id.tv_btn_get_code).text = String.format("%ss", millisUntilFinished / 1000)
            }

            override fun onFinish() {
                requireView().findViewById<AppCompatTextView>(R.id.tv_btn_get_code).isEnabled = true
                requireView().findViewById<AppCompatTextView>(R.id.tv_btn_get_code).setText(R.string.get_code)
            }
        }.start()
    }

    /**
     * 验证短信验证码
     */
    @SuppressLint("CheckResult")
    private fun checkSmsCode() {
        // An empty code stops here with a toast, before any progress dialog or request.
        if (TextUtils.isEmpty(requireView().findViewById<MaterialEditText>(R.id.et_code)!!.text)) {
            UIHelper.showToast("请输入短信验证码", BaseApplication.get())
            return
        }
        showProgressDialog()
        addDisposable(xxyUserApi!!.checkCode(userInfo.mobile, requireView().findViewById<MaterialEditText>(R.id.et_code).text.toString())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        { xyx: ResultXyx<Any> ->
                            if (xyx.status == 1) {
                                // On a valid code the progress dialog stays open; submitOffUser
                                // dismisses it once the removal request returns.
                                submitOffUser()
                            } else {
                                dismissProgressDialog()
                                UIHelper.showToast(if (TextUtils.isEmpty(xyx.errMsg)) "网络异常" else xyx.errMsg, BaseApplication.get())
                            }
                        }
                ) { throwable: Throwable ->
                    dismissProgressDialog()
                    UIHelper.showToast(NetworkFactory.parseErrorMessage(throwable), BaseApplication.get())
                })
    }

    /**
     * 提交申请注销用户
     */
    @SuppressLint("CheckResult")
    private fun submitOffUser() {
        // The removal reason text is read from the hosting OffUserActivity, and the !! below needs
        // the fragment to still be attached.
        val offUserActivity = activity as OffUserActivity?
        addDisposable(MaxusRetrofitXYX.get().create(XxyUserApi::class.java).offUserApply(offUserActivity!!.offUserReasonText)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ t: ResultXyx<*>? ->
                    dismissProgressDialog()
                    // A null result only dismisses the progress dialog and shows no message.
                    if (t == null) return@subscribe
                    if (t.status == 1) {
                        offUserActivity.switchUI(offUserActivity.offUserResult)
                    } else {
                        UIHelper.showToast(t.errMsg, BaseApplication.get())
                    }
                }, {
                    dismissProgressDialog()
                    UIHelper.showNetError(BaseApplication.get())
                }))
    }

    override fun onStop() {
        // Stopping mid-countdown cancels the timer and restores the button, so the user can
        // request a new code on return without waiting.
        if (mTimer != null) {
            requireView().findViewById<AppCompatTextView>(R.id.tv_btn_get_code).isEnabled = true
            requireView().findViewById<AppCompatTextView>(R.id.tv_btn_get_code).setText(R.string.get_code)
            mTimer!!.cancel()
            mTimer = null
        }
        super.onStop()
    }

    override fun onDestroyView() {
        // The timer is cancelled here as well because onTick and onFinish call requireView(),
        // which throws once the view is gone.
        mTimer?.cancel()
        mTimer = null
        super.onDestroyView()
    }
}

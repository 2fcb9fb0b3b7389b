/*
 * Runs the account-cancellation screen. After the "retry" extra is injected, it either goes
 * straight to the apply step or asks the server for an existing cancellation record. It shows the
 * result step when that record has a status, and the apply step otherwise. Each step is a new
 * fragment added into flOffUser by switchFragment, which tracks the visible one in
 * currentShowFragment and sets isFinally when the result step is shown. From the result step, back
 * finishes the activity; from other steps it pops the back stack. A failed query shows an empty
 * layout whose click runs the query again.
 */
package com.braroto.yjlife.login.activity

import android.text.TextUtils
import android.view.View
import android.view.ViewStub

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.quaviza.common.BaseApplication
import com.quaviza.commonutil.util.UIHelper
import com.quaviza.commonutil.widget.AppBar
import com.garvoria.yjlife.login.fragment.OffUserResultFragment
import com.braroto.yjlife.BaseActivity
import com.braroto.yjlife.R
import com.braroto.yjlife.login.api.XxyUserApi
import com.braroto.yjlife.login.fragment.OffUserApplyFragment
import com.braroto.yjlife.login.fragment.OffUserFragment
import com.braroto.yjlife.login.fragment.OffUserReasonFragment
import com.braroto.yjlife.login.model.OffUserQueryBean
import com.braroto.yjlife.login.presenter.MaxusRetrofitXYX
import com.braroto.yjlife.widget.EmptyLayout

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

/**
 * 注销
 */
class OffUserActivity : BaseActivity() {


    override fun getLayoutId(): Int {
        return R.layout.activity_off_user
    }

    /**
     * Filled from the intent's "retry" boolean during injection in afterViews; when true, initHttp
     * skips the server query entirely.
     */
    @Autowired(name = "retry")
    @JvmField
    var isRetry: Boolean = false
    /**
     * Set only when the query returns a record with a non-null status; OffUserResultFragment reads
     * it to choose what to display.
     */
    var offUserInfo: OffUserQueryBean? = null

    private var emptyLayout: EmptyLayout? = null

    private var viewStub: ViewStub? = null

    override fun afterViews() {
        // Injection has to come before initHttp, because initHttp branches on isRetry.
        ARouter.getInstance().inject(this)
        findViewById<AppBar>(R.id.mAppBar).setTitle(title)
        findViewById<AppBar>(R.id.mAppBar).setBtnBackListener { onBackPressed() }
        initHttp()
    }

    private fun initHttp() {
        if (isRetry) {
            switchUI(offUserApply)
            return
        }
        showProgressDialog()
        val maxusRetrofitXYX = MaxusRetrofitXYX.get()
        val offUserInfo = maxusRetrofitXYX.create(XxyUserApi::class.java).offUserInfo
        // The response is handled on the main thread because both callbacks dismiss the dialog and
        // switch fragments; the subscription goes to addDisposable.
        addDisposable(offUserInfo.observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { resultXyx ->
                    dismissProgressDialog()
                    // Only status 1 with non-null data and data.status counts as an existing
                    // request; every other response, including other status codes, falls back to
                    // the apply step.
                    if (resultXyx != null && resultXyx.status == 1 && resultXyx.data != null && resultXyx.data.status != null) {
                        this@OffUserActivity.offUserInfo = resultXyx.data
                        switchUI(offUserResult)
                    } else {
                        switchUI(offUserApply)
                    }
                }, Consumer {
                    UIHelper.showNetError(BaseApplication.get())
                    dismissProgressDialog()
                    onLoadError()
                }))
    }

    private fun onLoadError() {
        // The stub is inflated and its click listener set only on the first error; later errors
        // just make the same layout visible again.
        if (null == viewStub) {
            viewStub = findViewById<View>(R.id.view_stub) as ViewStub
            viewStub!!.inflate()
            emptyLayout = findViewById(R.id.mEmptyLayout)
            emptyLayout!!.setEmptyClickListener {
                emptyLayout!!.setEmptyView(0)
                initHttp()
            }
        }
        viewStub!!.visibility = View.VISIBLE
        emptyLayout!!.setEmptyView(3)
    }


    /**
     * These tags are compared by switchUI and reused as back-stack names; the apply step gets a
     * null name, so it is never put on the back stack.
     */
    val offUserApply: String = "OffUserApply"
    val offUserReason: String = "OffUserReason"
    val offUser: String = "OffUser"
    val offUserResult: String = "OffUserResult"
    var offUserReasonText = ""
    /**
     * Each call builds a fresh fragment for the tag, and any unknown tag falls back to the apply
     * step; switchFragment creates and commits its own transaction.
     */
    fun switchUI(typeUI: String) {
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        if (typeUI == offUserApply) {
            switchFragment(OffUserApplyFragment(), null)
        } else if (typeUI == offUserReason) {
            switchFragment(OffUserReasonFragment(), offUserReason)
        } else if (typeUI == offUser) {
            switchFragment(OffUserFragment(), offUser)
        } else if (typeUI == offUserResult) {
            switchFragment(OffUserResultFragment(), offUserResult)
        } else {
            switchFragment(OffUserApplyFragment(), null)
        }
        fragmentTransaction.commit()
    }

    private var isFinally = false

    /**
     * 切换fragment
     */
    private var currentShowFragment: Fragment? = null
    /**
     * Callers always pass a new instance, so in practice the current fragment is hidden and the
     * new one added, with a back-stack entry only when the tag is non-empty.
     */
    private fun switchFragment(wantShow: Fragment, backStack: String?) {
        // Set before the identity check below, so isFinally follows the requested step even when
        // no transaction is committed.
        isFinally = TextUtils.equals(backStack,offUserResult)
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.slide_right_in, R.anim.slide_right_out, R.anim.slide_lift_in, R.anim.slide_lift_out)
        if (currentShowFragment == wantShow)
            return
        if (currentShowFragment != null) {
            if (!wantShow.isAdded) {
                fragmentTransaction.hide(currentShowFragment!!).add(R.id.flOffUser, wantShow)
                if (!TextUtils.isEmpty(backStack)) {
                    fragmentTransaction.addToBackStack(backStack)
                }
            } else {
                fragmentTransaction.hide(currentShowFragment!!).show(wantShow)
            }
        } else {
            if (!wantShow.isAdded) {
                fragmentTransaction.add(R.id.flOffUser, wantShow)
                if (!TextUtils.isEmpty(backStack)) {
                    fragmentTransaction.addToBackStack(backStack)
                }
            } else {
                fragmentTransaction.show(wantShow)
            }
        }
        fragmentTransaction.commit()
        currentShowFragment = wantShow
    }

    override fun onBackPressed() {
        if(isFinally){
            finish()
        }else {
            // Example: with fragments [apply, reason, offUser], back sets currentShowFragment to
            // reason (index size-2 = 1), which is what the back-stack pop reveals.
            if (supportFragmentManager.fragments != null && supportFragmentManager.fragments.size >= 2) {
                val fragments = supportFragmentManager.fragments
                currentShowFragment =
                    fragments.get(supportFragmentManager.fragments.size - 2)
            }
            super.onBackPressed()
        }
    }
}

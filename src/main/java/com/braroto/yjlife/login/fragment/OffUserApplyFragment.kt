/*
 * Runs the first step of account removal. It shows a styled consent line; tapping that line opens
 * a bottom dialog that loads a removal notice bundled in the app assets. The apply button asks the
 * hosting OffUserActivity to switch to its offUserReason screen.
 */
package com.braroto.yjlife.login.fragment

import android.text.Html
import android.widget.TextView

import com.braroto.yjlife.R
import com.braroto.yjlife.fragment.BaseCacheFragment
import com.braroto.yjlife.login.activity.OffUserActivity
import com.braroto.yjlife.login.widget.AgreementBottomDialog

class OffUserApplyFragment : BaseCacheFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_off_user_apply
    }

    override fun afterViews() {
        // The cast requires OffUserActivity as host, since both the consent text and the apply
        // button depend on it.
        val offUserActivity = activity as OffUserActivity
        requireView().findViewById<TextView>(R.id.tv_argement).text = Html.fromHtml("点击<font color='#151515'>\"申请注销\"</font>，表示用户自愿放弃账号内所有虚拟资产并同意<font color='#0097C0'>《注销须知》</font>")
        requireView().findViewById<TextView>(R.id.tv_argement).setOnClickListener {
            AgreementBottomDialog(activity)
                    .setWebUrl("file:///android_asset/removeAccountNotice.html")
                    .setTitle("账户注销须知")
                    .show()
        }
        requireView().findViewById<TextView>(R.id.btnApplyOff).setOnClickListener { offUserActivity.switchUI(offUserActivity.offUserReason) }
    }
}

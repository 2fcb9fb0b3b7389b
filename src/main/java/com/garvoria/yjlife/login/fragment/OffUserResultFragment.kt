/*
 * Shows the outcome of a cancellation request from the host activity's offUserInfo. A missing
 * record or status is shown as "submitted". Status strings 10021001, 10021002 and 10021003 show
 * submitted, succeeded with a logout button, or failed with a retry button and the server's
 * remark. The screen also wires a dial link and the logout action. Retry opens /user/offuser with
 * the same "retry" extra that OffUserActivity injects, then finishes the current activity.
 */
package com.garvoria.yjlife.login.fragment

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.quaviza.common.model.User
import com.quaviza.common.router.RouterFactory
import com.quaviza.commonutil.util.SysIntentUtil
import com.braroto.yjlife.R
import com.braroto.yjlife.fragment.BaseCacheFragment
import com.braroto.yjlife.login.activity.OffUserActivity

class OffUserResultFragment : BaseCacheFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_off_user_result
    }


    override fun afterViews() {
        // The HTML shows the number colored and hyphenated, while the click below dials the
        // digits-only form.
        requireView().findViewById<TextView>(R.id.tvCall).text=Html.fromHtml("如有问题，可拨打\n" +
                "<font color='#0097C0'>400-0123-456</font>进行咨询")
        requireView().findViewById<TextView>(R.id.tvCall).setOnClickListener {
            SysIntentUtil.goDial(activity,"4000123456")
        }
        requireView().findViewById<TextView>(R.id.btn_logout).setOnClickListener {
            // The user is logged out before routing to /app/main, so the main screen opens without
            // a session.
            User.logout(activity)
            RouterFactory.go("/app/main")
        }
        requireView().findViewById<TextView>(R.id.btn_retry).setOnClickListener {
            val bundle=Bundle()
            bundle.putBoolean("retry",true)
            RouterFactory.go("/user/offuser",bundle)
            // Finishing here keeps the old activity, and its result fragment, from remaining under
            // the newly opened screen.
            activity!!.finish()
        }
        // Runs after the listeners are set, so buttons made visible by a status already respond to
        // clicks.
        initViews()
    }

    private fun initViews() {
        // This cast throws if the fragment is hosted by any activity other than OffUserActivity.
        val offUserActivity = activity as OffUserActivity
        val offUserInfo = (activity as OffUserActivity).offUserInfo
        // A null record or status uses the same display as 10021001: success icon, both buttons
        // hidden, and a "request submitted" message.
        if (offUserInfo == null || offUserInfo.status == null) {
            requireView().findViewById<AppCompatImageView>(R.id.iv).setImageResource(R.mipmap.ic_positive)
            requireView().findViewById<TextView>(R.id.btn_logout).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.btn_retry).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvTitle).setTextColor(offUserActivity.resources.getColor(com.quaviza.common.R.color.main_text))
            requireView().findViewById<TextView>(R.id.tvTitle).text = "账号注销申请已提交"
            requireView().findViewById<TextView>(R.id.tvContent).text = "运营人员会尽快为您处理"
        } else {
            // A status string matching none of these branches leaves the views exactly as the
            // layout defines them.
            when (offUserInfo.status) {
                "10021001" -> {
                    requireView().findViewById<AppCompatImageView>(R.id.iv).setImageResource(R.mipmap.ic_positive)
                    requireView().findViewById<TextView>(R.id.btn_logout).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.btn_retry).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tvTitle).setTextColor(offUserActivity.resources.getColor(com.quaviza.common.R.color.main_text))
                    requireView().findViewById<TextView>(R.id.tvTitle).text = "账号注销申请已提交"
                    requireView().findViewById<TextView>(R.id.tvContent).text = "运营人员会尽快为您处理"
                }
                "10021002" -> {
                    requireView().findViewById<AppCompatImageView>(R.id.iv).setImageResource(R.mipmap.ic_positive)
                    requireView().findViewById<TextView>(R.id.btn_logout).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.btn_retry).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tvTitle).setTextColor(offUserActivity.resources.getColor(com.quaviza.common.R.color.main_text))
                    requireView().findViewById<TextView>(R.id.tvTitle).text = "账号注销成功"
                    requireView().findViewById<TextView>(R.id.tvContent).text = "请退出当前账号登录，完成账号注销"
                }
                "10021003" -> {
                    requireView().findViewById<AppCompatImageView>(R.id.iv).setImageResource(R.mipmap.ic_negative)
                    requireView().findViewById<TextView>(R.id.btn_logout).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.btn_retry).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tvTitle).setTextColor(offUserActivity.resources.getColor(com.quaviza.common.R.color.color_FF0000))
                    requireView().findViewById<TextView>(R.id.tvTitle).text = "账号注销失败"
                    // The server's remark is shown unchanged as the failure reason.
                    requireView().findViewById<TextView>(R.id.tvContent).text = offUserInfo.remark
                }
            }
        }
    }

}

/*
 * Shows a list of account-cancellation reasons loaded from a dictionary request, lets the user
 * pick one, and passes the chosen text to the hosting OffUserActivity before switching that
 * activity to its next screen. afterViews starts the request, builds the list from the still-empty
 * data, and wires the next button. On success the data is replaced with the server items plus an
 * appended "other" entry, and the adapter is rebuilt. Each item's isCheck flag holds the
 * selection, which both the row click handler and doNext read.
 */
package com.braroto.yjlife.login.fragment

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pnikosis.materialishprogress.ProgressWheel
import com.quaviza.common.BaseApplication
import com.quaviza.commonutil.util.UIHelper
import com.braroto.yjlife.R
import com.braroto.yjlife.fragment.BaseCacheFragment
import com.braroto.yjlife.feature.takephoto.Adapter.RecyclerAdapter
import com.braroto.yjlife.feature.takephoto.Adapter.RecyclerViewHolder
import com.braroto.yjlife.login.activity.OffUserActivity
import com.braroto.yjlife.login.api.XxyUserApi
import com.braroto.yjlife.login.model.OffUserReasonBean
import com.braroto.yjlife.login.presenter.MaxusRetrofitXYX

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class OffUserReasonFragment : BaseCacheFragment() {
    /**
     * Starts empty and is replaced wholesale on success, so an adapter built on the old list would
     * not see the new items.
     */
    var datas: ArrayList<OffUserReasonBean>

    init {
        datas = ArrayList()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_off_user_reason
    }

    override fun afterViews() {
        initDatas()
        // Runs before the request returns, so the list shows nothing until the success callback
        // rebuilds it.
        initViewDatas()
        view!!.findViewById<TextView>(R.id.btn_do_next).setOnClickListener {
            doNext()
        }
    }

    private fun initViewDatas() {
        if (datas == null) {
            return
        }
        val layoutManager = LinearLayoutManager(activity)
        view!!.findViewById<RecyclerView>(R.id.rv).layoutManager = layoutManager
        view!!.findViewById<RecyclerView>(R.id.rv).setHasFixedSize(true)
        view!!.findViewById<RecyclerView>(R.id.rv).isNestedScrollingEnabled = false
        val recyclerAdapter: RecyclerAdapter<OffUserReasonBean> = object : RecyclerAdapter<OffUserReasonBean>(activity, R.layout.item_off_user_reason, datas) {
            override fun bindData(holder: RecyclerViewHolder?, t: OffUserReasonBean?, position: Int) {
                val textView = holder!!.getText(R.id.tvContent)
                textView.text = t!!.dictionaryName
                holder.getImage(R.id.ivTag).setImageResource(if (t.isCheck) R.mipmap.offuser_checked else R.mipmap.offuser_unchecked)
                holder.itemView.setOnClickListener {
                    // Clearing every flag first keeps at most one row checked. The tapped row's
                    // flag is then false, so the toggle always sets it true: tapping a checked row
                    // leaves it checked.
                    for (i in datas!!.indices) {
                        datas!![i].isCheck = false
                    }
                    datas!![position].isCheck = !datas!![position].isCheck
                    // The last item is the added "other" option, which needs a typed reason
                    if (position == datas!!.size - 1) {
                        view!!.findViewById<AppCompatEditText>(R.id.et_reason).visibility = View.VISIBLE
                        view!!.findViewById<AppCompatEditText>(R.id.et_reason).requestFocus()
                    } else {
                        view!!.findViewById<AppCompatEditText>(R.id.et_reason).visibility = View.GONE
                    }
                    // Redraws all rows so the previously checked row switches back to the
                    // unchecked image.
                    notifyDataSetChanged()
                }
            }
        }
        view!!.findViewById<RecyclerView>(R.id.rv).adapter = recyclerAdapter
    }

    /**
     * Acts on each checked item. Because the click handler keeps at most one row checked, switchUI
     * runs at most once. When the input box is visible, its text replaces the item name and must
     * not be empty.
     */
    private fun doNext() {
        // The cast throws if the host activity is not OffUserActivity.
        val activity = activity as OffUserActivity
        var isChose = false
        for (i in datas!!.indices) {
            if (datas!![i].isCheck) {
                if (view!!.findViewById<AppCompatEditText>(R.id.et_reason).visibility == View.VISIBLE) {
                    if (TextUtils.isEmpty(view!!.findViewById<AppCompatEditText>(R.id.et_reason).text.toString())) {
                        UIHelper.showToast("请填写注销原因", BaseApplication.get())
                    } else {
                        activity.offUserReasonText = view!!.findViewById<AppCompatEditText>(R.id.et_reason).text.toString()
                        activity.switchUI(activity.offUser)
                    }
                } else {
                    activity.offUserReasonText = datas!![i].dictionaryName
                    activity.switchUI(activity.offUser)
                }
                // Set even when the input box was left empty, so only the fill-in toast shows and
                // not the choose-a-reason one.
                isChose = true
            }
        }
        if (!isChose) {
            UIHelper.showToast("请选择注销原因", BaseApplication.get())
        }
    }

    private fun initDatas() {
        view!!.findViewById<ProgressWheel>(R.id.progress_wheel).visibility = View.VISIBLE
        // Callbacks are moved to the main thread because both of them change views.
        addDisposable(MaxusRetrofitXYX.get().create(XxyUserApi::class.java)
                .dictionList("2001")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    view!!.findViewById<ProgressWheel>(R.id.progress_wheel).visibility = View.GONE
                    // A response counts as success only with status 1 and non-null data; anything
                    // else shows the network-error toast.
                    if (it!!.status == 1 && it.data !== null) {
                        datas = it.data
                        // Appending after the server items makes this entry the last index, which
                        // the click handler's size-minus-one check relies on.
                        datas.add(OffUserReasonBean("其它", false))
                        initViewDatas()
                    } else {
                        UIHelper.showNetError(BaseApplication.get())
                    }
                }, Consumer {
                    // The error path also hides the spinner, so it never stays on screen after a
                    // failure.
                    view!!.findViewById<ProgressWheel>(R.id.progress_wheel).visibility = View.GONE
                    UIHelper.showNetError(BaseApplication.get())
                    it?.fillInStackTrace()
                }))
    }
}

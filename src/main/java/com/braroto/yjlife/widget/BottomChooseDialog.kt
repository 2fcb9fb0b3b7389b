/*
 * Wraps a BaseDialog as a bottom sheet listing TAGBean tags under an optional title. bulid must
 * run first: it creates the BaseDialog with the bottom-menu layout, style and bottom placement,
 * and hooks bulidView into view creation. The setters only store the title, items and click
 * listener, which bulidView reads when the view is built. show adds the fragment through the
 * activity's support fragment manager. A tapped row goes to the OnBottomItemClick listener with
 * the dialog and position, and the cancel button dismisses.
 */
package com.braroto.yjlife.widget

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.quaviza.yjlife.widget.OnBottomItemClick
import com.braroto.yjlife.R
import com.braroto.yjlife.feature.model.TAGBean

/**
 * bottom dialog: a titled list of tags, the checked one in the accent colour.
 */
class BottomChooseDialog {
    /**
     * Fragment tag under which show adds the dialog.
     */
    private val TAG = "BottomChooseDialog"
    private var context: AppCompatActivity? = null
    private var dialog: BaseDialog? = null
    private var items: List<TAGBean> = ArrayList()
    private var title: String? = null
    private var itemClick: OnBottomItemClick? = null

    fun bulid(context: AppCompatActivity): BottomChooseDialog {
        this.context = context
        dialog = BaseDialog()
        dialog!!.setLayout(R.layout.dialog_bottom_menu)
        dialog!!.setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomDialogStyle)
        dialog!!.setDialogWinsowState(BaseDialog.STATE.BOTTOM)
        dialog!!.setOnDialogonCreateViewListener(object : BaseDialog.onDialogonCreateView {
            override fun onView(rootView: View) {
                bulidView(rootView)
            }
        })
        return this
    }

    /**
     * Runs each time the dialog creates its view, so a reused dialog shows the latest items.
     */
    private fun bulidView(rootView: View) {
        // A missing view in the layout throws here, because of !!.
        val txtTitle = rootView.findViewById<TextView>(R.id.txt_title)!!
        txtTitle.text = title
        txtTitle.visibility = if (TextUtils.isEmpty(title)) View.GONE else View.VISIBLE
        val listMenu = rootView.findViewById<ListView>(R.id.list_menu)!!
        // super.getView keeps ArrayAdapter's row recycling, and the override then rewrites each
        // row's text and colour from its TAGBean.
        listMenu.adapter = object : ArrayAdapter<TAGBean>(context!!, R.layout.item_bottom_citycheck_ios, R.id.text, items) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = super.getView(position, convertView, parent)
                val text = view.findViewById<TextView>(R.id.text)!!
                text.text = items[position].tagName
                // The colour is set on every bind, so a recycled row that showed a checked tag
                // does not keep the accent colour.
                text.setTextColor(if (items[position].check) ContextCompat.getColor(context, R.color.colorAccent) else Color.BLACK)
                return view
            }
        }
        // The dialog stays open after a pick; the listener closes it.
        listMenu.setOnItemClickListener { _, _, position, _ -> itemClick?.onItemClick(dialog!!, position) }
        rootView.findViewById<View>(R.id.btn_cancel)!!.setOnClickListener { dialog!!.dismiss() }
    }

    fun setItems(items: List<TAGBean>): BottomChooseDialog {
        this.items = items
        return this
    }

    fun setTitle(str: String?): BottomChooseDialog {
        this.title = str
        return this
    }

    /**
     * Writes straight to the BaseDialog, so bulid has to run before this call.
     */
    fun setCancelable(enable: Boolean): BottomChooseDialog {
        dialog!!.isCancelable = enable
        return this
    }

    fun setOnBottomItemClickListeners(itemClick: OnBottomItemClick?): BottomChooseDialog {
        this.itemClick = itemClick
        return this
    }

    fun show() {
        // Adds the fragment only when it is not already added, visible or being removed, so a
        // second show while it is open does nothing.
        if (!dialog!!.isAdded && !dialog!!.isVisible && !dialog!!.isRemoving) {
            dialog!!.show(context!!.supportFragmentManager, TAG)
        }
    }

    fun dismiss() {
        dialog?.dismiss()
    }
}

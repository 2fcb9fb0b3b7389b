/*
 * Wraps a BaseDialog as a bottom sheet showing a plain list of strings under an optional title,
 * with a cancel button. bulid creates and configures the BaseDialog and hooks bulidView into its
 * view creation. setItems, setTitle and the listener setters only store values, which are read
 * when the view is built. Item taps go to OnBottomItemClick with the dialog and position.
 */
package com.braroto.yjlife.widget

import android.text.TextUtils
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.quaviza.yjlife.widget.OnBottomItemClick
import com.braroto.yjlife.R

/**
 * bottom dialog: a titled list of texts with a cancel button.
 */
class BottomDialog {
    private val TAG = "BottomDialog"
    private var context: AppCompatActivity? = null
    private var dialog: BaseDialog? = null
    private var items: List<String> = ArrayList()
    private var title: String? = null
    private var itemClick: OnBottomItemClick? = null
    private var onCancel: OnCancel? = null

    fun bulid(context: AppCompatActivity): BottomDialog {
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
     * Runs when the dialog creates its view, so it shows the items set up to then.
     */
    private fun bulidView(rootView: View) {
        val txtTitle = rootView.findViewById<TextView>(R.id.txt_title)!!
        txtTitle.text = title
        txtTitle.visibility = if (TextUtils.isEmpty(title)) View.GONE else View.VISIBLE
        val listMenu = rootView.findViewById<ListView>(R.id.list_menu)!!
        // ArrayAdapter fills the R.id.text view of each row with the item's toString, which here
        // is the string itself.
        listMenu.adapter = ArrayAdapter(context!!, R.layout.item_bottom_citycheck_ios, R.id.text, items)
        // The dialog stays open after a pick; the listener closes it if needed.
        listMenu.setOnItemClickListener { _, _, position, _ -> itemClick?.onItemClick(dialog!!, position) }
        rootView.findViewById<View>(R.id.btn_cancel)!!.setOnClickListener {
            // With an OnCancel listener set, the cancel button only calls it and hands over the
            // dialog, so dismissing is then up to the listener.
            if (onCancel != null) {
                onCancel!!.ondis(dialog!!)
            } else {
                dialog!!.dismiss()
            }
        }
    }

    fun setItems(items: List<String>): BottomDialog {
        this.items = items
        return this
    }

    fun setTitle(str: String?): BottomDialog {
        this.title = str
        return this
    }

    fun setOnBottomItemClickListeners(itemClick: OnBottomItemClick?): BottomDialog {
        this.itemClick = itemClick
        return this
    }

    fun setOnCancelListeners(onCancel: OnCancel?): BottomDialog {
        this.onCancel = onCancel
        return this
    }

    fun show() {
        // Adds the fragment only when it is not already added, visible or being removed, so
        // repeated calls do not add it twice.
        if (!dialog!!.isAdded && !dialog!!.isVisible && !dialog!!.isRemoving) {
            dialog!!.show(context!!.supportFragmentManager, TAG)
        }
    }

    /**
     * Lets the caller take over the cancel button in place of the default dismiss.
     */
    interface OnCancel {
        fun ondis(dialog: BaseDialog)
    }
}

/*
 * Shows a bottom dialog for picking a province and then one of its cities from a two-level list of
 * ProvinceBean. bulid creates a BaseDialog and registers a view callback; when that callback
 * delivers the root view, bulidView looks up the views, refreshView binds the adapter and
 * listeners, and a one-shot layout listener caps the list height. Tapping an entry that has cities
 * swaps the shown list to those cities, tapping the province label swaps back to mData, and
 * tapping any other entry reports the dialog and both indices to OnBottomCityItemClick. Setters
 * return this for chaining and only store fields, which refreshView reads when the view is built.
 */
package com.braroto.yjlife.widget

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import com.quaviza.commonutil.util.ListUtils
import com.quaviza.yjlife.widget.OnBottomCityItemClick
import com.braroto.yjlife.R
import com.braroto.yjlife.feature.model.ProvinceBean
import java.util.ArrayList

/**
 * bottom dialog
 */
class BottomCityDialog {
    /**
     * Used as the fragment tag when the dialog is shown.
     */
    private val TAG = "CCB"
    private var context: AppCompatActivity? = null
    private var dialog: BaseDialog? = null
    private var boxBody: LinearLayout? = null
    private var boxList: RelativeLayout? = null
    private var txtTitle: TextView? = null
    private var titleSplitLine: ImageView? = null
    private var listMenu: ListView? = null
    private var boxCancel: ViewGroup? = null
    private var btnCancel: TextView? = null
    /**
     * The list currently shown and indexed by item clicks; it starts as the province list and is
     * replaced by a city list after drilling down.
     */
    private var items: List<ProvinceBean> = ArrayList()
    private var cancleVisable: Boolean? = true
    private lateinit var tv_provice: AppCompatTextView
    private lateinit var iv_close: AppCompatImageView
    private  var tv_city: AppCompatTextView?=null
    private lateinit var iv_line: AppCompatImageView
    private  var iv_line2: AppCompatImageView?=null
    /**
     * The top-level province list, kept so the province label can restore it.
     */
    private  var mData: List<ProvinceBean> = ArrayList()
    private var title: String? = null
    private var cancelable = true
    private var normalMenuArrayAdapter: NormalMenuArrayAdapter? = null
    private var itemClick: OnBottomCityItemClick? = null

    /**
     * Index of the province last drilled into; it stays 0 until a drill-down, so a leaf tapped at
     * province level reports 0 as the parent.
     */
    private var parentPosition: Int = 0

    private var onCancel: OnCancel? = null

    /**
     * cancelable still holds its default here when the companion calls setCancelable afterwards,
     * and setCancelable then updates the dialog directly.
     */
    fun bulid(context: AppCompatActivity): BottomCityDialog {
        this.context = context
        dialog = BaseDialog()
        dialog!!.setLayout(R.layout.dialog_bottom_citycheck)
        dialog!!.setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomDialogStyle) // 设置showbotom动画
        // 底部显示
        dialog!!.setDialogWinsowState(BaseDialog.STATE.BOTTOM)
        dialog!!.setCancelable(cancelable)
        setCentent()
        return this
    }

    private fun setCentent() {
        // View lookup waits for this callback, because the layout's views exist only once
        // BaseDialog supplies the root view.
        dialog!!.setOnDialogonCreateViewListener(object: BaseDialog.onDialogonCreateView{
            override fun onView(rootView : View){
                bulidView(rootView)
            }
        })
    }

    /**
     * 初始化一些自定义控件
     */
    fun bulidView(rootView: View) {


        boxBody = rootView.findViewById(R.id.box_body)

        boxList = rootView.findViewById(R.id.box_list)

        txtTitle = rootView.findViewById(R.id.txt_title)


        titleSplitLine = rootView.findViewById(R.id.title_split_line)


        listMenu = rootView.findViewById(R.id.list_menu)


        boxCancel = rootView.findViewById(R.id.box_cancel)


        btnCancel = rootView.findViewById(R.id.btn_cancel)


        iv_close = rootView.findViewById(R.id.iv_close)
        tv_provice = rootView.findViewById(R.id.tv_provice)
        tv_city = rootView.findViewById(R.id.tv_city)
        iv_line = rootView.findViewById(R.id.iv_line)
        iv_line2 = rootView.findViewById(R.id.iv_line2)
        // Must follow the lookups, since refreshView dereferences listMenu, btnCancel and the
        // other views with !!.
        refreshView()
        rootView.viewTreeObserver
            .addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removed first so the height cap runs only once, not again after its own
                    // requestLayout.
                    rootView.viewTreeObserver
                        .removeOnGlobalLayoutListener(this)
                    val windowHeight = rootView.height
                    // Caps the list at 70% of the root height: with a 1000px root the cap is 700,
                    // so a 900px list shrinks to 700 and a 500px list stays 500.
                    val windowHeightNinty = windowHeight * 7 / 10
                    val listHeight = listMenu!!.height
                    val tempHeight = if (windowHeightNinty >= listHeight)
                        listHeight
                    else
                        windowHeightNinty
                    listMenu!!.layoutParams.height = tempHeight
                    listMenu!!.requestLayout()
                }
            })
    }

    /**
     * 刷新显示控件
     */
    private fun refreshView() {

        // The adapter starts with whatever items holds at view creation.
        normalMenuArrayAdapter = NormalMenuArrayAdapter(context!!,
            R.layout.item_bottom_citycheck_ios, items)
        listMenu!!.adapter = normalMenuArrayAdapter

        // 名字与取消按钮
        btnCancel!!.text = "取消"
        // 标题
        if (isNull(title)) {
            txtTitle!!.visibility = View.GONE
            titleSplitLine!!.visibility = View.GONE
        } else {
            txtTitle!!.visibility = View.VISIBLE
            titleSplitLine!!.visibility = View.VISIBLE
            txtTitle!!.text = title
        }

        if (cancleVisable!!) {
            btnCancel!!.visibility = View.VISIBLE
        } else {
            btnCancel!!.visibility = View.GONE
        }
        // With an OnCancel set, dismissing is left to its ondis; otherwise the button dismisses
        // directly.
        btnCancel!!.setOnClickListener {
            if (onCancel != null) {
                onCancel!!.ondis(dialog!!)
            }else{
                dialog!!.dismiss()
            }
        }
        iv_close.setOnClickListener {
            dialog!!.dismiss()
        }
        // Only the province underline starts visible, marking the province level.
        iv_line2!!.visibility = View.GONE
        // Returns to the province level by restoring mData into both items and the adapter.
        tv_provice.setOnClickListener {
            iv_line.visibility = View.VISIBLE
            iv_line2!!.visibility = View.GONE
            tv_provice.text = "省份"
            items = mData
            if (normalMenuArrayAdapter != null) {
                normalMenuArrayAdapter!!.notifyDataSetChanged(mData)
            }
        }
        // 事件监听
        listMenu!!.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {



                // An entry with non-empty cityData drills down; any other entry is a leaf. For
                // example, tapping province 3 with cities sets parentPosition to 3 and shows its
                // cities, and then tapping city 5 calls onItemClick(dialog, 3, 5).
                if (items[position].cityData != null && !ListUtils.isEmpty(items[position].cityData)) {
                    parentPosition = position
                    tv_provice.text = items[position].myprovinceName
                    // From here on, clicks index into the city list, not the province list.
                    items = items[position].cityData
                    iv_line.visibility = View.GONE
                    iv_line2!!.visibility = View.VISIBLE
                    if (normalMenuArrayAdapter != null) {
                        normalMenuArrayAdapter!!.notifyDataSetChanged(items)
                    }
                }else{
                    if (itemClick != null) {
                        // The dialog is not dismissed here; the listener receives it and decides.
                        itemClick!!.onItemClick(dialog!!, parentPosition, position)
                    }
                }

            }

        } // OnItemClik

    }

    /**
     * 设置title
     *
     * @param str
     * @return
     */
    fun setTitle(str: String?): BottomCityDialog {
        this.title = str
        return this
    }

    /**
     * 是否显示取消的button
     *
     * @param str
     * @return
     */
    fun setCancleVisable(str: Boolean?): BottomCityDialog {
        this.cancleVisable = str
        return this
    }

    /**
     * 设置数组
     *
     * @param items
     * @return
     */
    fun setItems(items: List<ProvinceBean>): BottomCityDialog {
        // Both fields point to the same list until a drill-down replaces items.
        this.items = items
        mData = items
        return this
    }


    fun show(){
        // Skips showing when the fragment is already added, visible or being removed, so repeated
        // calls show it only once.
        if (!dialog!!.isAdded && !dialog!!.isVisible && !dialog!!.isRemoving) {
            dialog!!.show(context!!.supportFragmentManager, TAG)
        }
    }

    fun dismiss() {
        if (dialog != null) {
            dialog!!.dismiss()
        }
    }

    fun setCancelable(enable: Boolean): BottomCityDialog {
        cancelable = enable
        // Before bulid, dialog is null and only the field is stored; bulid applies it.
        dialog?.setCancelable(enable)
        return this
    }

    private fun showDialog() {
        if (!dialog!!.isAdded && !dialog!!.isVisible && !dialog!!.isRemoving) {
            dialog!!.show(context!!.supportFragmentManager, TAG)
        }
    }

    private fun isNull(str: String?): Boolean {
        return TextUtils.isEmpty(str) || "null" == str
    }

    /**
     * listView window list
     */
    inner class NormalMenuArrayAdapter(context: Context, var resoureId: Int,
                                       var objects: List<ProvinceBean>) :
        ArrayAdapter<Any>(context, resoureId, objects as List<Any>) {

        override fun getCount(): Int {
            return objects.size
        }

        override fun getItem(position: Int): ProvinceBean {
            return objects[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        fun notifyDataSetChanged(items:List<ProvinceBean>){
            objects=items
            notifyDataSetChanged()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var convertView = convertView
            val holder: ViewHolder
            if (convertView == null) {
                holder = ViewHolder()

                // Inflated without a parent; the holder keeps the text view for reuse.
                convertView = LayoutInflater.from(context).inflate(resoureId, null)
                holder.textView = convertView.findViewById(R.id.text)
                convertView.tag = holder
            } else {
                // A recycled row already carries its holder in the tag.
                holder = convertView.tag as ViewHolder
            }
            val item = objects[position]
            if (item != null) {
                // The same field labels both provinces and cities.
                holder.textView!!.text = item.myprovinceName
            }
            return convertView
        }

        inner class ViewHolder {
            internal var textView: TextView? = null
        }

    }

    fun setOnBottomItemClickListeners(itemClick: OnBottomCityItemClick?): BottomCityDialog {
        this.itemClick = itemClick
        return this
    }

    fun setOnCancelListeners(onDismiss: OnCancel?): BottomCityDialog {
        onCancel = onDismiss
        return this
    }

    interface OnCancel {
        fun ondis(dialog: BaseDialog)
    }

    companion object {

        /**
         * Holds only the instance built by the most recent companion show, which the companion
         * dismiss acts on.
         */
        private var bottomDialog: BottomCityDialog? = null

        fun show(context: AppCompatActivity, items: List<ProvinceBean>, itemClick: OnBottomCityItemClick?) {
            show(context, "", items, itemClick, false)
        }

        fun getBottomDialog(): BottomCityDialog? {
            return bottomDialog
        }

        fun setBottomDialog(bottomDialog: BottomCityDialog?) {
            this.bottomDialog = bottomDialog
        }

        fun show(context: AppCompatActivity, title: String?, items: List<ProvinceBean>, itemClick: OnBottomCityItemClick?,
                 cancelable: Boolean) {
            // Each call builds a fresh dialog and replaces the reference to any earlier one.
            bottomDialog = BottomCityDialog().bulid(context)
            bottomDialog!!.setOnBottomItemClickListeners( itemClick)
            // setCancelable runs after bulid, so it reaches the dialog through
            // dialog?.setCancelable as well as the field.
            bottomDialog!!.setTitle(title).setItems(items).setCancelable(cancelable).showDialog()
        }

        fun dismiss() {
            // Dismisses only the most recently shown instance; dialogs built directly with bulid
            // are not reached.
            if (bottomDialog != null && bottomDialog!!.dialog != null) {
                bottomDialog!!.dialog!!.dismiss()
            }
        }
    }


}

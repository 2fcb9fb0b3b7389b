/*
 * Callback for picking an item from a single-level bottom dialog.
 */
package com.quaviza.yjlife.widget

import com.braroto.yjlife.widget.BaseDialog

interface OnBottomItemClick {
    fun onItemClick(dialog: BaseDialog, position: Int)
}

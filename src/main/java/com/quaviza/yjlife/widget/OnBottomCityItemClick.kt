/*
 * Callback for picking an item from a two-level bottom dialog.
 */
package com.quaviza.yjlife.widget

import com.braroto.yjlife.widget.BaseDialog

interface OnBottomCityItemClick {
    fun onItemClick(dialog: BaseDialog, parentPosition: Int, position: Int)
}

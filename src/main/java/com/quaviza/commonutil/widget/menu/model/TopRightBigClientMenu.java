/*
 * A TopRightMenu that starts with its own empty list, so its rows come only from addMenuList.
 */
package com.quaviza.commonutil.widget.menu.model;

import android.app.Activity;

import com.quaviza.commonutil.widget.menu.TopRightMenu;

import java.util.ArrayList;

/**
 * describe:大客户网页的右上角弹出菜单，同 {@link TopRightMenu}，菜单项由 addMenuList 加入。
 */
public class TopRightBigClientMenu extends TopRightMenu {

    public TopRightBigClientMenu(Activity activity) {
        super(activity, new ArrayList<>());
    }
}

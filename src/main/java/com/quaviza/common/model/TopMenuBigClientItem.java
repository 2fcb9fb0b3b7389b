/*
 * Adds nothing to TopMenuItem; it only passes the icon resource and the title to its constructor.
 */
package com.quaviza.common.model;

import com.quaviza.commonutil.widget.menu.model.TopMenuItem;

/**
 * 右上角菜单项：图标资源与标题（大客户网页用的 TopMenuItem）
 */
public class TopMenuBigClientItem extends TopMenuItem {

    public TopMenuBigClientItem(int icon, String title) {
        super(icon, title);
    }
}

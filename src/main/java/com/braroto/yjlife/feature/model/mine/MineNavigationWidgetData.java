/*
 * A data holder with no logic: the inherited widget fields plus a public leftItem whose pic and
 * nickName strings have no setters and are read only through getters. leftItem is null unless it
 * is filled.
 */
package com.braroto.yjlife.feature.model.mine;

import com.braroto.yjlife.feature.maxuswidget.BaseWidgetsData;

/**
 * "My" page header: the user's avatar and nickname.
 */
public class MineNavigationWidgetData extends BaseWidgetsData {
    public LeftItem leftItem;

    public static class LeftItem {
        private String pic;
        private String nickName;

        public String getPic() {
            return pic;
        }

        public String getNickName() {
            return nickName;
        }
    }
}

/*
 * Holds the mine list widget's rows. Each row has an action, detail text, several picture
 * addresses and a right-side text.
 */
package com.braroto.yjlife.feature.model.mine;

import com.braroto.yjlife.feature.maxuswidget.BaseWidgetsData;

import java.util.List;

public class MineListWidgetData extends BaseWidgetsData {
    private List<PageListItem> myPageListItemDataList;

    public List<PageListItem> getMyPageListItemDataList() {
        return myPageListItemDataList;
    }

    public void setMyPageListItemDataList(List<PageListItem> myPageListItemDataList) {
        this.myPageListItemDataList = myPageListItemDataList;
    }

    /**
     * This is a non-static inner class, so a row can only be created through an enclosing
     * MineListWidgetData instance.
     */
    public class PageListItem{
        public MineListWidgetAction action ;
        public String detail ;
        public String pic ;
        public String rightPic ;
        public String rightText ;
        public String smallPic ;
    }
}

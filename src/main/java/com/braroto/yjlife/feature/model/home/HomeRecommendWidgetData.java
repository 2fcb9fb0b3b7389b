/*
 * Holds the recommend widget's items, each with text fields, image addresses and its own action.
 */
package com.braroto.yjlife.feature.model.home;

import com.braroto.yjlife.feature.maxuswidget.BaseWidgetsData;

import java.util.ArrayList;

public class HomeRecommendWidgetData extends BaseWidgetsData{


    public ArrayList<RecommendItemData> recommendItemDataList ;

    /**
     * This is a non-static inner class, so creating one needs an enclosing HomeRecommendWidgetData
     * instance.
     */
    public class RecommendItemData{
        public HomeRecomendWidgetAction action ;
        public String content ;
        public String detail ;
        public String icon ;
        public String name ;
        public String pic ;
    }

}

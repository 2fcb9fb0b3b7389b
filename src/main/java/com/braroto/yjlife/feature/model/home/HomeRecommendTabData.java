/*
 * Widget data listing recommend tabs, each holding a tab name and a tab type string.
 */
package com.braroto.yjlife.feature.model.home;

import com.braroto.yjlife.feature.maxuswidget.BaseWidgetsData;

import java.util.List;

public class HomeRecommendTabData extends BaseWidgetsData{

    public List<RecommendTab> datas ;

    /**
     * This is an inner class, not a static one, so each tab needs an enclosing instance to be
     * created.
     */
    public class RecommendTab{
        public String tabName ;
        public String tabType ;
    }
}

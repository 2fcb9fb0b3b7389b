/*
 * Compares two lists of car-page widget beans by their widgetCode values, either position by
 * position across the whole list or at the first position only. Callers can use this to tell
 * whether a widget layout changed. A null list never counts as equal.
 */
package com.braroto.yjlife.util;

import android.text.TextUtils;

import com.quaviza.common.model.LoveCarPageModel.BaseWidgetsDataBean;

import java.util.List;

public class LoveCarWidgetListUtils {


    /**
     * Returns true only when both lists are non-null, the same size and have an equal widgetCode
     * at each index. Order matters, so [A,B] against [B,A] gives false, while two empty lists give
     * true.
     */
    public static boolean isWidgetsEquate(List<BaseWidgetsDataBean> oldLoveCarWidgets, List<BaseWidgetsDataBean> loveCarWidgets) {
        if ( oldLoveCarWidgets == null || loveCarWidgets == null) {
            return false;
        }

        if(oldLoveCarWidgets.size()!=loveCarWidgets.size()){
            return false;
        }

        for (int i = 0; i <loveCarWidgets.size() ; i++) {

            if(!TextUtils.equals(loveCarWidgets.get(i).widgetCode,oldLoveCarWidgets.get(i).widgetCode)){
                return false;
            }
            if(!TextUtils.equals(loveCarWidgets.get(i).widgetCode,oldLoveCarWidgets.get(i).widgetCode)){
                return false;
            }


        }
        return true;
    }

    /**
     * Only the first element's widgetCode is compared. Unlike isWidgetsEquate, two empty lists
     * give false here.
     */
    public static boolean isWidgetsHeadEquate(List<BaseWidgetsDataBean> oldLoveCarWidgets, List<BaseWidgetsDataBean> loveCarWidgets) {
        if ( oldLoveCarWidgets == null || loveCarWidgets == null ||oldLoveCarWidgets.size()==0||loveCarWidgets.size()==0) {
            return false;
        }

        if(!TextUtils.equals(loveCarWidgets.get(0).widgetCode,oldLoveCarWidgets.get(0).widgetCode)){
            return false;
        }
        if(!TextUtils.equals(loveCarWidgets.get(0).widgetCode,oldLoveCarWidgets.get(0).widgetCode)){
            return false;
        }


        return true;
    }
}

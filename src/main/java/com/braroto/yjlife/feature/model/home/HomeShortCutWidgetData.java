/*
 * Holds the shortcut widget's state: status and series text, a click action, and an update time
 * kept both as display text and as a numeric stamp. It also holds a list of entries, each with a
 * name and a second string. All values pass in and out through accessors with no checks or copies.
 */
package com.braroto.yjlife.feature.model.home;

import com.braroto.yjlife.feature.maxuswidget.BaseWidgetsData;

import java.util.List;

public class HomeShortCutWidgetData extends BaseWidgetsData {
    private String status ;
    private String series ;
    private HomeShortCutWidgetAction clickAction;
    private String updateTimeText ;
    /**
     * This is a boxed Long, so the stamp can be null. Unboxing it into a long without a null check
     * throws NullPointerException.
     */
    private Long updateTimeStamp ;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public HomeShortCutWidgetAction getclickAction() {
        return clickAction;
    }

    public void setClickAction(HomeShortCutWidgetAction clickAction) {
        this.clickAction = clickAction;
    }

    public String getUpdateTimeText() {
        return updateTimeText;
    }

    public void setUpdateTimeText(String updateTimeText) {
        this.updateTimeText = updateTimeText;
    }

    public Long getUpdateTimeStamp() {
        return updateTimeStamp;
    }

    public void setUpdateTimeStamp(Long updateTimeStamp) {
        this.updateTimeStamp = updateTimeStamp;
    }

    public List<CarNetworkingItemData> getCarNetworkingItemDataList() {
        return carNetworkingItemDataList;
    }

    public void setCarNetworkingItemDataList(List<CarNetworkingItemData> carNetworkingItemDataList) {
        this.carNetworkingItemDataList = carNetworkingItemDataList;
    }

     /**
      * The list is stored as given and returned as the same instance, so a null value means no
      * entries were set.
      */
     private List<CarNetworkingItemData> carNetworkingItemDataList;


     /**
      * This is a non-static inner class, so each entry needs an enclosing HomeShortCutWidgetData
      * instance to be created.
      */
     public class CarNetworkingItemData{

        private String name ;

        private String valve ;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValve() {
            return valve;
        }

        public void setValve(String valve) {
            this.valve = valve;
        }

     }
}

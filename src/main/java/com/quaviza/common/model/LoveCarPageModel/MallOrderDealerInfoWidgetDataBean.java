/*
 * Holds the JSON data for the dealer pick-up widget on the order payment success page.
 * WidgetsDataBeanDeserializer builds it with Gson when widgetCode is "MallOrderDealerInfoWidget".
 * Gson fills widgetData (dealer, salesperson and car-binding content plus two actions) and
 * widgetConfig (four margins) by matching JSON keys to field names. The accessors only read and
 * write those fields. widgetCode itself is inherited from BaseWidgetsDataBean.
 */
package com.quaviza.common.model.LoveCarPageModel;

/**
 * Describe: 订单管理 支付成功 提货信息
 */

public class MallOrderDealerInfoWidgetDataBean extends BaseWidgetsDataBean {
    /**
     * widgetData : {"dealerLongitude":"","dealerLatitude":"","dealerName":"","ownerAuthDesc":"绑定爱车后，经销商可以为您主动提供服务","dealerSalesName":"","dealerSalesPhone":"","naviAction":{"actionName":"native_gdmap_navi_schedule","actionData":{}},"headerImgUrl":"","ownerAuthBtnText":"立即绑定","ownerAuthBtnAction":{"actionName":"native_register","actionData":{}}}
     */

    private WidgetDataBean widgetData;

    /**
     * Returns the inherited widgetCode, the same field the deserializer switches on to choose this
     * class.
     */
    public String gewidgetCode() {
        return widgetCode;
    }

    /**
     * Overwrites the inherited widgetCode. This happens after deserialization, so changing it here
     * does not change which class the object is.
     */
    public void sewidgetCode(String widgetCode) {
        this.widgetCode = widgetCode;
    }

    /**
     * Stays null when the JSON has no "widgetConfig" key, because Gson leaves absent object fields
     * at their default.
     */
    private WidgetConfigBean widgetConfig;


    public WidgetConfigBean getWidgetConfig() {
        return widgetConfig;
    }

    public void setWidgetConfig(WidgetConfigBean widgetConfig) {
        this.widgetConfig = widgetConfig;
    }

    public WidgetDataBean getWidgetData() {
        return widgetData;
    }

    public void setWidgetData(WidgetDataBean widgetData) {
        this.widgetData = widgetData;
    }

    /**
     * Dealer and car-binding content. Latitude and longitude are strings, and in the sample JSON
     * they are empty, so any code that parses them as numbers must handle "".
     */
    public static class WidgetDataBean {
        /**
         * dealerLongitude :
         * dealerLatitude :
         * dealerName :
         * ownerAuthDesc : 绑定爱车后，经销商可以为您主动提供服务
         * dealerSalesName :
         * dealerSalesPhone :
         * naviAction : {"actionName":"native_gdmap_navi_schedule","actionData":{}}
         * headerImgUrl :
         * ownerAuthBtnText : 立即绑定
         * ownerAuthBtnAction : {"actionName":"native_register","actionData":{}}
         */

        private String dealerLongitude;
        private String dealerLatitude;
        private String dealerName;
        private String ownerAuthDesc;
        private String dealerSalesName;
        private String dealerSalesPhone;
        /**
         * Has a getter but no setter, so it can only be filled by Gson, which writes private
         * fields directly.
         */
        private NaviActionBean naviAction;
        private String headerImgUrl;
        private String ownerAuthBtnText;
        private OwnerAuthBtnActionBean ownerAuthBtnAction;

        /**
         * Returns null when the JSON omits "naviAction".
         */
        public NaviActionBean getNaviAction() {
            return naviAction;
        }

        public String getDealerLatitude() {
            return dealerLatitude;
        }

        public void setDealerLatitude(String dealerLatitude) {
            this.dealerLatitude = dealerLatitude;
        }

        public String getDealerLongitude() {
            return dealerLongitude;
        }

        public void setDealerLongitude(String dealerLongitude) {
            this.dealerLongitude = dealerLongitude;
        }

        public String getDealerName() {
            return dealerName;
        }

        public void setDealerName(String dealerName) {
            this.dealerName = dealerName;
        }

        public String getDealerSalesName() {
            return dealerSalesName;
        }

        public void setDealerSalesName(String dealerSalesName) {
            this.dealerSalesName = dealerSalesName;
        }

        public String getDealerSalesPhone() {
            return dealerSalesPhone;
        }

        public void setDealerSalesPhone(String dealerSalesPhone) {
            this.dealerSalesPhone = dealerSalesPhone;
        }

        public String getHeaderImgUrl() {
            return headerImgUrl;
        }

        public void setHeaderImgUrl(String headerImgUrl) {
            this.headerImgUrl = headerImgUrl;
        }

        /**
         * Action for the bind button; in the sample JSON it is a BaseActionBeanX-shaped object
         * with an empty actionData.
         */
        public OwnerAuthBtnActionBean getOwnerAuthBtnAction() {
            return ownerAuthBtnAction;
        }

        public void setOwnerAuthBtnAction(OwnerAuthBtnActionBean ownerAuthBtnAction) {
            this.ownerAuthBtnAction = ownerAuthBtnAction;
        }

        public String getOwnerAuthBtnText() {
            return ownerAuthBtnText;
        }

        public void setOwnerAuthBtnText(String ownerAuthBtnText) {
            this.ownerAuthBtnText = ownerAuthBtnText;
        }

        public String getOwnerAuthDesc() {
            return ownerAuthDesc;
        }

        public void setOwnerAuthDesc(String ownerAuthDesc) {
            this.ownerAuthDesc = ownerAuthDesc;
        }

        /**
         * Declares no members of its own; every field comes from BaseActionBeanX, and the subclass
         * only gives the navigation action its own type name.
         */
        public static class NaviActionBean extends BaseActionBeanX {

        }

        /**
         * Also declares nothing, so it has the same shape as NaviActionBean but is a separate type
         * that cannot be assigned to the naviAction field.
         */
        public static class OwnerAuthBtnActionBean extends BaseActionBeanX {

        }
    }

    /**
     * Gson leaves each int margin at 0 when its key is missing. The sample JSON sets only
     * marginTop, to 20.
     */
    public static class WidgetConfigBean{

        /**
         * marginLeft : 0
         * marginRight : 0
         * marginTop : 20
         * marginBottom : 0
         */


        private int marginLeft;
        private int marginRight;
        private int marginTop;
        private int marginBottom;


        public int getMarginBottom() {
            return marginBottom;
        }

        public void setMarginBottom(int marginBottom) {
            this.marginBottom = marginBottom;
        }

        public int getMarginLeft() {
            return marginLeft;
        }

        public void setMarginLeft(int marginLeft) {
            this.marginLeft = marginLeft;
        }

        public int getMarginRight() {
            return marginRight;
        }

        public void setMarginRight(int marginRight) {
            this.marginRight = marginRight;
        }

        public int getMarginTop() {
            return marginTop;
        }

        public void setMarginTop(int marginTop) {
            this.marginTop = marginTop;
        }

    }
}

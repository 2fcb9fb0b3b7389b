/*
 * Holds the JSON data for a menu of vehicle control buttons. WidgetsDataBeanDeserializer picks
 * this class when widgetCode is "MenuCarControllerWidget". The path runs from widgetData, which
 * has a device id, a per-line count and a list of menu entries, to each entry's ActionBean, and
 * then to an ActionDataBean that carries the command name, value, loading text and optional
 * Bluetooth or multi-command data. Some fields are private with accessors and others are public
 * with none; Gson fills both kinds by field name alone.
 */
package com.quaviza.common.model.LoveCarPageModel;

import java.util.List;

public class MenuCarControllerWidgetDataBean extends BaseWidgetsDataBean {
    /**
     * widgetData : {"deviceId":"","singleLineCount":4,"menuDataList":[{"menuName":"测试按钮","actionLoadingUrl":"","iconUrl":"","action":{"actionName":"native_car_controller","actionData":{"comdValue":"38","deviceId":"","comdName":"test","loadingText":""}}}]}
     */
    private String tPageWidgetName;
    private WidgetConfigBean widgetConfig;
    private WidgetDataBean widgetData;


    /**
     * Reads the inherited widgetCode, the value the deserializer switched on to create this
     * object.
     */
    public String gewidgetCode() {
        return widgetCode;
    }

    /**
     * Only changes the stored code; the object keeps this class whatever value is set.
     */
    public void sewidgetCode(String widgetCode) {
        this.widgetCode = widgetCode;
    }

    public String getTPageWidgetName() {
        return tPageWidgetName;
    }

    public void setTPageWidgetName(String tPageWidgetName) {
        this.tPageWidgetName = tPageWidgetName;
    }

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
     * Payload of the control menu. It is null on the outer bean if the JSON has no "widgetData".
     */
    public static class WidgetDataBean {
        /**
         * deviceId :
         * singleLineCount : 4
         * menuDataList : [{"menuName":"测试按钮","actionLoadingUrl":"","iconUrl":"","action":{"actionName":"native_car_controller","actionData":{"comdValue":"38","deviceId":"","comdName":"test","loadingText":""}}}]
         */

        private String deviceId;
        /**
         * The sample JSON gives 4. Gson leaves it at 0 when the key is missing, so code that
         * divides by it or uses it as a column count has to handle 0.
         */
        private int singleLineCount;
        /**
         * Null when "menuDataList" is absent; an empty JSON array gives an empty list instead.
         */
        private List<MenuDataListBean> menuDataList;

        /**
         * Public and without accessors, and not present in the sample JSON, so it stays null
         * unless the key is sent or other code assigns it.
         */
        public String vinName;
        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public int getSingleLineCount() {
            return singleLineCount;
        }

        public void setSingleLineCount(int singleLineCount) {
            this.singleLineCount = singleLineCount;
        }

        public List<MenuDataListBean> getMenuDataList() {
            return menuDataList;
        }

        public void setMenuDataList(List<MenuDataListBean> menuDataList) {
            this.menuDataList = menuDataList;
        }

        /**
         * One button in the control menu. Its three public fields controlState, needControlLock
         * and needPinLock default to 0 and false when the JSON omits them.
         */
        public static class MenuDataListBean {
            /**
             * menuName : 测试按钮
             * actionLoadingUrl :
             * iconUrl :
             * action : {"actionName":"native_car_controller","actionData":{"comdValue":"38","deviceId":"","comdName":"test","loadingText":""}}
             */

            private String menuName;
            private String actionLoadingUrl;
            private String iconUrl;
            /**
             * The command to run for this button; null if the entry has no "action" object.
             */
            private ActionBean action;
            //控制状态
            public int controlState;
            //是否需要远控锁权限
            public boolean needControlLock;
            //是否需要远控PIN锁权限
            public boolean needPinLock;

            public String getMenuName() {
                return menuName;
            }

            public void setMenuName(String menuName) {
                this.menuName = menuName;
            }

            public String getActionLoadingUrl() {
                return actionLoadingUrl;
            }

            public void setActionLoadingUrl(String actionLoadingUrl) {
                this.actionLoadingUrl = actionLoadingUrl;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }

            public ActionBean getAction() {
                return action;
            }

            public void setAction(ActionBean action) {
                this.action = action;
            }

            /**
             * Extends BaseActionBean and declares its own actionName plus an actionData typed as
             * ActionDataBean, so the command fields come out as typed values.
             */
            public static class ActionBean extends BaseActionBean {
                /**
                 * actionName : native_car_controller
                 * actionData : {"comdValue":"38","deviceId":"","comdName":"test","loadingText":""}
                 */

                private String actionName;
                private ActionDataBean actionData;


                public String getActionName() {
                    return actionName;
                }

                public void setActionName(String actionName) {
                    this.actionName = actionName;
                }

                public ActionDataBean getActionData() {
                    return actionData;
                }

                public void setActionData(ActionDataBean actionData) {
                    this.actionData = actionData;
                }


                /**
                 * Command payload. comdValue is kept as a string even though the sample value "38"
                 * looks numeric. deviceId here is separate from the one on WidgetDataBean, and
                 * both are empty in the sample.
                 */
                public static class ActionDataBean {
                    /**
                     * comdValue : 38
                     * deviceId :
                     * comdName : test
                     * loadingText :
                     */

                    private String comdValue;
                    private String deviceId;
                    private String comdName;
                    private String loadingText;
                    /**
                     * bleCommand, routerUrl, multiCmd and supportBle are public with no accessors
                     * and do not appear in the sample JSON. They stay null or false unless the
                     * server sends them.
                     */
                    public String bleCommand;
                    public String routerUrl;
                    public List<BaseControllerCommandBean> multiCmd;

                    //是否支持蓝牙发送命令
                    public boolean supportBle;

                    public String getComdValue() {
                        return comdValue;
                    }

                    public void setComdValue(String comdValue) {
                        this.comdValue = comdValue;
                    }

                    public String getDeviceId() {
                        return deviceId;
                    }

                    public void setDeviceId(String deviceId) {
                        this.deviceId = deviceId;
                    }

                    public String getComdName() {
                        return comdName;
                    }

                    public void setComdName(String comdName) {
                        this.comdName = comdName;
                    }

                    public String getLoadingText() {
                        return loadingText;
                    }

                    public void setLoadingText(String loadingText) {
                        this.loadingText = loadingText;
                    }


                }
            }
        }
    }

    /**
     * Same shape as the config class in MallOrderDealerInfoWidgetDataBean, but a separate nested
     * type, so the two cannot be assigned to each other.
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

/*
 * Models one car information widget: it extends the base widget record with layout margins, a page
 * widget name and a data block that drives the widget's texts, pictures and button actions. Data
 * flows downward: the widget holds a WidgetConfigBean and a WidgetDataBean, and WidgetDataBean
 * holds action beans, each pairing an action name with its own data bean, which can nest further
 * actions, as the licence-plate action's add-car action does. No type here validates, copies or
 * computes anything, so callers must expect null for any part that was never filled.
 */
package com.quaviza.common.model.LoveCarPageModel;

import java.util.List;

/**
 * Inherits the public fields of BaseWidgetsDataBean, so an instance can sit in a
 * List<BaseWidgetsDataBean> such as LoveCarPageBean.DataBean.widgets; reaching the fields below
 * from such a list needs a cast.
 */
public   class CarInfoWidgetsDataBean extends  BaseWidgetsDataBean{
    /**
     * Null until setWidgetConfig is called; getWidgetConfig then returns that same object, not a
     * copy.
     */
    private WidgetConfigBean widgetConfig;
    /**
     * Read and written only through getTPageWidgetName and setTPageWidgetName; no other member
     * uses it.
     */
    private String tPageWidgetName;
    private WidgetDataBean widgetData;

    /**
     * Reads the inherited public widgetCode, the same field setBaseWidgetsDataBean writes, so all
     * of these paths see one value.
     */
    public String gewidgetCode() {
        return widgetCode;
    }

    /**
     * Writes the inherited widgetCode directly; unlike setBaseWidgetsDataBean it returns nothing,
     * so it cannot be chained.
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

    /**
     * Returns null until setWidgetData is called, so callers must check before reading any data
     * field.
     */
    public WidgetDataBean getWidgetData() {
        return widgetData;
    }

    public void setWidgetData(WidgetDataBean widgetData) {
        this.widgetData = widgetData;
    }

    /**
     * Four int margins, each 0 until set; no range check is made, so negative values are kept as
     * given.
     */
    public static class WidgetConfigBean {
        private int marginBottom;
        private int marginLeft;
        private int marginRight;
        private int marginTop;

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

    /**
     * Holds the display data for the widget: public fields for the share order, bind and arBtn
     * parts, and private fields with accessors for the older car layout. Nothing enforces which
     * group is filled, so either may be entirely null.
     */
    public static class WidgetDataBean {


        public String arBtnText;

        /**
         * Plain flags, false unless set; this class never reads them itself.
         */
        public boolean bindBle;
        public boolean supportBle;
        public boolean enterAuthCode;
        /**
         * Plain strings; nothing here loads the picture or checks the address.
         */
        public String shareOrderBgPicUrl;
        public String shareOrderText;

        /**
         * Text fields for the bind button and order status, each null until assigned.
         */
        public String bindBtnText;
        public String bindHint;
        public String orderStatusDesc;
        public String carSource;
        /**
         * Three action fields, each null unless set; they use three different action types, so
         * each needs its own handling.
         */
        public ShareOrderAction shareOrderAction;
        public AuthBindActionBean  bindBtnAction;
        public ArBtnAction  arBtnAction;



        /**
         * Adds no members; all it carries comes from BaseActionBeanX, a different supertype from
         * the BaseActionBean used by the other actions here.
         */
        public static class   ArBtnAction extends BaseActionBeanX{ }
        /**
         * Declares its own actionName and actionData as public fields with no accessors.
         */
        public static class   AuthBindActionBean extends BaseActionBean{

            public String actionName;
            public ActionDataBean actionData;
            /**
             * Carries the authId and vin for the bind action; both are null until set.
             */
            public static class  ActionDataBean{
                public String authId;
                public String vin;
            }
        }

        /**
         * Exposes actionName and actionData both as public fields and through getters and setters,
         * which read and write those same fields.
         */
        public static class ShareOrderAction extends BaseActionBean{
            public String actionName;

            public ActionDataBean actionData;
            public ActionDataBean getActionData() {
                return actionData;
            }

            public void setActionData(ActionDataBean actionData) {
                this.actionData = actionData;
            }

            public String getActionName() {
                return actionName;
            }

            public void setActionName(String actionName) {
                this.actionName = actionName;
            }


            /**
             * Describes an alert: title, content, a routerUrl, a cancel action, and lists of extra
             * button texts and actions. Nothing keeps otherButtonTexts and otherButtonActions the
             * same length, so code pairing them by index must check both sizes.
             */
            public static class ActionDataBean {


                public String alertTitle;
                public String alertContent;
                public String routerUrl;

                /**
                 * Typed as BaseActionBeanX, like the members of otherButtonActions, not as
                 * BaseActionBean.
                 */
                public BaseActionBeanX cancelButtonAction;
                public List<String> otherButtonTexts;
                public List<BaseActionBeanX> otherButtonActions;


            }
        }

        /**** 旧的 收益车布局*/
        private CarClickActionBean carClickAction;
        /**
         * These private fields back the older layout and are reached only through the getters and
         * setters below; each is null until set.
         */
        private CarManageBtnActionBean carManageBtnAction;
        private LicensePlateActionBean licensePlateAction;
        private String carManageBtnText;
        private String carPicUrl;
        private String carSeries;
        private String enduranceContent;
        private String enduranceTitle;
        private String enduranceUnit;
        private String licensePlate;

        /**
         * Kept as a string with no parsing, so its format is whatever was set.
         */
        private String updateTime;
        /**
         * Each element is itself a list of integers; outer and inner lists may be null or empty,
         * and nothing checks their sizes.
         */
        private List<List<Integer>> remainderColors;
        /**
         * Nothing ties the length of remainderPercent to remainderColors or remainderText; code
         * indexing them together must check each size.
         */
        private List<Integer> remainderPercent;
        private List<String> remainderText;

        /**
         * Reads accumulatedDistance, declared below these accessors; field order does not matter
         * to methods in Java.
         */
        public String getAccumulatedDistance() {
            return accumulatedDistance;
        }

        public void setAccumulatedDistance(String accumulatedDistance) {
            this.accumulatedDistance = accumulatedDistance;
        }

        private String accumulatedDistance;

        public CarClickActionBean getCarClickAction() {
            return carClickAction;
        }

        public void setCarClickAction(CarClickActionBean carClickAction) {
            this.carClickAction = carClickAction;
        }

        public CarManageBtnActionBean getCarManageBtnAction() {
            return carManageBtnAction;
        }

        public void setCarManageBtnAction(CarManageBtnActionBean carManageBtnAction) {
            this.carManageBtnAction = carManageBtnAction;
        }

        public String getCarManageBtnText() {
            return carManageBtnText;
        }

        public void setCarManageBtnText(String carManageBtnText) {
            this.carManageBtnText = carManageBtnText;
        }

        public String getCarPicUrl() {
            return carPicUrl;
        }

        public void setCarPicUrl(String carPicUrl) {
            this.carPicUrl = carPicUrl;
        }

        public String getCarSeries() {
            return carSeries;
        }

        public void setCarSeries(String carSeries) {
            this.carSeries = carSeries;
        }

        public String getEnduranceContent() {
            return enduranceContent;
        }

        public void setEnduranceContent(String enduranceContent) {
            this.enduranceContent = enduranceContent;
        }

        public String getEnduranceTitle() {
            return enduranceTitle;
        }

        public void setEnduranceTitle(String enduranceTitle) {
            this.enduranceTitle = enduranceTitle;
        }

        public String getEnduranceUnit() {
            return enduranceUnit;
        }

        public void setEnduranceUnit(String enduranceUnit) {
            this.enduranceUnit = enduranceUnit;
        }

        public String getLicensePlate() {
            return licensePlate;
        }

        public void setLicensePlate(String licensePlate) {
            this.licensePlate = licensePlate;
        }

        public LicensePlateActionBean getLicensePlateAction() {
            return licensePlateAction;
        }

        public void setLicensePlateAction(LicensePlateActionBean licensePlateAction) {
            this.licensePlateAction = licensePlateAction;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * Returns the stored list itself rather than a copy, so changes made through it alter this
         * bean.
         */
        public List<List<Integer>> getRemainderColors() {
            return remainderColors;
        }

        /**
         * Keeps the given reference; later changes to the caller's list show through this bean.
         */
        public void setRemainderColors(List<List<Integer>> remainderColors) {
            this.remainderColors = remainderColors;
        }


        public List<Integer> getRemainderPercent() {
            return remainderPercent;
        }

        public void setRemainderPercent(List<Integer> remainderPercent) {
            this.remainderPercent = remainderPercent;
        }

        public List<String> getRemainderText() {
            return remainderText;
        }

        public void setRemainderText(List<String> remainderText) {
            this.remainderText = remainderText;
        }

        /**
         * actionData : {"routerUrl":"http://www.baidu.com"}
         * actionName : gotoPage
         */


        public static class CarClickActionBean extends BaseActionBean {
            /**
             * Private actionName and actionData are reached only through the accessors; the sample
             * above pairs the action name gotoPage with a routerUrl.
             */
            private String actionName;
            private ActionDataBean actionData;

            public ActionDataBean getActionData() {
                return actionData;
            }

            public void setActionData(ActionDataBean actionData) {
                this.actionData = actionData;
            }

            public String getActionName() {
                return actionName;
            }

            public void setActionName(String actionName) {
                this.actionName = actionName;
            }

            /**
             * Shares its simple name with the ActionDataBean types in AuthBindActionBean and
             * ShareOrderAction but is a separate type; outside its enclosing class refer to it as
             * CarClickActionBean.ActionDataBean.
             */
            public static class ActionDataBean {
                /**
                 * routerUrl : http://www.baidu.com
                 */

                private String routerUrl;

                public String getRouterUrl() {
                    return routerUrl;
                }

                public void setRouterUrl(String routerUrl) {
                    this.routerUrl = routerUrl;
                }
            }
        }

        /**
         * actionData : {"routerUrl":"http://www.baidu.com"}
         * actionName : gotoPage
         */

        public static class CarManageBtnActionBean extends BaseActionBean {
            /**
             * Same shape as CarClickActionBean, but its data type is ActionDataBeanX, so values of
             * the two action types are not interchangeable.
             */
            private String actionName;
            private ActionDataBeanX actionData;

            public ActionDataBeanX getActionData() {
                return actionData;
            }

            public void setActionData(ActionDataBeanX actionData) {
                this.actionData = actionData;
            }

            public String getActionName() {
                return actionName;
            }

            public void setActionName(String actionName) {
                this.actionName = actionName;
            }

            /**
             * Holds only a routerUrl, null until set.
             */
            public static class ActionDataBeanX {
                /**
                 * routerUrl : http://www.baidu.com
                 */

                private String routerUrl;

                public String getRouterUrl() {
                    return routerUrl;
                }

                public void setRouterUrl(String routerUrl) {
                    this.routerUrl = routerUrl;
                }
            }
        }



        /**
         * actionData : {"addCarAction":{"actionData":{"routerUrl":"http://www.baidu.com"},"actionName":"gotoPage"},"addCarText":"SHOW","carInfoDto":[...],"title":"SHOW"}
         * actionName : gotoPage
         */

        public static class LicensePlateActionBean extends BaseActionBean {
            /**
             * Its actionData nests further: a list of cars plus an add-car action with its own
             * routerUrl.
             */
            private String actionName;
            private ActionDataBeanXXX actionData;

            public ActionDataBeanXXX getActionData() {
                return actionData;
            }

            public void setActionData(ActionDataBeanXXX actionData) {
                this.actionData = actionData;
            }

            public String getActionName() {
                return actionName;
            }

            public void setActionName(String actionName) {
                this.actionName = actionName;
            }

            /**
             * Groups the add-car action, its text, a title and the carInfoDto list; each is null
             * until set.
             */
            public static class ActionDataBeanXXX {
                /**
                 * addCarAction : {"actionData":{"routerUrl":"http://www.baidu.com"},"actionName":"gotoPage"}
                 * addCarText : SHOW
                 * title : SHOW
                 *
                 */

                private AddCarActionBean addCarAction;
                private String addCarText;
                private String title;
                private List<CarInfoDtoBean> carInfoDto;

                public AddCarActionBean getAddCarAction() {
                    return addCarAction;
                }

                public void setAddCarAction(AddCarActionBean addCarAction) {
                    this.addCarAction = addCarAction;
                }

                public String getAddCarText() {
                    return addCarText;
                }

                public void setAddCarText(String addCarText) {
                    this.addCarText = addCarText;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public List<CarInfoDtoBean> getCarInfoDto() {
                    return carInfoDto;
                }

                /**
                 * Stores the caller's list reference, so later changes to that list show through
                 * getCarInfoDto.
                 */
                public void setCarInfoDto(List<CarInfoDtoBean> carInfoDto) {
                    this.carInfoDto = carInfoDto;
                }

                /**
                 * A third level of action nesting, below the widget data, the licence-plate action
                 * and its data; its data type is ActionDataBeanXX.
                 */
                public static class AddCarActionBean  extends BaseActionBean {
                    /**
                     * actionData : {"routerUrl":"http://www.baidu.com"}
                     * actionName : gotoPage
                     */

                    private String actionName;
                    private ActionDataBeanXX actionData;

                    public ActionDataBeanXX getActionData() {
                        return actionData;
                    }

                    public void setActionData(ActionDataBeanXX actionData) {
                        this.actionData = actionData;
                    }

                    public String getActionName() {
                        return actionName;
                    }

                    public void setActionName(String actionName) {
                        this.actionName = actionName;
                    }

                    public static class ActionDataBeanXX {
                        /**
                         * routerUrl : http://www.baidu.com
                         */

                        private String routerUrl;

                        public String getRouterUrl() {
                            return routerUrl;
                        }

                        public void setRouterUrl(String routerUrl) {
                            this.routerUrl = routerUrl;
                        }
                    }
                }

                /**
                 * One car entry in the list: display name, order number, series, vin and status
                 * text, all strings and null until set; nothing checks that vins in the list are
                 * unique.
                 */
                public static class CarInfoDtoBean {

                    private String displayName;
                    private String orderNo;

                    private String series;
                    private String vin;
                    private String statusDesc;


                    public String getStatusDesc() {
                        return statusDesc;
                    }

                    public void setStatusDesc(String statusDesc) {
                        this.statusDesc = statusDesc;
                    }

                    public String getOrderNo() {
                        return orderNo;
                    }

                    public void setOrderNo(String orderNo) {
                        this.orderNo = orderNo;
                    }

                    public String getDisplayName() {
                        return displayName;
                    }

                    public void setDisplayName(String displayName) {
                        this.displayName = displayName;
                    }

                    public String getSeries() {
                        return series;
                    }

                    public void setSeries(String series) {
                        this.series = series;
                    }

                    public String getVin() {
                        return vin;
                    }

                    public void setVin(String vin) {
                        this.vin = vin;
                    }


                }
            }
        }
    }
}

/*
 * Models a home-page widget payload as nested mutable beans: one navigation wrapper plus a list of
 * content wrappers, each pairing a data bean with a config bean and two type strings. The
 * navigation data carries a title and three fixed icon slots, while the content data carries lists
 * of service entries and banner pictures. Every clickable entry ends in an action holding a name,
 * a login flag and a router URL; the name and URL fit the string arguments of the three-argument
 * WidgetActionAnalytics.actionClick. No method validates, copies or derives anything, so each
 * getter returns what its setter stored, or the Java default when no setter ran.
 */
package com.braroto.yjlife.feature.maxuswidget;

import java.util.List;

/**
 * Until the setters run, both getters return null, so code reading a partly filled instance needs
 * null checks on each.
 */
public class HomeBBBBBBData {

    /**
     * Its data and config types differ from those of the list entries, so it cannot be stored in
     * the same list.
     */
    private NavigationWidgetWrapperBean navigationWidgetWrapper;
    /**
     * Kept in the order given; nothing here sorts the entries, even though each config carries a
     * sort value.
     */
    private List<WidgetWrappersBean> widgetWrappers;

    public NavigationWidgetWrapperBean getNavigationWidgetWrapper() {
        return navigationWidgetWrapper;
    }

    public void setNavigationWidgetWrapper(NavigationWidgetWrapperBean navigationWidgetWrapper) {
        this.navigationWidgetWrapper = navigationWidgetWrapper;
    }

    /**
     * Returns the stored list itself, or null when none was set; no empty list is supplied in its
     * place.
     */
    public List<WidgetWrappersBean> getWidgetWrappers() {
        return widgetWrappers;
    }

    /**
     * Stores the caller's list reference, so later changes to that list are seen through
     * getWidgetWrappers, and the other way round.
     */
    public void setWidgetWrappers(List<WidgetWrappersBean> widgetWrappers) {
        this.widgetWrappers = widgetWrappers;
    }

    /**
     * Pairs the navigation data and config with two type strings; nothing in this class checks
     * that the strings agree with the bean classes actually stored.
     */
    public static class NavigationWidgetWrapperBean {

        private WidgetDataBean widgetData;
        private WidgetConfigBean widgetConfig;
        /**
         * Kept exactly as given and null when no setter call was made.
         */
        private String widgetDataType;
        private String widgetConfigType;

        public WidgetDataBean getWidgetData() {
            return widgetData;
        }

        public void setWidgetData(WidgetDataBean widgetData) {
            this.widgetData = widgetData;
        }

        public WidgetConfigBean getWidgetConfig() {
            return widgetConfig;
        }

        public void setWidgetConfig(WidgetConfigBean widgetConfig) {
            this.widgetConfig = widgetConfig;
        }

        public String getWidgetDataType() {
            return widgetDataType;
        }

        public void setWidgetDataType(String widgetDataType) {
            this.widgetDataType = widgetDataType;
        }

        public String getWidgetConfigType() {
            return widgetConfigType;
        }

        public void setWidgetConfigType(String widgetConfigType) {
            this.widgetConfigType = widgetConfigType;
        }

        /**
         * The only data bean in this file that extends BaseWidgetsData, so only it can be stored
         * in WidgetWrapper.widgetData; WidgetDataBeanX below has no such superclass.
         */
        public static class WidgetDataBean extends BaseWidgetsData {

            /**
             * Three fixed slots, one left and two right, each null on its own until set; their
             * classes share a shape but are distinct types, so one slot's item cannot be assigned
             * to another.
             */
            private Left1ItemBean left1Item;
            private Right2ItemBean right2Item;
            private Right1ItemBean right1Item;
            /**
             * Stored beside the slots and null until set.
             */
            private String title;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public Left1ItemBean getLeft1Item() {
                return left1Item;
            }

            public void setLeft1Item(Left1ItemBean left1Item) {
                this.left1Item = left1Item;
            }

            public Right1ItemBean getRight1Item() {
                return right1Item;
            }

            public void setRight1Item(Right1ItemBean right1Item) {
                this.right1Item = right1Item;
            }

            public Right2ItemBean getRight2Item() {
                return right2Item;
            }

            public void setRight2Item(Right2ItemBean right2Item) {
                this.right2Item = right2Item;
            }

            /**
             * Left slot item with an icon URL, a red-point flag and an action; Right1ItemBean and
             * Right2ItemBean repeat this shape with their own action classes.
             */
            public static class Left1ItemBean {

                private ActionBean action;
                private String iconUrl;
                /**
                 * A primitive, so it reads false unless set to true; an absent value cannot be
                 * told apart from an explicit false.
                 */
                private boolean showRedPoint;

                public ActionBean getAction() {
                    return action;
                }

                public void setAction(ActionBean action) {
                    this.action = action;
                }

                public String getIconUrl() {
                    return iconUrl;
                }

                public void setIconUrl(String iconUrl) {
                    this.iconUrl = iconUrl;
                }

                public boolean isShowRedPoint() {
                    return showRedPoint;
                }

                public void setShowRedPoint(boolean showRedPoint) {
                    this.showRedPoint = showRedPoint;
                }

                /**
                 * Action for the left slot; passing actionName and actionData.routerUrl to the
                 * three-argument WidgetActionAnalytics.actionClick without a listener calls
                 * RouterFactory.goScheme with that URL only when the name is "ActionRouter".
                 */
                public static class ActionBean {

                    private String actionName;
                    private ActionDataBean actionData;
                    /**
                     * Defaults to false like every boolean in this file, and nothing in this file
                     * reads it.
                     */
                    private boolean needLogin;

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

                    public boolean isNeedLogin() {
                        return needLogin;
                    }

                    public void setNeedLogin(boolean needLogin) {
                        this.needLogin = needLogin;
                    }

                    /**
                     * Holds the router URL one level down, so reaching it from an item means
                     * checking getAction() and then getActionData() for null before calling
                     * getRouterUrl().
                     */
                    public static class ActionDataBean {

                        private String routerUrl;

                        public String getRouterUrl() {
                            return routerUrl;
                        }

                        public void setRouterUrl(String routerUrl) {
                            this.routerUrl = routerUrl;
                        }
                    }
                }
            }

            /**
             * First right slot, with the same fields as the left item but typed with ActionBeanX,
             * so code written against Left1ItemBean cannot take this object.
             */
            public static class Right1ItemBean {

                private ActionBeanX action;
                private String iconUrl;
                private boolean showRedPoint;

                public ActionBeanX getAction() {
                    return action;
                }

                public void setAction(ActionBeanX action) {
                    this.action = action;
                }

                public String getIconUrl() {
                    return iconUrl;
                }

                public void setIconUrl(String iconUrl) {
                    this.iconUrl = iconUrl;
                }

                public boolean isShowRedPoint() {
                    return showRedPoint;
                }

                public void setShowRedPoint(boolean showRedPoint) {
                    this.showRedPoint = showRedPoint;
                }

                /**
                 * Same fields as ActionBean yet a separate class, so moving an action between the
                 * two takes a field-by-field copy.
                 */
                public static class ActionBeanX {

                    private String actionName;
                    private ActionDataBeanX actionData;
                    private boolean needLogin;

                    public String getActionName() {
                        return actionName;
                    }

                    public void setActionName(String actionName) {
                        this.actionName = actionName;
                    }

                    public ActionDataBeanX getActionData() {
                        return actionData;
                    }

                    public void setActionData(ActionDataBeanX actionData) {
                        this.actionData = actionData;
                    }

                    public boolean isNeedLogin() {
                        return needLogin;
                    }

                    public void setNeedLogin(boolean needLogin) {
                        this.needLogin = needLogin;
                    }

                    public static class ActionDataBeanX {

                        private String routerUrl;

                        public String getRouterUrl() {
                            return routerUrl;
                        }

                        public void setRouterUrl(String routerUrl) {
                            this.routerUrl = routerUrl;
                        }
                    }
                }
            }

            /**
             * Second right slot, again the same shape with its own ActionBeanXX.
             */
            public static class Right2ItemBean {

                private ActionBeanXX action;
                private String iconUrl;
                private boolean showRedPoint;

                public ActionBeanXX getAction() {
                    return action;
                }

                public void setAction(ActionBeanXX action) {
                    this.action = action;
                }

                public String getIconUrl() {
                    return iconUrl;
                }

                public void setIconUrl(String iconUrl) {
                    this.iconUrl = iconUrl;
                }

                public boolean isShowRedPoint() {
                    return showRedPoint;
                }

                public void setShowRedPoint(boolean showRedPoint) {
                    this.showRedPoint = showRedPoint;
                }

                /**
                 * Third copy of the action shape; a change to one action class does not reach the
                 * others, so edits must be repeated here, in ActionBean, in ActionBeanX and in
                 * both ActionBeanXXX classes further down.
                 */
                public static class ActionBeanXX {

                    private String actionName;
                    private ActionDataBeanXX actionData;
                    private boolean needLogin;

                    public String getActionName() {
                        return actionName;
                    }

                    public void setActionName(String actionName) {
                        this.actionName = actionName;
                    }

                    public ActionDataBeanXX getActionData() {
                        return actionData;
                    }

                    public void setActionData(ActionDataBeanXX actionData) {
                        this.actionData = actionData;
                    }

                    public boolean isNeedLogin() {
                        return needLogin;
                    }

                    public void setNeedLogin(boolean needLogin) {
                        this.needLogin = needLogin;
                    }

                    public static class ActionDataBeanXX {

                        private String routerUrl;

                        public String getRouterUrl() {
                            return routerUrl;
                        }

                        public void setRouterUrl(String routerUrl) {
                            this.routerUrl = routerUrl;
                        }
                    }
                }
            }
        }

        /**
         * Config for the navigation widget; all fields are primitives or a String, so an unset int
         * reads 0 and an unset boolean reads false.
         */
        public static class WidgetConfigBean {

            /**
             * All booleans in this config default to false, so an instance built without setter
             * calls has all three flags off.
             */
            private boolean asyncLoadData;
            /**
             * An order value held for callers; nothing in this class compares or applies it.
             */
            private int sort;
            private boolean backToPageSyncData;
            /**
             * Nullable string key that nothing here checks against widgetId.
             */
            private String widgetCode;
            private boolean autoSync;
            /**
             * Its unit is not fixed by this class, and 0 is also what an unset field reads.
             */
            private int syncInterval;
            /**
             * An int, so 0 is both the default and a value that could be set on purpose.
             */
            private int widgetId;

            public boolean isAsyncLoadData() {
                return asyncLoadData;
            }

            public void setAsyncLoadData(boolean asyncLoadData) {
                this.asyncLoadData = asyncLoadData;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public boolean isBackToPageSyncData() {
                return backToPageSyncData;
            }

            public void setBackToPageSyncData(boolean backToPageSyncData) {
                this.backToPageSyncData = backToPageSyncData;
            }

            public String getWidgetCode() {
                return widgetCode;
            }

            public void setWidgetCode(String widgetCode) {
                this.widgetCode = widgetCode;
            }

            public boolean isAutoSync() {
                return autoSync;
            }

            public void setAutoSync(boolean autoSync) {
                this.autoSync = autoSync;
            }

            public int getSyncInterval() {
                return syncInterval;
            }

            public void setSyncInterval(int syncInterval) {
                this.syncInterval = syncInterval;
            }

            public int getWidgetId() {
                return widgetId;
            }

            public void setWidgetId(int widgetId) {
                this.widgetId = widgetId;
            }
        }
    }

    /**
     * Entry of the content list; same four-field layout as the navigation wrapper, but typed with
     * WidgetDataBeanX and WidgetConfigBeanX.
     */
    public static class WidgetWrappersBean {

        /**
         * Holds lists rather than fixed slots, and its class does not extend BaseWidgetsData.
         */
        private WidgetDataBeanX widgetData;
        private WidgetConfigBeanX widgetConfig;
        /**
         * Free strings, as in the navigation wrapper; no code here ties them to which of the two
         * lists is filled.
         */
        private String widgetDataType;
        private String widgetConfigType;

        public WidgetDataBeanX getWidgetData() {
            return widgetData;
        }

        public void setWidgetData(WidgetDataBeanX widgetData) {
            this.widgetData = widgetData;
        }

        public WidgetConfigBeanX getWidgetConfig() {
            return widgetConfig;
        }

        public void setWidgetConfig(WidgetConfigBeanX widgetConfig) {
            this.widgetConfig = widgetConfig;
        }

        public String getWidgetDataType() {
            return widgetDataType;
        }

        public void setWidgetDataType(String widgetDataType) {
            this.widgetDataType = widgetDataType;
        }

        public String getWidgetConfigType() {
            return widgetConfigType;
        }

        public void setWidgetConfigType(String widgetConfigType) {
            this.widgetConfigType = widgetConfigType;
        }

        /**
         * Content data with two independent lists; either, both or neither may be null, and a null
         * list fails any caller that loops over it without a check, unlike an empty one.
         */
        public static class WidgetDataBeanX {

            /**
             * Each element is one service entry with an icon, corner text and an action.
             */
            private List<ServiceItemDataList> serviceItemDataList;
            private List<BannerItemDataBean> bannerItemDataList;

            public List<ServiceItemDataList> getServiceItemDataList() {
                return serviceItemDataList;
            }

            public void setServiceItemDataList(List<ServiceItemDataList> serviceItemDataList) {
                this.serviceItemDataList = serviceItemDataList;
            }

            /**
             * The accessors say bannerItemData while the field is bannerItemDataList, so a mapper
             * that binds by getter and setter names and one that binds by field names look for
             * different keys.
             */
            public List<BannerItemDataBean> getBannerItemData() {
                return bannerItemDataList;
            }

            /**
             * Stores the given list reference itself, as the other list setters do.
             */
            public void setBannerItemData(List<BannerItemDataBean> bannerItemDataList) {
                this.bannerItemDataList = bannerItemDataList;
            }

            /**
             * One service entry with an icon URL, optional corner text and an action; unlike the
             * navigation items it has no red-point flag.
             */
            public static class ServiceItemDataList {
                private ActionBeanXXX action;
                private String iconUrl;
                /**
                 * Null unless set; nothing here treats an empty string differently from null.
                 */
                private String cornerText;

                public String getIconUrl() {
                    return iconUrl;
                }

                public void setIconUrl(String iconUrl) {
                    this.iconUrl = iconUrl;
                }

                public String getCornerText() {
                    return cornerText;
                }

                public void setCornerText(String cornerText) {
                    this.cornerText = cornerText;
                }

                public ActionBeanXXX getAction() {
                    return action;
                }

                public void setAction(ActionBeanXXX action) {
                    this.action = action;
                }

                /**
                 * Shares its simple name with BannerItemDataBean.ActionBeanXXX but is a different
                 * class, so code outside must qualify it by its enclosing class.
                 */
                public static class ActionBeanXXX {

                    private String actionName;
                    private ActionDataBeanXXX actionData;
                    private boolean needLogin;

                    public String getActionName() {
                        return actionName;
                    }

                    public void setActionName(String actionName) {
                        this.actionName = actionName;
                    }

                    public ActionDataBeanXXX getActionData() {
                        return actionData;
                    }

                    public void setActionData(ActionDataBeanXXX actionData) {
                        this.actionData = actionData;
                    }

                    public boolean isNeedLogin() {
                        return needLogin;
                    }

                    public void setNeedLogin(boolean needLogin) {
                        this.needLogin = needLogin;
                    }

                    public static class ActionDataBeanXXX {

                        private String routerUrl;

                        public String getRouterUrl() {
                            return routerUrl;
                        }

                        public void setRouterUrl(String routerUrl) {
                            this.routerUrl = routerUrl;
                        }
                    }
                }
            }

            /**
             * One banner entry with a picture URL and an action, and no icon or badge fields.
             */
            public static class BannerItemDataBean {
                private ActionBeanXXX action;
                private String picUrl;

                public ActionBeanXXX getAction() {
                    return action;
                }

                public void setAction(ActionBeanXXX action) {
                    this.action = action;
                }

                public String getPicUrl() {
                    return picUrl;
                }

                public void setPicUrl(String picUrl) {
                    this.picUrl = picUrl;
                }

                /**
                 * Separate from ServiceItemDataList.ActionBeanXXX despite the identical name and
                 * fields, so an object of one cannot be stored where the other is expected.
                 */
                public static class ActionBeanXXX {

                    private String actionName;
                    private ActionDataBeanXXX actionData;
                    private boolean needLogin;

                    public String getActionName() {
                        return actionName;
                    }

                    public void setActionName(String actionName) {
                        this.actionName = actionName;
                    }

                    public ActionDataBeanXXX getActionData() {
                        return actionData;
                    }

                    public void setActionData(ActionDataBeanXXX actionData) {
                        this.actionData = actionData;
                    }

                    public boolean isNeedLogin() {
                        return needLogin;
                    }

                    public void setNeedLogin(boolean needLogin) {
                        this.needLogin = needLogin;
                    }

                    public static class ActionDataBeanXXX {

                        private String routerUrl;

                        public String getRouterUrl() {
                            return routerUrl;
                        }

                        public void setRouterUrl(String routerUrl) {
                            this.routerUrl = routerUrl;
                        }
                    }
                }
            }
        }

        /**
         * Config for content widgets with the fields of WidgetConfigBean plus interval and
         * autoPlay, in a class unrelated to it, so neither can be passed as the other.
         */
        public static class WidgetConfigBeanX {

            private boolean asyncLoadData;
            private int sort;
            private boolean backToPageSyncData;
            private String widgetCode;
            private boolean autoSync;
            private int syncInterval;
            private int widgetId;
            /**
             * Stored and read apart from syncInterval, and like it reads 0 when unset.
             */
            private int interval;
            /**
             * False unless set, so an unset value and an explicit false look the same.
             */
            private boolean autoPlay;

            public boolean isAsyncLoadData() {
                return asyncLoadData;
            }

            public void setAsyncLoadData(boolean asyncLoadData) {
                this.asyncLoadData = asyncLoadData;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public boolean isBackToPageSyncData() {
                return backToPageSyncData;
            }

            public void setBackToPageSyncData(boolean backToPageSyncData) {
                this.backToPageSyncData = backToPageSyncData;
            }

            public String getWidgetCode() {
                return widgetCode;
            }

            public void setWidgetCode(String widgetCode) {
                this.widgetCode = widgetCode;
            }

            public boolean isAutoSync() {
                return autoSync;
            }

            public void setAutoSync(boolean autoSync) {
                this.autoSync = autoSync;
            }

            public int getSyncInterval() {
                return syncInterval;
            }

            public void setSyncInterval(int syncInterval) {
                this.syncInterval = syncInterval;
            }

            public int getWidgetId() {
                return widgetId;
            }

            public void setWidgetId(int widgetId) {
                this.widgetId = widgetId;
            }

            public int getInterval() {
                return interval;
            }

            public void setInterval(int interval) {
                this.interval = interval;
            }

            public boolean isAutoPlay() {
                return autoPlay;
            }

            public void setAutoPlay(boolean autoPlay) {
                this.autoPlay = autoPlay;
            }
        }
    }
}

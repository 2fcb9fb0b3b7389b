/*
 * Models a title bar with a title and three icon slots: left1, right1 and right2. Each slot
 * carries an icon string, a red-dot flag and an action. left1Item uses BaseActionBeanX for its
 * action. right1Item and right2Item each declare their own nested action and actionData classes,
 * which match field for field but are separate types. Gson fills every private field by name, and
 * the getters and setters only expose them.
 */
package com.quaviza.common.model.LoveCarPageModel;

public class NavigationWidgetBannerBean extends BaseWidgetsDataBean {


    /**
     * Reads the widgetCode inherited from BaseWidgetsDataBean.
     */
    public String gewidgetCode() {
        return widgetCode;
    }

    /**
     * Writes the inherited widgetCode, with no effect on the object's class.
     */
    public void sewidgetCode(String widgetCode) {
        this.widgetCode = widgetCode;
    }

    /**
     * Static nested bean. In the sample JSON the three items are objects that Gson maps by key,
     * and any slot whose key is missing stays null.
     */
    public static class DataBean {
        /**
         * title : 最新活动
         * left1Item : {"iconUrl":"搜索地址","showRedPoint":true,"action":{"actionName":"native_webview","actionData":{"url":"http://www.baidu.com"}}}
         * right2Item : {"iconUrl":"1453","showRedPoint":true,"action":{"actionName":"native_webview","actionData":{"routerUrl":"openurl?src=archivesCode::ABCHOFNL&webTitle=我的保险"},"needLogin":true}}
         * right1Item : {"iconUrl":"1452","showRedPoint":true,"action":{"actionName":"native_webview","actionData":{"routerUrl":"openurl?src=archivesCode::ABCHOFNL&webTitle=我的保险"},"needLogin":true}}
         */

        private String title;
        private Left1ItemBean left1Item;
        private Right2ItemBean right2Item;
        private Right1ItemBean right1Item;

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

        public Right2ItemBean getRight2Item() {
            return right2Item;
        }

        public void setRight2Item(Right2ItemBean right2Item) {
            this.right2Item = right2Item;
        }

        public Right1ItemBean getRight1Item() {
            return right1Item;
        }

        public void setRight1Item(Right1ItemBean right1Item) {
            this.right1Item = right1Item;
        }

        /**
         * Left slot. Unlike the two right slots, its action uses the shared BaseActionBeanX type.
         */
        public static class Left1ItemBean {
            /**
             * iconUrl : 搜索地址
             * showRedPoint : true
             * action : {"actionName":"native_webview","actionData":{"url":"http://www.baidu.com"}}
             */

            private String iconUrl;
            /**
             * False when "showRedPoint" is absent.
             */
            private boolean showRedPoint;
            private BaseActionBeanX action;

            public String getIconUrl() {
                return iconUrl;
            }

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }

            /**
             * Boolean getter named with the "is" prefix. It returns the stored flag unchanged.
             */
            public boolean isShowRedPoint() {
                return showRedPoint;
            }

            public void setShowRedPoint(boolean showRedPoint) {
                this.showRedPoint = showRedPoint;
            }

            public BaseActionBeanX getAction() {
                return action;
            }

            public void setAction(BaseActionBeanX action) {
                this.action = action;
            }


        }

        /**
         * Second right slot. In the sample its iconUrl is "1453", which is kept as a string and
         * not parsed as a number.
         */
        public static class Right2ItemBean {
            /**
             * iconUrl : 1453
             * showRedPoint : true
             * action : {"actionName":"native_webview","actionData":{"routerUrl":"openurl?src=archivesCode::ABCHOFNL&webTitle=我的保险"},"needLogin":true}
             */

            private String iconUrl;
            private boolean showRedPoint;
            /**
             * Typed as ActionBeanXX, so only actionName, routerUrl and needLogin from the JSON
             * survive parsing.
             */
            private ActionBeanXX action;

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

            public ActionBeanXX getAction() {
                return action;
            }

            public void setAction(ActionBeanXX action) {
                this.action = action;
            }

            /**
             * needLogin sits on the action object here, next to actionName, not on the slot
             * itself.
             */
            public static class ActionBeanXX {
                /**
                 * actionName : native_webview
                 * actionData : {"routerUrl":"openurl?src=archivesCode::ABCHOFNL&webTitle=我的保险"}
                 * needLogin : true
                 */

                private String actionName;
                private ActionDataBeanXX actionData;
                /**
                 * Defaults to false when the JSON omits "needLogin".
                 */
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

                /**
                 * Holds only routerUrl. For example, if this slot received the left slot's sample
                 * actionData {"url":"..."}, Gson would ignore the unknown "url" key and routerUrl
                 * would stay null.
                 */
                public static class ActionDataBeanXX {
                    /**
                     * routerUrl : openurl?src=archivesCode::ABCHOFNL&webTitle=我的保险
                     */

                    private String routerUrl;

                    /**
                     * Returns the router string exactly as sent, including its query part; nothing
                     * here splits or decodes it.
                     */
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
         * First right slot. It has the same JSON shape as Right2ItemBean, but its nested classes
         * are distinct, so an ActionBeanXX cannot be put here.
         */
        public static class Right1ItemBean {
            /**
             * iconUrl : 1452
             * showRedPoint : true
             * action : {"actionName":"native_webview","actionData":{"routerUrl":"openurl?src=archivesCode::ABCHOFNL&webTitle=我的保险"},"needLogin":true}
             */

            private String iconUrl;
            private boolean showRedPoint;
            /**
             * Typed as ActionBeanX, the Right1 counterpart of ActionBeanXX.
             */
            private ActionBeanX action;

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

            public ActionBeanX getAction() {
                return action;
            }

            public void setAction(ActionBeanX action) {
                this.action = action;
            }

            /**
             * Same three fields as ActionBeanXX; a change to one does not carry over to the other.
             */
            public static class ActionBeanX {
                /**
                 * actionName : native_webview
                 * actionData : {"routerUrl":"openurl?src=archivesCode::ABCHOFNL&webTitle=我的保险"}
                 * needLogin : true
                 */

                private String actionName;
                private ActionDataBeanX actionData;
                /**
                 * False when the key is missing, as in ActionBeanXX.
                 */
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

                /**
                 * Same single routerUrl field as ActionDataBeanXX; other actionData keys are
                 * dropped during parsing.
                 */
                public static class ActionDataBeanX {
                    /**
                     * routerUrl : openurl?src=archivesCode::ABCHOFNL&webTitle=我的保险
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
        }
    }
}

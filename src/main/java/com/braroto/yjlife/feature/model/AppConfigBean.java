/*
 * Mirrors the nesting of the app configuration. Each config item holds a config object, and that
 * object holds the tab bar item entries, each with a function, name, page and icon.
 */
package com.braroto.yjlife.feature.model;

import java.util.List;

public class AppConfigBean {

    public List<AppConfigItem> appConfigItemDTOS;

    /**
     * The nested classes are not static, so creating one directly needs an enclosing AppConfigBean
     * instance.
     */
    public class AppConfigItem {
        public ConfigObject configObject;
    }

    public class ConfigObject {
        public List<ConfigObjectItem> appHomePageTabBarItemConfigs;
    }

    public class ConfigObjectItem {
        public String function;//功能
        public String tabName;//tabName
        public String pageUrl;//启动页面
        public String tabIconUrl;//底边栏icon

    }

}

/*
 * Carries the user name, icon, seal and a message flag together; its only constructor takes all
 * four, so none can be left out at creation.
 */
package com.braroto.yjlife.feature.model;

/**
 * log：用户-头像/名字/印章/-消息中心
 */
public class EventBusMineTitleBarBean {

    public String userName;
    public String userIcon;
    public String userSeal;
    public boolean isMsg;

    public EventBusMineTitleBarBean(String userName, String userIcon, String userSeal,boolean isMsg) {
        this.isMsg=isMsg;
        this.userIcon = userIcon;
        this.userName = userName;
        this.userSeal = userSeal;
    }
}

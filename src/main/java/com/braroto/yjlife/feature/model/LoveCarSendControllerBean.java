/*
 * Describes a command for one vin code and vin name, flagged by isController, in one of three
 * shapes chosen by constructor: a single named command with its value, a list of
 * BaseControllerCommandBean commands, or a router URL. Each constructor fills only its own subset,
 * so the fields it skips stay null or false. pin and pinToken are set by no constructor and must
 * be assigned directly.
 */
package com.braroto.yjlife.feature.model;

import com.quaviza.common.model.LoveCarPageModel.BaseControllerCommandBean;

import java.util.List;

public class LoveCarSendControllerBean {
    public boolean isController;
    public String  actionRouterUrl;
    public String controllerName;
    public String comdName; // 命令名称
    public String comdValue; // 是否操作成功
    public String  vinCode;//车证
    public String vinName;//车名
    public String pin;

    public String          pinToken;
    public List<BaseControllerCommandBean> command;

    public LoveCarSendControllerBean(boolean isController, String controllerName, String comdName, String comdValue, String vinCode, String vinName) {
        this.isController = isController;
        this.controllerName = controllerName;
        this.comdName = comdName;
        this.comdValue = comdValue;
        this.vinCode = vinCode;
        this.vinName = vinName;

    }
    public LoveCarSendControllerBean(boolean isController, String controllerName, List<BaseControllerCommandBean> command, String vinCode,String vinName) {
        this.isController = isController;
        this.controllerName = controllerName;
        this.command = command;
        this.vinCode = vinCode;
        this.vinName = vinName;
    }
    /**
     * Router form: it fills no command name, value or list.
     */
    public LoveCarSendControllerBean(String vinCode, boolean isController, String actionRouterUrl) {
        this.vinCode = vinCode;
        this.isController = isController;
        this.actionRouterUrl = actionRouterUrl;
    }

    public LoveCarSendControllerBean() {
    }

}

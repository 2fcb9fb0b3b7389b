/*
 * Holds a command as a name and value pair, compared by content through equals.
 */
package com.quaviza.common.model.LoveCarPageModel;

/**
 * 车控模块面板
 */
public class BaseControllerCommandBean {

    private String comdName;
    private String comdValue;
    public BaseControllerCommandBean(String comdName, String comdValue) {
        this.comdValue=comdValue;
        this.comdName=comdName;
    }

    public BaseControllerCommandBean() {
    }

    public String getComdName() {
        return comdName;
    }

    public void setComdName(String comdName) {
        this.comdName = comdName;
    }

    public String getComdValue() {
        return comdValue;
    }

    public void setComdValue(String comdValue) {
        this.comdValue = comdValue;
    }


    @Override
    public boolean equals(Object obj) {
       if(obj == null ){
           return false;
       }
        // Comparing getClass means a subclass instance never equals a BaseControllerCommandBean,
        // even when both fields match.
        if (obj.getClass() != this.getClass()) {
            return false;
        }
        BaseControllerCommandBean u = (BaseControllerCommandBean) obj;
        // This instance's comdName and comdValue must be non-null; the other's may be null, which
        // gives false.
        return comdName.equals(u.comdName)
                && comdValue.equals(u.comdValue);
    }
}

/*
 * Data holder for the function panel, filled by ShareUtils.function from JSON: optional share
 * content plus a list of custom items.
 */
package com.quaviza.common.sharecenter.model;

import java.util.List;

/**
 * 功能面板：分享内容加自定义功能项
 */
public class FuncationModel {
    /**
     * When null, the panel shows no share entry.
     */
    private ShareModel shareModel;
    /**
     * When null, the panel has no custom entries; otherwise each item adds one row, in list order.
     */
    private List<FuncationItem> item;

    public ShareModel getShareModel() {
        return shareModel;
    }

    public void setShareModel(ShareModel shareModel) {
        this.shareModel = shareModel;
    }

    public List<FuncationItem> getItem() {
        return item;
    }

    public void setItem(List<FuncationItem> item) {
        this.item = item;
    }

    /**
     * One panel row: title is its label, and method is what the callback receives.
     */
    public static class FuncationItem {
        private String icon;
        private String title;
        private String method;

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMethod() {
            return method;
        }

        public void setMethod(String method) {
            this.method = method;
        }
    }
}

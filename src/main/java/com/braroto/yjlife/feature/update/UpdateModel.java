package com.braroto.yjlife.feature.update;

/**
 * base/update/checkUpdate: whether a newer version exists, its name (version), apk url, notes and
 * whether it is forced.
 */
public class UpdateModel {
    public boolean needUpdate;
    private String name;
    private String url;
    private String content;
    private boolean enforce;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public boolean isEnforce() {
        return enforce;
    }
}

// Stand-in for Umeng Share's SHARE_MEDIA (the SDK is not on Maven Central): the share targets,
// each with the package of the app that serves it (MORE: the system share sheet).
package com.umeng.socialize.bean;

import java.util.Locale;

public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    QQ("com.tencent.mobileqq"),
    QZONE("com.qzone"),
    SINA("com.sina.weibo"),
    MORE(null);

    private final String packageName;

    SHARE_MEDIA(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getName() {
        return name().toLowerCase(Locale.US);
    }
}

package com.fm1031.app.util.account;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Third-party sign-in platforms; getValue() is the type sent to the server.
 */
public enum ThirdPartyType {
    QQ(1, SHARE_MEDIA.QQ),
    WEIXIN(2, SHARE_MEDIA.WEIXIN),
    WEIBO(3, SHARE_MEDIA.SINA);

    private final int value;
    private final SHARE_MEDIA platform;

    ThirdPartyType(int value, SHARE_MEDIA platform) {
        this.value = value;
        this.platform = platform;
    }

    public int getValue() {
        return value;
    }

    SHARE_MEDIA getPlatform() {
        return platform;
    }
}

package com.fm1031.app.util.account;

/**
 * What the platform reported about its signed-in user.
 */
public class ThirdPartyAuthInfo {
    public ThirdPartyType type;
    public String openId;
    public String accessToken;
    public String nickName;
    public String avatar;
}

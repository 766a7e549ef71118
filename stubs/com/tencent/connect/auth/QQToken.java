package com.tencent.connect.auth;

/**
 * Stand-in for the QQ open SDK's QQToken (the QQ connect SDK is not served by a registry): the
 * app id with the access token and open id of a signed-in QQ user; empty while signed out.
 */
public class QQToken {
    private final String appId;
    private String accessToken;
    private String openId;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}

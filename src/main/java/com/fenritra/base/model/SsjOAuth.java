package com.fenritra.base.model;

/**
 * The sign-in token of the user center, read back from AppPreferences by UserInfoUtils (Gson, by
 * field name). This app keeps the user signed out, so it is empty unless one was stored.
 */
public class SsjOAuth {
    private String accessToken;
    private String tokenType;

    public String getAccessToken() {
        return accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }
}

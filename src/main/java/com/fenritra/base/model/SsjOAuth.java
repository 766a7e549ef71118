package com.fenritra.base.model;

/**
 * The sign-in token of the user center, read back from AppPreferences by UserInfoUtils. This app
 * keeps the user signed out, so it carries no data yet.
 */
public class SsjOAuth {
}

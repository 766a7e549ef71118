package com.fenritra.housingloan.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.util.Pair;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fenritra.base.model.SsjOAuth;
import com.fenritra.base.router.provider.UserCenterProvider;
import com.google.gson.Gson;

import java.io.File;

import io.reactivex.Observable;
import unnamed.BbsUserResult;
import unnamed.LogHelper;
import unnamed.ToastUtils;

/**
 * Stand-in for the user-center module's provider, which this app does not ship: sign-in is not
 * offered, so the user is always logged out. Every login request (from the LoginInterceptor, the
 * JS bridge or a page) answers "not logged in"; logout and token calls have nothing to act on.
 */
@Route(path = "/usercenterProvider/usercenter")
public class UserCenterProviderImpl implements UserCenterProvider {

    static final String NOT_LOGGED_IN = "用户未登录";

    @Override
    public void init(Context context) {
    }

    private static BbsUserResult notLoggedIn() {
        return new Gson().fromJson("{\"success\":false,\"message\":\"" + NOT_LOGGED_IN + "\"}", BbsUserResult.class);
    }

    /**
     * A login request: there is no login page, so the user is told they are not logged in and
     * stays where they are.
     */
    private static void answerLoginRequest(Object target) {
        LogHelper.debug("Login requested for " + target + ": " + NOT_LOGGED_IN);
        // Route interceptors call this from ARouter's worker thread; a toast needs the main one.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(NOT_LOGGED_IN);
            }
        });
    }

    @Override
    public void execTaskAfterLoginSuccess(Activity loginActivity) {
    }

    @Override
    public BbsUserResult refreshToken(String bbsUid, String token) {
        return notLoggedIn();
    }

    @Override
    public BbsUserResult getCmccLoginStatus() {
        return notLoggedIn();
    }

    @Override
    public void ssjOAuthTokenServiceStart(Context context) {
    }

    @Override
    public void startLogoutService(Context context) {
    }

    @Override
    public int startServiceAccountBind(boolean isBind, String bbsUid, String threadPoolClassName) {
        return 0;
    }

    @Override
    public void logout() {
    }

    @Override
    public void logout(String reason) {
    }

    @Override
    public void uploadAvatar(File file) {
    }

    @Override
    public void showLogoutDialog(Context context) {
    }

    @Override
    public void navigateTo(Context context, Intent flag, boolean object) {
        answerLoginRequest(flag);
    }

    @Override
    public Intent getNavigateIntent(Context context) {
        return null;
    }

    @Override
    public void resetLargeTitle(FragmentActivity activity, String layoutId) {
    }

    @Override
    public BbsUserResult getUserProfile(String bbsUid, String bbsToken, String s) {
        return notLoggedIn();
    }

    @Override
    public BbsUserResult getUserScores(String bbsUid) {
        return notLoggedIn();
    }

    @Override
    public BbsUserResult fetchTodayFocus(int page, int pageSize, long lastMessageId) {
        return notLoggedIn();
    }

    @Override
    public Observable<Pair<Boolean, String>> startCmccLogin(Context activity) {
        return Observable.just(new Pair<>(false, NOT_LOGGED_IN));
    }

    @Override
    public void loginFragmentNavigte(FragmentActivity mainActivity) {
        answerLoginRequest(mainActivity);
    }

    @Override
    public void navigateToLoginForAuth(Context context, int requestCode) {
        answerLoginRequest(requestCode);
    }

    @Override
    public void navigateToLogin(Context context, Uri bangPushDeepLinkIntent) {
        answerLoginRequest(bangPushDeepLinkIntent);
    }

    @Override
    public void navigateToUserLoginWithTargetIntent(Context ctx, Intent intent) {
        answerLoginRequest(intent);
    }

    @Override
    public void navigateToUserLogin(Context ctx, Intent intent, int requestCode) {
        answerLoginRequest(intent);
    }

    @Override
    public boolean updateToken(SsjOAuth mSsjOAuth) {
        return false;
    }
}

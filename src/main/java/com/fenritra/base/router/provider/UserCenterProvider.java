/*
 * Declares, as an ARouter IProvider service, the user-center operations: login navigation, token
 * refresh and update, logout, account binding, avatar upload and forum profile lookups. Lookups
 * such as getUserProfile and fetchTodayFocus return a BbsUserResult directly, while startCmccLogin
 * returns an Observable of a success flag and a string.
 */
package com.fenritra.base.router.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.util.Pair;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.fenritra.base.model.SsjOAuth;

import java.io.File;

import unnamed.BbsUserResult;
import io.reactivex.Observable;

/**
 * UserCenterProvider
 */
public interface UserCenterProvider extends IProvider {

    /**
     * activity 里的执行操作
     */
    void execTaskAfterLoginSuccess(Activity loginActivity);

    /**
     * 验证token是否有效
     * @param token
     * @return
     */
    BbsUserResult refreshToken(String bbsUid, String token);

    /**
     * 获取cmcc登录状态
     */
    BbsUserResult getCmccLoginStatus();


    void ssjOAuthTokenServiceStart(Context context);

    void startLogoutService(Context context);

    /**
     * Unlike the other service starters it returns an int, and it takes a thread pool class name
     * as a string.
     */
    int startServiceAccountBind(boolean isBind, String bbsUid, String threadPoolClassName);

    void logout();

    /**
     * The second logout form also takes a reason string.
     */
    void logout(String reason);

    void uploadAvatar(File file);

    void showLogoutDialog(Context context);

    void navigateTo(Context context, Intent flag, boolean object);

    Intent getNavigateIntent(Context context);

    void resetLargeTitle(FragmentActivity activity, String layoutId);

    BbsUserResult getUserProfile(String bbsUid, String bbsToken, String s);

    BbsUserResult getUserScores(String bbsUid);

    BbsUserResult fetchTodayFocus(int page, int pageSize, long lastMessageId);

    Observable<Pair<Boolean, String>> startCmccLogin(Context activity);

    void loginFragmentNavigte(FragmentActivity mainActivity);

    void navigateToLoginForAuth(Context context, int requestCode);

    /**
     * The login entry points differ in what they carry: a Uri, a target Intent, or an Intent with
     * a requestCode.
     */
    void navigateToLogin(Context context, Uri bangPushDeepLinkIntent);

    void navigateToUserLoginWithTargetIntent(Context ctx, Intent intent);

    void navigateToUserLogin(Context ctx, Intent intent, int requestCode);

    boolean updateToken(SsjOAuth mSsjOAuth);
}

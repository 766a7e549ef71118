/*
 * Answers a web page's login requests based on a type code: "0" reports the login state, "1"
 * starts login when needed, "2" checks that a phone number is bound, "3" refreshes the token in
 * the background, and "4" offers a re-login dialog. Login and phone binding start for result with
 * codes 7702 and 7703. onActivityResult turns those results into answers. Every answer goes
 * through jsSdkLoginCallback and the single stored callback, which each getUserInfo call replaces.
 */
package com.fenritra.base.jssdk.webfunction;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.fenritra.base.analytis.count.NavInstance;

import java.util.concurrent.Callable;

import unnamed.AlertDialog2;
import unnamed.AppPreferences;
import unnamed.AsyncRunner;
import unnamed.JsBridge;
import unnamed.JsBridgeFactory.JsCallback;
import unnamed.JsCall;
import unnamed.LogHelper;
import unnamed.ModuleIds;
import unnamed.ProviderLocator;
import unnamed.ResourceUtil;
import unnamed.StringUtils;
import unnamed.UserCenterRouter;
import unnamed.UserInfoListener;
import unnamed.UserInfoUtils;
import io.reactivex.functions.Consumer;

@JsBridge
@SuppressLint("CheckResult")
public class LoginFunction extends WebFunctionImpl implements UserInfoListener {
    /**
     * These are the values accepted for the type argument of getUserInfo; any other value,
     * including null, is answered with "参数错误".
     */
    private static final String CODE_NOT_LOGIN = "0";
    private static final String CODE_NEED_LOGIN = "1";
    private static final String CODE_CHECK_PHONE = "2";
    private static final String CODE_REFRESH_TOKEN = "3";
    private static final String CODE_RE_LOGIN = "4";

    /**
     * Used both for immediate answers and for answers sent later from activity results or the
     * background token refresh.
     */
    private JsCallback mJsCall;

    @Keep
    public LoginFunction(Context context) {
        super(context);
    }

    public void requestLogin(JsCall jsCall) {

    }

    @Override
    public void getUserInfo(JsCallback jsCall, String type, String pNav, String explainTip,
            String clickView, String phoneExplainTip) {
        this.mJsCall = jsCall;
        final Context context = jsCall.getContext();
        // If the context is null, nothing is answered, even though mJsCall has already been
        // replaced.
        if (context != null) {
            LogHelper.debug("Request params-> pNav: " + pNav + ", loginTips: " + explainTip + ", redirectType: " + clickView
                    + ", bindPhoneTips: " + phoneExplainTip);
            boolean isLogin = UserInfoUtils.hasValidLogin();

            if (CODE_NOT_LOGIN.equals(type)) {
                if (isLogin) {
                    jsSdkLoginCallback(true, "success");
                } else {
                    jsSdkLoginCallback(false, "用户未登录");
                }
            } else if (CODE_NEED_LOGIN.equals(type)) {
                if (isLogin) {
                    jsSdkLoginCallback(true, "success");
                } else {
                    // A blank pNav is recorded as "other" before login starts; for example, pNav
                    // "" becomes "other".
                    NavInstance.getInstance().setpNav(StringUtils.isBlank(pNav) ? "other" : pNav);
                    startLoginActivity(explainTip, clickView);
                }
            } else if (CODE_CHECK_PHONE.equals(type)) {
                if (isLogin) {
                    // A logged-in user with no stored phone number is sent to bind one, and the
                    // answer comes later through request code 7703.
                    if (StringUtils.isNotBlank(AppPreferences.getCurrentUserPhoneNo())) {
                        jsSdkLoginCallback(true, "已绑定手机号码");
                    } else {
                        startBindPhoneActivity(phoneExplainTip);
                    }
                } else {
                    jsSdkLoginCallback(false, "用户未登录");
                }
            } else if (CODE_REFRESH_TOKEN.equals(type)) {
                if (isLogin) {
                    // updateToken runs through subscribeOnBackground; the subscriber answers
                    // success on true, and on false it answers failure with a message to log in
                    // again.
                    AsyncRunner.subscribeOnBackground(new Callable<Boolean>() {
                        @Override
                        public Boolean call() throws Exception {
                            return ProviderLocator.getUserCenterProvider().updateToken(
                                    UserInfoUtils.getOAuth());
                        }
                    }).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            LogHelper.debug("UpdateToken : " + aBoolean);
                            if (aBoolean) {
                                jsSdkLoginCallback(true, "success");
                            } else {
                                jsSdkLoginCallback(false, "Token刷新失败，请重新登录");
                            }
                        }
                    });
                } else {
                    jsSdkLoginCallback(false, "用户未登录");
                }
            } else if (CODE_RE_LOGIN.equals(type)) {
                AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder(context);
                // Copied into a final local so the click listener can read it.
                final String navValue = pNav;
                builder.setTitle("温馨提示").
                        setMessage("用户信息失效，请重新登录").
                        setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Logs out before relaunching login, so the login screen starts
                                // from a signed-out state.
                                ProviderLocator.getUserCenterProvider().logout("");
                                NavInstance.getInstance().setpNav(StringUtils.isBlank(navValue) ? "other" : navValue);
                                startLoginActivity(explainTip, clickView);
                            }
                        }).
                        setNegativeButton("知道了", null);

                // The dialog is skipped when the Activity is finishing. In that case, and when
                // "知道了" is tapped, the page receives no answer.
                if (context instanceof Activity) {
                    if (!((Activity)context).isFinishing()) {
                        builder.createAndShow();
                    }
                } else {
                    builder.createAndShow();
                }
            } else {
                jsSdkLoginCallback(false, "参数错误");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only 7702 (login) and 7703 (bind phone) are handled, and each of them answers whether or
        // not the result is OK.
        switch (requestCode) {
            case 7702: {
                if (resultCode == Activity.RESULT_OK) {
                    jsSdkLoginCallback(true, "success");
                } else {
                    jsSdkLoginCallback(false, ResourceUtil.getString(ModuleIds.string.login_failed_retry_tips));
                }
                break;
            }
            case 7703: {
                if (resultCode == Activity.RESULT_OK) {
                    jsSdkLoginCallback(true, "success");
                } else {
                    jsSdkLoginCallback(false, "绑定手机号码失败");
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Success sends code 0 with the current user-info JSON, and failure sends code 1 with an empty
     * string. Nothing is sent if no callback has been stored.
     */
    private void jsSdkLoginCallback(boolean isSuccess, String message) {

        LogHelper.debug("jsSdkLoginCallback, success: " + isSuccess
                + ",message: " + message);
        if (mJsCall != null) {
            if (isSuccess) {
                mJsCall.respond(true, 0, message,
                        UserInfoUtils.buildUserInfoJson());
            } else {
                mJsCall.respond(false, 1, message, "");
            }
        }
    }

    private void startBindPhoneActivity(String phoneExplainTip) {
        LogHelper.debug("StartBindPhoneActivity from jsSdk");
        if (mJsCall == null) {
            LogHelper.debug("JsCall is null");
            return;
        }
        Context context = mJsCall.getContext();
        // Starting for result needs an Activity; otherwise only an error is logged and the page is
        // never answered.
        if (context != null &&context instanceof Activity) {
            // An empty or null tip opens the plain bind-phone screen; otherwise the tip is passed
            // on.
            if (TextUtils.isEmpty(phoneExplainTip)) {
                UserCenterRouter.launchBindPhone((Activity)context,
                        7703);
            } else {
                UserCenterRouter.launchBindPhoneWithTips((Activity)context,
                        7703, phoneExplainTip);
            }
        } else {
            LogHelper.error("must be activity");
        }
    }

    private void startLoginActivity(String loginTips, String redirectType) {
        LogHelper.debug("Start login for result from jsSdk");
        if (mJsCall == null) {
            LogHelper.debug("JsCall is null");
            return;
        }
        Context context = mJsCall.getContext();
        if (context != null && context instanceof Activity) {
            // login page style: 0 by default, 5 for quick login with back event
            int type = 0;
            // Only this exact value selects type 5; null or any other string keeps 0.
            if ("quickLoginWithBackEvent".equals(redirectType)) {
                type = 5;
            }
            // The outcome comes back to onActivityResult as request code 7702.
            UserCenterRouter.launchLogin((Activity)context, loginTips,
                    type, 7702);
        } else {
            LogHelper.error("must be activity");
        }
    }

}

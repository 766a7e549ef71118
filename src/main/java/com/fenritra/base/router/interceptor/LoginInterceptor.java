/*
 * ARouter interceptor at priority 1 that sends logged-out users into a login flow through the web
 * navigator and interrupts the route. Logged-in users pass through, as do routes with neither
 * extra bit 2 nor a true _isNeedLogin flag. Both redirect paths drop any _isNeedCheckAppPassword
 * value and append it as false.
 */
package com.fenritra.base.router.interceptor;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

import unnamed.LogHelper;
import unnamed.PluginCommunicator;
import unnamed.StringUtils;
import unnamed.UrlUtil;

/**
 * （登录态拦截器）路由的拦截器： 目标全面使用路由，可以对整个跳转链接进行诸如登录相关的拦截处理，目前主要是H5在跳转时使用。
 * 拦截跳转过程，处理登录问题
 */
@Interceptor(priority = 1)
public class LoginInterceptor implements IInterceptor {
    private Context mContext;

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        int flags = postcard.getExtra();
        Bundle params = postcard.getExtras();
        Uri uri = postcard.getUri();
        // Routes started from a path have a null URI. The path string is parsed so that the later
        // query reads and the rebuild have a Uri to work on.
        if (uri == null) {
            uri = Uri.parse(postcard.getPath());
        }
        LogHelper.debug("LoginInterceptor拦截: " + uri.toString());
        // 未登录时强制跳转登录入口
        if (!PluginCommunicator.getLoginStateProvider().isLoggedIn()) {
            // 路由 extra 标记位 2 表示该路径需要登录
            if ((flags & 2) != 0) {
                LogHelper.debug("Need nav login from path");

                // Reached only when bit 2 of the extra is set. An extra of 6 (binary 110) lands
                // here, while 5 (binary 101) falls through to the _isNeedLogin check.
                final Uri desUri = removeNeedCheckAppPasswordParam(uri);  //去除再次验证应用密码参数
                Uri.Builder builder = desUri.buildUpon();
                //登录流程不需要应用密码的验证
                builder.appendQueryParameter("_isNeedCheckAppPassword", String.valueOf(false));

                if (params != null) {
                    for (String key : params.keySet()) {
                        // These two keys are left out. Every other extra becomes a query parameter
                        // through String.valueOf, so a null value is written as the text null.
                        if ("NTeRQWvye18AkPd6G".equals(key) || "wmHzgD4lOj5o4241".equals(key)) {
                            continue;
                        }
                        builder.appendQueryParameter(key, String.valueOf(params.get(key)));
                    }
                }

                PluginCommunicator.getWebNavigator().navigateTo(mContext, builder.build());
                callback.onInterrupt(null);
            } else if (uri.getBooleanQueryParameter("_isNeedLogin", false)) {
                LogHelper.debug("Need nav login from params");
                PluginCommunicator.getWebNavigator().navigateTo(mContext, getNavDesUri(uri));
                callback.onInterrupt(null);
            } else {
                callback.onContinue(postcard);
            }
        } else {
            callback.onContinue(postcard);
        }
    }

    @Override
    public void init(Context context) {
        mContext = context;
    }

    public static Uri getNavDesUri(Uri uri) {
        final Uri desUri = removeNeedCheckAppPasswordParam(uri);  //去除再次验证应用密码参数
        Uri.Builder builder = desUri.buildUpon();
        String url = uri.getQueryParameter("_navDesUri");
        if (StringUtils.isNotBlank(url)) {
            final Uri parsedUri = removeNeedCheckAppPasswordParam(Uri.parse(url));  //去除再次验证应用密码参数
            builder = parsedUri.buildUpon();
        }
        //登录流程不需要应用密码的验证
        builder.appendQueryParameter("_isNeedCheckAppPassword", String.valueOf(false));
        return builder.build();
    }

    private static Uri removeNeedCheckAppPasswordParam(Uri uri) {
        return UrlUtil.removeQueryParams(uri, "_isNeedCheckAppPassword");  //去除再次验证应用密码参数
    }
}

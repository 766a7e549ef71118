/*
 * ARouter interceptor at priority 0 that diverts navigation to an app-password check. If the
 * global switch is off, or the postcard or its URI is null, the route continues unchanged.
 * Otherwise two query flags decide whether the URI is reopened through the web navigator and the
 * route interrupted.
 */
package com.fenritra.base.router.interceptor;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

import unnamed.LogHelper;
import unnamed.PluginCommunicator;
import unnamed.RouterUtils;

/**
 * 打开应用密码的总开关后生效
 */

@Interceptor(priority = 0)
public class AppPasswordInterceptor implements IInterceptor {

    private Context mContext;

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        LogHelper.debug("AppPasswordInterceptor拦截");
        if (!RouterUtils.getRouterParams().isAppPasswordEnabled() || postcard == null || postcard.getUri() == null) {
            callback.onContinue(postcard);
        } else {
            Uri uri = postcard.getUri();
            // A missing _isNeedCheckAppPassword counts as true and a missing _isPassedAppPassword
            // counts as false. A URI with no query is therefore diverted, and only an explicit
            // false or passed flag lets it continue.
            boolean isNeedCheckAppPassword = uri.getBooleanQueryParameter("_isNeedCheckAppPassword", true);
            boolean isPassedAppPassword = uri.getBooleanQueryParameter("_isPassedAppPassword", false);
            if (isNeedCheckAppPassword && !isPassedAppPassword) {
                PluginCommunicator.getWebNavigator().openUri(mContext, uri);
                callback.onInterrupt(null);
            } else {
                callback.onContinue(postcard);
            }
        }
    }

    @Override
    public void init(Context context) {
        mContext = context;
    }
}

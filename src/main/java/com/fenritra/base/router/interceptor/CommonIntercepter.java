/*
 * ARouter interceptor at priority 4 that hands every navigation, together with the context saved
 * in init, to the route interceptor from PluginCommunicator. Since process never calls the
 * callback itself, that delegate must call onContinue or onInterrupt.
 */
package com.fenritra.base.router.interceptor;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

import unnamed.PluginCommunicator;

@Interceptor(priority = 4)
public class CommonIntercepter implements IInterceptor{

    private Context mContext;

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        PluginCommunicator.getRouteInterceptor().intercept(mContext, postcard, callback);
    }

    @Override
    public void init(Context context) {
        mContext = context;
    }
}

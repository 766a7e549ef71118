/*
 * ARouter interceptor at priority 3 that lets a processor chosen for the postcard fill in route
 * parameters. It then continues navigation in every case. A null processor, or one whose
 * shouldFill returns false, leaves the postcard as it was.
 */
package com.fenritra.base.router.interceptor;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

import unnamed.LogHelper;
import unnamed.RouteParamsProcessor;
import unnamed.RouteParamsProcessorFactory;

/**
 *  参数注入拦截器
 */
@Interceptor(priority = 3)
public class ParamInjectInterceptor implements IInterceptor{

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        RouteParamsProcessor processor = RouteParamsProcessorFactory.getInstance().createProcessor(postcard);
        if (processor != null) {
            if (processor.shouldFill()) {
                processor.fillParams();
                LogHelper.debug("After Inject param: " + postcard.getExtras().toString());
            }
        }
        callback.onContinue(postcard);
    }

    /**
     * Nothing to set up, because this interceptor keeps no context or other state.
     */
    @Override
    public void init(Context context) {

    }
}

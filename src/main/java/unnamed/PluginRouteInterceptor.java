/*
 * Plugin host that receives an ARouter navigation's context, postcard and InterceptorCallback.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;

public interface PluginRouteInterceptor extends PluginSyncInvokeHost {
    void intercept(Context context, Postcard postcard, InterceptorCallback callback);
}

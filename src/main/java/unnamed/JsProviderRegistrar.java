/*
 * Binds a provider wrapping a JsApiHandlerGroupTwo to an Activity through the shared JsManager,
 * with one synchronized call per registration.
 */
package unnamed;

import android.app.Activity;

import com.beltezo.jssdk.jsprovider.FenritraJsProvider;

/**
 * 将JS接口实现绑定到指定的Activity
 */
public final class JsProviderRegistrar {

    public static synchronized void register(Activity activity, JsApiHandlerGroupTwo apiHandler) {
        JsManager.getInstance().bind(new FenritraJsProvider(apiHandler), activity);
    }
}

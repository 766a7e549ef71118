/*
 * Static registry mapping each plugin interface to one implementation: register files an object
 * under every PluginSyncInvokeHost interface its class declares, and getPlugin and the typed
 * getters fetch it by interface. The map is shared process-wide, so register must have run for an
 * interface before its getter is used; a later registration for the same interface replaces the
 * earlier one.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * 按接口类型注册和获取插件通信接口的实现.
 */
public class PluginCommunicator {

    private static Map<Class<? extends PluginSyncInvokeHost>, PluginSyncInvokeHost> sPluginCommunicatorDelegate = new HashMap<>();


    public static void register(PluginSyncInvokeHost host) {
        if (host == null) {
            throw new NullPointerException("IPluginSyncInvokeHost interface instance is null.");
        }
        // getInterfaces lists only interfaces the class itself declares, not those of
        // superclasses; a class declaring WebNavigator and AppInfoProvider is filed under both.
        Class<?>[] interfaceClasses = host.getClass().getInterfaces();
        if (interfaceClasses == null || interfaceClasses.length <= 0) {
            throw new IllegalArgumentException("instance not impl interface");
        }
        for (Class<?> interfaceClass : interfaceClasses) {
            Class<PluginSyncInvokeHost> iPluginSyncInvokeHostClass = PluginSyncInvokeHost.class;
            // Keeps interfaces that are or extend PluginSyncInvokeHost; others, such as Runnable,
            // are skipped.
            if (iPluginSyncInvokeHostClass.isAssignableFrom(interfaceClass)) {
                sPluginCommunicatorDelegate.put((Class<? extends PluginSyncInvokeHost>) interfaceClass, host);
            }
        }
    }

    public static <T extends PluginSyncInvokeHost> T getPlugin(
            Class<? extends PluginSyncInvokeHost> clazz) {
        PluginSyncInvokeHost tagetMethodProvider =
                sPluginCommunicatorDelegate.get(clazz);
        // An interface with no registration throws NullPointerException naming the interface's
        // simple name.
        if (tagetMethodProvider == null) {
            throw new NullPointerException(
                    "You should "
                            + "initPluginCommunicator before open plugin > "
                            + clazz.getSimpleName());
        }
        // Unchecked cast: T comes from the caller, so a mismatch between clazz and the assigned
        // type fails as ClassCastException at the caller.
        return (T) tagetMethodProvider;
    }

    public static LoginStateProvider getLoginStateProvider() {
        return getPlugin(LoginStateProvider.class);
    }

    public static AccountLauncher getAccountLauncher() {
        return getPlugin(AccountLauncher.class);
    }

    public static AppInfoProvider getAppInfoProvider() {
        return getPlugin(AppInfoProvider.class);
    }

    public static ActivityResultHost getActivityResultHost() {
        return getPlugin(ActivityResultHost.class);
    }

    public static WebNavigator getWebNavigator() {
        return getPlugin(WebNavigator.class);
    }

    public static UrlOverrideHandler getUrlOverrideHandler() {
        return getPlugin(UrlOverrideHandler.class);
    }

    public static PluginRouteInterceptor getRouteInterceptor() {
        return getPlugin(PluginRouteInterceptor.class);
    }

    public static WebViewClientProvider getWebViewClientProvider() {
        return getPlugin(WebViewClientProvider.class);
    }

    public static PluginLauncher getPluginLauncher() {
        return getPlugin(PluginLauncher.class);
    }
}

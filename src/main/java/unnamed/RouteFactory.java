/*
 * Singleton entry point for route actions: it asks PluginRouteFactory's path table first, then
 * DefaultRouteFactory's host whitelist, logs which one answered, and returns null when neither
 * does. RouterNavCallback.onLost calls it.
 */
package unnamed;

import com.alibaba.android.arouter.facade.Postcard;

public class RouteFactory {
    private static final RouteFactory INSTANCE = new RouteFactory();

    public static RouteFactory getInstance() {
        return INSTANCE;
    }

    private RouteFactory() {}

    public RouteAction createRouteAction(Postcard postcard) {
        RouteAction routeAction = PluginRouteFactory.getInstance().createRouteAction(postcard);
        if (routeAction != null) {
            LogHelper.debug("Use pluginRouter");
        } else {
            routeAction = DefaultRouteFactory.getInstance().createRouteAction(postcard);
            if (routeAction != null) {
                LogHelper.debug("Use notSupportRouter");
            } else {
                routeAction = null;
            }
        }
        return routeAction;
    }
}

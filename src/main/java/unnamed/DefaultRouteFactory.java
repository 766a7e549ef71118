/*
 * Fallback route factory singleton: a postcard whose uri host is on RouterConfig's whitelist gets
 * a HomeRouteAction, which opens the account page; any other postcard, or null, gets null.
 */
package unnamed;

import com.alibaba.android.arouter.facade.Postcard;

public class DefaultRouteFactory {
    private static final DefaultRouteFactory INSTANCE = new DefaultRouteFactory();

    public static DefaultRouteFactory getInstance() {
        return INSTANCE;
    }

    private DefaultRouteFactory() {}

    public RouteAction createRouteAction(Postcard postcard) {
        if (postcard != null && RouterUtils.isInternalHost(postcard.getUri())) {
            return new HomeRouteAction(postcard);
        }
        return null;
    }
}

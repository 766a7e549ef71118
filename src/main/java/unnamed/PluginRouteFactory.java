/*
 * Singleton that picks a route action by the postcard's exact path from a table of seven /app
 * paths; any other path, or a null postcard, yields null, which sends RouteFactory on to
 * DefaultRouteFactory.
 */
package unnamed;

import com.alibaba.android.arouter.facade.Postcard;

public class PluginRouteFactory {
    private static final PluginRouteFactory INSTANCE = new PluginRouteFactory();

    public static PluginRouteFactory getInstance() {
        return INSTANCE;
    }

    private PluginRouteFactory() {}

    public RouteAction createRouteAction(Postcard postcard) {
        BaseRouteAction routeAction = null;
        if (postcard != null) {
            // A switch on String is case-sensitive and throws NullPointerException for a null
            // path; /app/Main, for example, falls to default.
            switch (postcard.getPath()) {
                //申请贷款
                case "/app/applyloan":
                    routeAction = new ApplyLoanRouteAction(postcard);
                    break;
                case "/app/fenritraLoan":
                    routeAction = new LoanRouteAction(postcard);
                    break;
                case "/app/pageDirect":
                    routeAction = new PageDirectRouteAction(postcard);
                    break;
                //在线客服
                case "/app/onlineKefu":
                    routeAction = new OnlineKefuRouteAction(postcard);
                    break;
                case "/app/main":
                    routeAction = new MainRouteAction(postcard);
                    break;
                //信用中心 优惠券
                case "/app/creditCenterCoupons":
                    routeAction = new CreditCouponsRouteAction(postcard);
                    break;
                case "/app/creditCenterActivity":
                    routeAction = new CreditActivityRouteAction(postcard);
                    break;
                default:
                    break;
            }
        }
        // Returns the action unexecuted; the caller runs execute with its Context.
        return routeAction;
    }
}

/*
 * Holds the six hosts that RouterUtils.isInternalHost accepts: the app scheme from RouterParam,
 * "app", and four more.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public interface RouterConfig {
    String appScheme = RouterUtils.getRouterParams().getAppScheme();

    class HostWhitelist {
        public static List<String> hosts = new ArrayList<>();
        static {
            //内部路由支持的host
            hosts.add(appScheme);
            hosts.add("app");
            // substring(1) drops the leading slash, since Uri.getHost returns, for example, repay
            // with no slash.
            hosts.add("/repay".substring(1));
            hosts.add("/forum".substring(1));
            hosts.add("/usercenter".substring(1));
            hosts.add("/billImportUI".substring(1));
        }
    }
}

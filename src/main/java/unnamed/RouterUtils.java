/*
 * Static helpers for routing: whether a uri's host is whitelisted or its path looks like a route,
 * recording a back url for apply-card and apply-loan links, building uris on the app's fixed
 * scheme, fetching RouterParam from the main provider, and matching paths against fixed lists.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

public class RouterUtils {

    public static boolean isInternalHost(Uri uri) {
        boolean isInternal = false;
        if (uri != null) {
            if (uri.isHierarchical()) {
                String host = uri.getHost();
                if (RouterConfig.HostWhitelist.hosts.contains(host)) {
                    isInternal = true;
                }
            }
        }
        return isInternal;
    }

    /**
     * 路由地址的路由以'/'开头
     */
    public static boolean isRouterPath(Uri uri) {
        boolean isRouterUri = false;
        if (uri != null) {
            if (uri.isHierarchical()) {
                String path = uri.getPath();
                if (!TextUtils.isEmpty(path) && path.startsWith("/")) {
                    isRouterUri = true;
                }
            }
        }
        return isRouterUri;
    }

    public static void handleApplyCardUri(Uri uri) {
        if (uri != null) {
            String path = uri.getPath();
            if ("/app/applycard".equalsIgnoreCase(path) || "/app/applyloan".equalsIgnoreCase(path)) {
                // Reset for every apply-card or apply-loan uri, matched case-insensitively, so a
                // back url from an earlier link does not carry over; other paths leave the holder
                // as it is.
                BackUrlHolder.setBackUrl(null);
                String from = uri.getQueryParameter("from");
                String backUrl = uri.getQueryParameter("backUrl");
                // When backUrl is empty, the lower-case "backurl" spelling is read instead.
                if (StringUtils.isEmpty(backUrl)) {
                    backUrl = uri.getQueryParameter("backurl");
                }
                // Set only for one fixed "from" value, compared case-insensitively, and when
                // backUrl is not empty; otherwise it stays cleared.
                if ("vivoBrowser".equalsIgnoreCase(from) && StringUtils.isNotEmpty(backUrl)) {
                    BackUrlHolder.setBackUrl(backUrl);
                }
            }
        }
    }

    public static Uri.Builder getMainUriBuilder() {
        return buildUriBuilder("/app/main");
    }

    public static Uri.Builder buildUriBuilder(String routerPath) {
        // The path's leading slash completes the // after the scheme: "/app/main" yields host app
        // and path /main. A path without that slash gives a uri with no host.
        return Uri.parse("fenritra:/" + routerPath).buildUpon();
    }

    public static RouterParam getRouterParams() {
        // Needs the main provider ready; RouterConfig's appScheme is also read from here the first
        // time the host whitelist is used.
        return ProviderLocator.getMainProvider().getRouterParam();
    }

    /**
     * Each of these path tests tells whether the path is in its fixed list.
     */
    public static boolean isBondCenterPath(String routerPath) {
        boolean exist = false;
        String[] pathArray = new String[]{
                "/app/bondCenter",
                "/app/thirdPartyPaymentInfo",
                "/app/reserveInfo",
                "/app/creditCardInfo",
                "/app/creditCardRepaymentFromMyWallet",
                "/app/creditCardBind",
                "/app/repayHistoryList",
                "/app/repayIdAuth",
                "/app/gainBondCenter",
                "/app/myDepositCard",
                "/app/repayAddCreditCard",
                "/app/repayHistoryDetail",
        };
        // An equals match, so exact and case-sensitive; a null routerPath gives false. The other
        // path tests work the same way.
        if (java.util.Arrays.asList(pathArray).contains(routerPath)) {
            exist = true;
        }
        return exist;
    }

    public static boolean isBbsPath(String routerPath) {
        boolean exist = false;
        String[] pathArray = new String[]{
                "/app/gotobbs"
        };
        if (java.util.Arrays.asList(pathArray).contains(routerPath)) {
            exist = true;
        }
        return exist;
    }

    public static boolean isPersonalCenterPath(String routerPath) {
        boolean exist = false;
        String[] pathArray = new String[]{
                "/app/personalCenter",
        };
        if (java.util.Arrays.asList(pathArray).contains(routerPath)) {
            exist = true;
        }
        return exist;
    }

    public static boolean isImportPath(String routerPath) {
        boolean exist = false;
        String[] pathArray = new String[]{
                "/app/importebank",
                "/app/importCardGuide",
                "/app/otherBill"
        };
        if (java.util.Arrays.asList(pathArray).contains(routerPath)) {
            exist = true;
        }
        return exist;
    }
}

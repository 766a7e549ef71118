/*
 * Helpers over cookie text and the platform CookieManager store.
 */
package unnamed;

import android.webkit.CookieManager;

import java.util.HashMap;
import java.util.Map;

public final class CookieUtils {

    /**
     * 解析Cookie字符串
     */
    public static Map<String, String> parseCookies(String cookieStr) {
        // Returns a new mutable map on every call, and blank input leaves it empty. All spaces are
        // removed before splitting on ';', so "a=1; b=2" becomes {a=1, b=2}, and spaces inside
        // values are lost as well.
        Map<String, String> cookieParams = new HashMap<String, String>();
        if (StringUtils.isNotBlank(cookieStr)) {
            cookieParams.putAll(QueryParser.parseParams(cookieStr.replaceAll(" ", ""), ";"));
        }
        return cookieParams;
    }

    /**
     * 已有Cookie时，将指定Cookie的值置空
     */
    public static void syncCookie(String domain, String cookieName) {
        if (StringUtils.isNotBlank(domain) && StringUtils.isNotBlank(cookieName)) {
            CookieManager cookieManager = CookieManager.getInstance();
            String cookieStr = cookieManager.getCookie(domain);
            // Only a domain that already has cookies gets the emptied entry, e.g. "token=" for a
            // cookieName of token.
            if (StringUtils.isNotBlank(cookieStr)) {
                cookieManager.setCookie(domain, cookieName + "=");
            }
        }
    }
}

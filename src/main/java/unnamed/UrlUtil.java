/*
 * Helpers for reading and editing URL strings and Uri objects. They extract and remove query
 * parameters, append a raw query, and cut a URL down to scheme and host. They also give loose
 * checks for whether text looks like a URL or is percent-encoded. isEncoded relies on isUrl to
 * exclude URL-like text before it tries to decode.
 */
package unnamed;

import android.net.Uri;
import android.util.Log;
import android.webkit.URLUtil;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UrlUtil {
    public static Map<String, String> parseQueryParams(String url) {
        return parseQueryParams(url, false);
    }

    public static Map<String, String> parseQueryParams(String url, boolean allowEmpty) {
        HashMap queryParams = new HashMap();
        if(StringUtils.isNotBlank(url)) {
            Uri uri = Uri.parse(url);
            if(StringUtils.isNotBlank(uri.getHost()) && uri.isHierarchical()) {
                Iterator nameIterator = uri.getQueryParameterNames().iterator();

                while(true) {
                    String queryName;
                    String queryValue;
                    do {
                        if(!nameIterator.hasNext()) {
                            return queryParams;
                        }

                        queryName = (String)nameIterator.next();
                        queryValue = uri.getQueryParameter(queryName);
                    } while(!StringUtils.isNotBlank(queryName));

                    if(allowEmpty || StringUtils.isNotBlank(queryValue)) {
                        queryParams.put(queryName, queryValue);
                    }
                }
            } else {
                return queryParams;
            }
        } else {
            return queryParams;
        }
    }

    public static String appendQuery(String url, String query) {
        // Only http and https urls with a non-blank query are changed; anything else is returned
        // as given.
        if((URLUtil.isHttpsUrl(url) || URLUtil.isHttpUrl(url)) && !StringUtils.isBlank(query)) {
            if(!query.startsWith("&")) {
                query = "&" + query;
            }

            String fragment = Uri.parse(url).getFragment();
            URL urlInstance = null;

            try {
                urlInstance = new URL(url);
            } catch (MalformedURLException e) {
                Log.e("UrlUtil", Log.getStackTraceString(e));
            }

            if(urlInstance != null) {
                String protocol = urlInstance.getProtocol();
                String host = urlInstance.getAuthority();
                String path = urlInstance.getPath();
                String oldQuery = urlInstance.getQuery();
                url = protocol + "://" + host + path + "?" + (oldQuery != null?oldQuery:"") + query;
                if(StringUtils.isNotBlank(fragment)) {
                    // The fragment is added back last, so it stays after the query.
                    url = url + "#" + fragment;
                }
            }
        }

        return url;
    }

    public static String trimToHost(String url) {
        if(StringUtils.isNotBlank(url)) {
            try {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                String host = uri.getHost();
                int indexOfSecondSlash = url.indexOf('/', scheme.length() + host.length());
                if(indexOfSecondSlash != -1) {
                    url = url.substring(0, indexOfSecondSlash);
                }
            } catch (Exception e) {
                // A url without a scheme or host makes the length calls throw. The exception is
                // logged and the url is returned unchanged.
                Log.e("UrlUtil", Log.getStackTraceString(e));
            }
        }

        return url;
    }

    public static boolean isEncoded(String uri) {
        boolean isEncoded = false;
        if(!StringUtils.isBlank(uri) && !isUrl(uri)) {
            // True when decoding changes the text, as with a%20b or a+b. A malformed percent
            // sequence is caught and leaves the result false.
            try {
                isEncoded = !uri.equals(URLDecoder.decode(uri, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                Log.e("UrlUtil", Log.getStackTraceString(e));
            } catch (IllegalArgumentException e) {
                Log.e("UrlUtil", Log.getStackTraceString(e));
            }
        }

        return isEncoded;
    }

    public static Uri removeQueryParams(Uri uri, String... paramsToRemove) {
        if(uri != null && paramsToRemove.length > 0) {
            Set queryParamsName = uri.getQueryParameterNames();
            Uri.Builder uriBuilder = uri.buildUpon().clearQuery();
            Iterator nameIterator = queryParamsName.iterator();

            while(nameIterator.hasNext()) {
                String paramName = (String)nameIterator.next();
                boolean shouldAppend = true;
                String[] removeNames = paramsToRemove;
                int removeCount = paramsToRemove.length;

                for(int index = 0; index < removeCount; ++index) {
                    String paramToRemove = removeNames[index];
                    // Names are compared case-insensitively, and blank names to remove are
                    // ignored. Each kept name keeps only its first value, so removing b from
                    // ?a=1&B=2&a=3 gives ?a=1.
                    if(StringUtils.isNotBlank(paramToRemove) && paramToRemove.equalsIgnoreCase(paramName)) {
                        shouldAppend = false;
                        break;
                    }
                }

                if(shouldAppend) {
                    uriBuilder.appendQueryParameter(paramName, uri.getQueryParameter(paramName));
                }
            }

            uri = uriBuilder.build();
        }

        return uri;
    }

    public static boolean isUrl(String url) {
        String reg = "(((https|http)?://)?([a-z0-9]+[.])|(www.))\\w+[.|\\/]([a-z0-9]{0,})?[[.]([a-z0-9]{0,})]+((/[\\S&&[^,;\u4e00-\u9fa5]]+)+)?([.][a-z0-9]{0,}+|/?)".trim();
        Pattern urlPattern = Pattern.compile(reg);
        // matches() requires the whole trimmed text to fit the pattern, which is compiled anew on
        // each call. A null url throws NullPointerException.
        Matcher urlMatcher = urlPattern.matcher(url.trim());
        boolean isMatches = urlMatcher.matches();
        return isMatches;
    }
}

/*
 * Splits a query string into key/value pairs using a separator the caller gives and the first '='
 * in each part. Parts without '=' are skipped, and any exception is logged, with the pairs
 * collected so far returned.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * URL参数解析
 *
 */
public final class QueryParser {

    /**
     * 解析参数/ 顺序是从前往后的，如果有相同key则后面的非空参数会覆盖前面的key
     *
     * @param queryString
     *            参数字符串
     * @param seperator
     *            分隔符
     */
    public static Map<String, String> parseParams(String queryString, String seperator) {
        Map<String, String> result = new HashMap<String, String>();

        // A blank query or a blank separator gives an empty map rather than null.
        if (!StringUtils.isNotBlank(queryString) || !StringUtils.isNotBlank(seperator)) {
            return result;
        }

        try {
            // String.split treats seperator as a regular expression, so separators such as "|" or
            // "." must be escaped by the caller.
            String[] querys = queryString.split(seperator);
            for (String query : querys) {
                // Only the first '=' splits the part, so "a=b=c" gives key "a" and value "b=c",
                // and "=x" gives the empty key.
                int index = query.indexOf('=');
                if (index != -1) {
                    String key = query.substring(0, index);
                    String value = query.substring(index + 1, query.length());
                    // 已存在的key只会被非空value覆盖
                    if (!result.containsKey(key) || StringUtils.isNotBlank(value)) {
                        result.put(key, value);
                    }
                }
            }

        } catch (Exception e) {
            LogHelper.logException(e);
        }
        return result;
    }
}

/*
 * Wraps URLEncoder and URLDecoder with UTF-8, mapping null or empty input to an empty string.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class UrlEncoderUtil {
    public UrlEncoderUtil() {
    }

    public static String urlEncode(String url) {
        if(TextUtils.isEmpty(url)) {
            url = "";
        } else {
            try {
                // Form encoding turns a space into "+", so "a b" gives "a+b".
                url = URLEncoder.encode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Log.e("UrlEncoderUtil", Log.getStackTraceString(e));
            }
        }

        return url;
    }

    public static String urlDecode(String url) {
        if(TextUtils.isEmpty(url)) {
            url = "";
        } else {
            try {
                // "+" decodes to a space. A malformed percent sequence throws
                // IllegalArgumentException, which is not caught here.
                url = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Log.e("UrlEncoderUtil", Log.getStackTraceString(e));
            }
        }

        return url;
    }
}

package unnamed;

import android.content.Context;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Device settings a page may be told about: proxy, language and time zone.
 */
public final class DeviceInfoUtils {

    private DeviceInfoUtils() {
    }

    /**
     * "host:port" of the system's http proxy, or "" when none is set.
     */
    public static String getProxy() {
        String host = System.getProperty("http.proxyHost");
        return StringUtils.isEmpty(host) ? "" : host + ":" + System.getProperty("http.proxyPort");
    }

    public static String getLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    public static String getTimezone() {
        return TimeZone.getDefault().getID();
    }
}

package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.fenritra.base.application.BaseApplication;

import java.util.UUID;

/**
 * Clock values and the device/app values that analytics, logs and web pages report.
 */
public final class TimeUtils {
    private static volatile String udid;
    private static long lastTimeId;

    private TimeUtils() {
    }

    // ---- clock ----

    public static long now() {
        return System.currentTimeMillis();
    }

    public static long currentTime() {
        return now();
    }

    public static long currentTimeMillis() {
        return now();
    }

    public static long currentMillis() {
        return now();
    }

    public static long nowMillis() {
        return now();
    }

    public static long getTimestamp() {
        return now();
    }

    public static long getCreateTime() {
        return now();
    }

    public static long getModifyTime() {
        return now();
    }

    /** A time-based id, strictly larger than every id handed out before in this process. */
    public static synchronized long nextTimeId() {
        lastTimeId = Math.max(lastTimeId + 1, now());
        return lastTimeId;
    }

    // ---- device ----

    /** Reads the device id once, so later calls don't touch settings or storage. */
    public static void init() {
        getUdid();
    }

    /**
     * The Android id; without one, a random id kept as AppPreferences' device uuid, so it stays
     * the same across starts.
     */
    public static String getUdid() {
        if (udid == null) {
            synchronized (TimeUtils.class) {
                if (udid == null) {
                    String id = getAndroidId();
                    if (StringUtils.isBlank(id)) {
                        id = AppPreferences.getDeviceUuid();
                        if (StringUtils.isBlank(id)) {
                            id = UUID.randomUUID().toString();
                            AppPreferences.setDeviceUuid(id);
                        }
                    }
                    udid = id;
                }
            }
        }
        return udid;
    }

    public static String getUuid() {
        return getUdid();
    }

    public static String getClientId() {
        return getUdid();
    }

    public static String getAndroidId() {
        String id = Settings.Secure.getString(BaseApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The advertising id; this app has no advertising SDK, so it is empty. */
    public static String getIfa() {
        return "";
    }

    /** Empty when Wi-Fi info cannot be read; from Android 6 the system reports a fixed value. */
    public static String getMacAddress() {
        try {
            WifiManager wifi = (WifiManager) BaseApplication.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    /** "width*height" in pixels. */
    public static String getResolution() {
        DisplayMetrics dm = BaseApplication.getContext().getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static String getPlatform() {
        return "android";
    }

    public static String getSystemName() {
        return "android OS";
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    // ---- app ----

    public static String getProductName() {
        return ProviderLocator.getAppProvider().getProductName();
    }

    /** The product the events come from; the same as the product name. */
    public static String getAppFrom() {
        return getProductName();
    }

    public static String getAppName() {
        return ProviderLocator.getAppProvider().getAppName();
    }

    public static String getAppPackageName() {
        return BaseApplication.getContext().getPackageName();
    }
}

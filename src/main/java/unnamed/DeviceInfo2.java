/*
 * Static helpers that report app and device details for diagnostics: a stack trace as text, a
 * short error location, the package name and version, the device id, and a network description.
 * getNetworkType2 combines isNetworkAvailable, getActiveNetworkType, toNetworkGeneration and
 * getCarrierName. The active connection is reduced to a code from "0" to "4", and that code picks
 * either a Wi-Fi label or a carrier label plus a generation. Several lookups catch their failures
 * and fall back to a default value instead of throwing.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.io.PrintWriter;
import java.io.StringWriter;

public class DeviceInfo2 {

    /**
     * The 256-character buffer grows as needed; autoflush is off, so the explicit flush comes
     * before reading the text.
     */
    public static String stackTraceToString(Throwable throwable) {
        @SuppressWarnings("all")
        StringWriter stringWriter = new StringWriter(256);
        @SuppressWarnings("all")
        PrintWriter printWriter = new PrintWriter(stringWriter, false);
        throwable.printStackTrace(printWriter);
        printWriter.flush();
        return stringWriter.toString();
    }

    public static String getErrorLocation(String service, Throwable exception) {
        // 如果异常为空，则返回空
        if (exception == null) return null;

        Throwable current = exception, cause = null;
        while ((cause = current.getCause()) != null && (cause != current)) current = cause;

        StackTraceElement[] elements = current.getStackTrace();
        String message = current.toString();
        StringBuilder builder = new StringBuilder();

        // Throwable.toString is "class: message", so cutting at the first colon keeps only the
        // class name.
        int index = message.indexOf(":");

        if (index != -1) {
            builder.append(message.substring(0, index));
        } else {
            builder.append(message);
        }

        // Uses the first frame whose class name contains service as a substring; if none matches,
        // frame 0 is used.
        int pointer = 0;
        if (elements != null) {
            for (int i = 0, n = elements.length; i < n; i++) {
                if (elements[i].getClassName().contains(service)) {
                    pointer = i;
                    break;
                }
            }

            StackTraceElement ste = elements[pointer];
            if (ste != null)
                builder.append("(").append(ste.getFileName()).append(":").append(
                        ste.getLineNumber()).append(")");
        }

        return builder.toString();
    }

    public static String getPackageName(Context ctx) {
        return ctx.getPackageName();
    }

    /**
     * Boxed so that a package that is not found yields null instead of a number.
     */
    public static Integer getVersionCode(Context ctx) {
        Integer versionCode = null;

        try {
            PackageInfo pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // ignore
        }

        return versionCode;
    }

    public static String getVersionName(Context ctx) {
        String versionName = null;

        try {
            PackageInfo pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // ignore
        }
        return versionName;
    }

    /**
     * 获取设备唯一ID(set permission READ_PHONE_STATE)
     */
    public static String getDeviceId2(Context ctx) {
        // Stays "unknown" only if the lookup throws, for example a SecurityException without
        // phone-state permission; a null returned by getDeviceId is passed back as is.
        String result = "unknown";
        try {
            TelephonyManager phone = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            result = phone.getDeviceId();
        } catch (Exception ex) {
            // ignore
        }

        return result;
    }

    /**
     * 得到当前网络的描述<br>
     * 未联网：no network<br>
     * WIFI：WIFI<br>
     * 移动网络：运营商名称 + 2G/3G/4G/UNKNOWN<br>
     */
    @SuppressWarnings("all")
    public static String getNetworkType2(Context ctx) {
        String result = null;
        // isNetworkAvailable checks isAvailable, while getActiveNetworkType needs isConnected, so
        // an available but unconnected network gets code "0" and comes out as the carrier label
        // plus "UNKNOWN".
        if (!isNetworkAvailable(ctx)) {
            result = "no network";
        } else {
            String netType = getActiveNetworkType(ctx);
            // Code "4" is Wi-Fi; other codes go through the generation map. Example: code "2"
            // gives the carrier label followed by " 3G", and "0" gives " UNKNOWN".
            if (netType.equals("4")) {
                result = "WIFI";
            } else {
                String carrier = getCarrierName(ctx);
                result = carrier + " " + ("3".equals(netType) ? "4G" : ("2".equals(netType) ? "3G" : (
                        "1".equals(netType) ? "2G" : "UNKNOWN")));
            }
        }

        return result;
    }

    /**
     * 返回值：当前网络类型<br>
     * 0：尚未联网<br>
     * 1：2G<br>
     * 2：3G<br>
     * 3：4G<br>
     * 4：WIFI<br>
     */
    @SuppressWarnings("deprecation")
    private static String getActiveNetworkType(Context ctx) {
        // Stays "0" when there is no active network, it is not connected, or its type is neither
        // Wi-Fi nor mobile.
        String result = "0";
        ConnectivityManager connectivityMaanger = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityMaanger.getActiveNetworkInfo();

        if (info != null && info.isConnected()) {
            int type = info.getType();
            if (type == ConnectivityManager.TYPE_WIFI) {
                result = "4";
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
                String networkGeneration = toNetworkGeneration(telephonyManager.getNetworkType());

                result = networkGeneration;
            }
        }

        return result;
    }

    /**
     * 将电话网络类型映射为网络代数：1=2G，2=3G，3=4G，0=未知
     */
    private static String toNetworkGeneration(int networkType) {
        // Network types not listed below keep "0", which the caller reports as UNKNOWN.
        String result = "0";
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                result = "1";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                result = "3";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            // The literal 14 is grouped with the 3G types as well.
            case 14:
                result = "2";
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * 判断网络是否可用
     */
    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager connMgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = null;
        try {
            info = connMgr.getActiveNetworkInfo();// 获取活动网络连接信息
        } catch (Exception e) {
            // ignore
        }
        // Needs an active network that reports itself available; a failed lookup leaves info null,
        // which gives false.
        return (info != null && info.isAvailable());
    }

    /**
     * Matches the start of the subscriber id against fixed prefix lists; a null id, from a failure
     * or no SIM data, or an unmatched prefix keeps the default label.
     */
    private static String getCarrierName(Context ctx) {
        TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        String IMSI = null;
        String carrier = "未知运营商";
        try {
            IMSI = telephonyManager.getSubscriberId();
        } catch (Exception e) {
            // ignore
        }
        if (IMSI != null) {
            if (IMSI.startsWith("46000") || IMSI.startsWith("46002") || IMSI.startsWith("46007"))
                carrier = "中国移动";
            else if (IMSI.startsWith("46001") || IMSI.startsWith("46006"))
                carrier = "中国联通";
            else if (IMSI.startsWith("46003") || IMSI.startsWith("46005") || IMSI.startsWith("46011"))
                carrier = "中国电信";
            else if (IMSI.startsWith("46020"))
                carrier = "中国铁通";
        }
        return carrier;
    }
}

package unnamed;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.fenritra.base.application.BaseApplication;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *  DeviceInfo 手机设备信息
 *
 */

public final class SystemInfoUtils {

    public static String getWifiSsid() {// 用于获取当前的Wifi名称
        Context context = BaseApplication.getContext();
        WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
        return wifiInfo.getSSID();
    }

    /**
     * 获取总的存储空间
     *
     * @param context
     *            应用上下文
     */
    public static String getTotalStorage(Context context) {
        context = context.getApplicationContext();
        long totalSize = getTotalSpace2(context);
        return longToString(totalSize);
    }

    /**
     * 获取已使用的存储空间
     *
     * @param context
     *            应用上下文
     */
    public static String getUsedStorage(Context context) {
        // Both figures are for the volume holding the app's files directory, in bytes as a decimal
        // string. Used is total minus usable, so space the app cannot use counts as used.
        long totalSize = getTotalSpace2(context);
        context = context.getApplicationContext();
        long usableSize = getUsableSpace2(context);
        long usedSize = totalSize - usableSize;
        return longToString(usedSize);
    }

    /**
     * 获取总内存的大小
     */
    public static String getTotalMemory() {
        return readTotalMemory();
    }

    /**
     * 获取设备型号
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    private static long getUsableSpace2(Context context) {
        return new File(context.getFilesDir().getAbsolutePath()).getUsableSpace();
    }

    private static long getTotalSpace2(Context context) {
        return new File(context.getFilesDir().getAbsolutePath()).getTotalSpace();
    }

    private static String longToString(long value) {
        return String.valueOf(value);
    }

    private static String readTotalMemory() {
        // 系统内存信息文件
        String str1 = "/proc/meminfo";
        String str2;
        String meminfo = "";
        RandomAccessFile localBufferedReader = null;

        try {
            localBufferedReader = new RandomAccessFile(str1, "r");
            // The first line is expected to be MemTotal in kB. The last digit run on it is taken
            // and multiplied by 1024. Example: "MemTotal: 3809248 kB" gives "3.900669952E9", as
            // Double's string form switches to exponent notation.
            str2 = localBufferedReader.readLine();// 读取meminfo第一行，系统内存大小
            Pattern p = Pattern.compile("(\\d+)");
            Matcher m = p.matcher(str2);
            while (m.find()) {
                meminfo = m.group(1);
            }
            localBufferedReader.close();
            return String.valueOf(Double.parseDouble(meminfo)* 1024);
        } catch (IOException e) {
            LogHelper.logException(e);
        } finally {
            try {
                if (localBufferedReader != null) {
                    localBufferedReader.close();
                }
            } catch (IOException e) {
                LogHelper.logException(e);
            }
        }
        // An empty string is returned when the file cannot be read.
        return "";
    }

}

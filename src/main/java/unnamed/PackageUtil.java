/*
 * Returns the packages installed on the device, normally from PackageManager. If that call throws,
 * it runs "pm list packages" and looks up each listed name instead. Any failure in the fallback is
 * logged and ends it, returning whatever entries were collected so far.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class PackageUtil {

    /**
     * 获取安装到设备的应用列表
     */
    public static List<PackageInfo> getInstalledPackages(Context context, int flags) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfos = null;
        try {
            packageInfos = packageManager.getInstalledPackages(flags);
        } catch (Exception e) {
            // The fallback starts from an empty list, so a fallback that fails at once returns an
            // empty list rather than null.
            packageInfos = new ArrayList<PackageInfo>();
            Runtime runtime = Runtime.getRuntime();
            Process process = null;
            BufferedReader bufferedReader = null;
            try {
                process = runtime.exec("pm list packages");
                bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String str = null;
                while ((str = bufferedReader.readLine()) != null) {
                    // A line such as "package:com.example" yields the text after the first colon;
                    // a line with no colon gives index -1, so the whole line is used.
                    int index = str.indexOf(":");
                    // A getPackageInfo failure jumps to the catch, which stops the loop and keeps
                    // the entries already added.
                    packageInfos.add(packageManager.getPackageInfo(str.substring(index + 1), flags));
                }
                // Waits for the command only after its output has been read to the end.
                process.waitFor();
            } catch (Exception ex) {
                LogHelper.logException(ex);
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException ioe) {
                        LogHelper.logException(ioe);
                    }
                }
            }
        }
        return packageInfos;
    }
}

/*
 * Classifies the SIM's carrier from its operator code, but only when mobile data looks enabled.
 * isMobileDataEnabled first asks ConnectivityManager through reflection and falls back to checking
 * the active network's type.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

public class OperatorUtils {
    /**
     * 获取手机的卡运营商类型
     * @return 1-移动,2-联通,3-电信,0-其他
     */
    public static int getOperatorType(Context context) {
        int type = 0;
        // With mobile data off, the result is 0 even if a SIM is present.
        if (isMobileDataEnabled(context)) {
            String code = getSimOperator2(context);
            if (code != null) {
                // Matching is by prefix of the operator code, grouped into the values listed in
                // the method comment; unmatched codes and an empty string stay 0.
                if (code.startsWith("46000") || code.startsWith("46002") || code.startsWith("46007")) {
                    type = 1;
                } else if (code.startsWith("46001") || code.startsWith("46006")) {
                    type = 2;
                } else if (code.startsWith("46003") || code.startsWith("46005") || code.startsWith("46011")) {
                    type = 3;
                }
            }
        }
        return type;
    }

    public static String getSimOperator2(Context context) {
        String tel = ((TelephonyManager) context.getSystemService("phone")).getSimOperator();
        if (tel == null) {
            tel = "";
        }
        return tel;
    }

    /**
     * 判断手机网络数据是否打开
     */
    private static boolean isMobileDataEnabled(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean isMobileDataEnable = false;
        try {
            // getDeclaredMethod only sees methods declared on the exact runtime class, so if the
            // method is absent there this throws and the fallback below decides.
            Class clazz = Class.forName(cm.getClass().getName());
            Method method = clazz.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true);
            isMobileDataEnable = (Boolean)method.invoke(cm);
        } catch (Exception e) {
            // 反射失败时改查当前活动网络
            isMobileDataEnable = isMobileNetworkActive(context);
        }
        return isMobileDataEnable;
    }

    /**
     * 判断移动网络是否可用
     */
    private static boolean isMobileNetworkActive(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // On a Wi-Fi connection the active network is not mobile, so this fallback returns false
        // even if mobile data is switched on.
        return (info != null) && (info.isAvailable()) && (info.getType() == ConnectivityManager.TYPE_MOBILE);
    }
}

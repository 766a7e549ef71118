package unnamed;

import android.content.Context;
import android.os.Build;

/**
 * 按厂商区分系统类型，用于刘海屏判断
 */
public final class RomUtils {

    private RomUtils() {
    }

    /**
     * @return 1 小米，2 华为，3 vivo，4 oppo，其它为 0
     */
    public static int getRomType(Context context) {
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        if (manufacturer.contains("xiaomi")) {
            return 1;
        } else if (manufacturer.contains("huawei")) {
            return 2;
        } else if (manufacturer.contains("vivo")) {
            return 3;
        } else if (manufacturer.contains("oppo")) {
            return 4;
        }
        return 0;
    }
}

package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The app ids the share platforms are registered with, looked up by platform code ("weixin",
 * "qq"). ShareClient fills the table once through init().
 */
public class PlatformDevInfoRegistry {
    // The same placeholder id WxMiniProgramHelper registers with; the real ids are issued by the
    // platforms to the app's owner.
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    private static final Map<String, DevInfo> devInfos = new HashMap<>();

    public static synchronized void init() {
        if (devInfos.isEmpty()) {
            devInfos.put("weixin", new DevInfo(WECHAT_APP_ID));
            devInfos.put("qq", new DevInfo(QQ_APP_ID));
        }
    }

    /**
     * Null for a platform with no registered id.
     */
    public static synchronized DevInfo getDevInfo(String platformName) {
        return devInfos.get(platformName);
    }

    public static class DevInfo {
        public final String appId;

        public DevInfo(String appId) {
            this.appId = appId;
        }
    }
}

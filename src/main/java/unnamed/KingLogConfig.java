package unnamed;

public class KingLogConfig {
    public static String appId;
    public static String channel;
    public static String version;
    /**
     * On the server of the URL setting (UrlConfig.serverUrl), so no host named in the code is called.
     */
    public static String logUrl = UrlConfig.serverUrl + "kinglog/in/topics/ssj_elk";
    public static boolean uploadEnabled = true;
    static boolean testMode = false;
    public static int logLevel = 0;

    public KingLogConfig() {
    }

    public static void setTestMode(boolean enabled) {
        testMode = enabled;
        if (testMode) {
            logUrl = UrlConfig.serverUrl + "kinglog/in/topics/test";
        } else {
            logUrl = UrlConfig.serverUrl + "kinglog/in/topics/ssj_elk";
        }

    }

    public static boolean isTestMode() {
        return testMode;
    }
}

package unnamed;

public class KingLogConfig {
    public static String appId;
    public static String channel;
    public static String version;
    public static String logUrl = "https://kinglog.vendor-prod.example/in/topics/ssj_elk";
    public static boolean uploadEnabled = true;
    static boolean testMode = false;
    public static int logLevel = 0;

    public KingLogConfig() {
    }

    public static void setTestMode(boolean enabled) {
        testMode = enabled;
        if (testMode) {
            logUrl = "http://kinglog.vendor-test.example/in/topics/test";
        } else {
            logUrl = "https://kinglog.vendor-prod.example/in/topics/ssj_elk";
        }

    }

    public static boolean isTestMode() {
        return testMode;
    }
}

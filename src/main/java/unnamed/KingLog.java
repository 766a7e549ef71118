/*
 * Static entry point for logging: init creates the single KingLogClient that the other static
 * methods forward to. Before init the methods differ: setListener and setLogLevel do nothing,
 * while getInstance throws.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

public class KingLog {
    private static KingLogClient instance;

    public KingLog() {
    }

    public static synchronized void init(KingLogOptions options) {
        // Each init replaces the previous client, and with null options the new client is never
        // started, so its fields stay null.
        instance = new KingLogClient();
        if (options != null) {
            instance.start(options);
        }
    }

    public static void logEvent(String event, Map<String, Object> params) {
        // This reads instance without the null check that getInstance makes, so init must have run
        // first.
        instance.reportEvent(event, params);
    }

    public static KingLogClient getInstance() {
        if (instance == null) {
            throw new IllegalStateException("You must call KingLog.init before any other KingLog methods");
        } else {
            return instance;
        }
    }

    /**
     * This is silently ignored before init.
     */
    public static void setListener(LogListener listener) {
        if (instance != null) {
            instance.setListener(listener);
        }

    }

    public static void setLogLevel(int logLevel) {
        if (instance != null) {
            instance.setLogLevel(logLevel);
        }

    }

    /**
     * Carries startup settings into KingLogClient.start. crashCaptureEnabled stays true because
     * nothing in this class changes it.
     */
    public static class KingLogOptions {
        private Context context;
        private String appId;
        private String channel;
        private String version;
        private boolean debugEnabled = false;
        private boolean uploadEnabled = true;
        private boolean crashCaptureEnabled = true;

        public KingLogOptions(Context context, String appId, String channel, String version, boolean debug, boolean upload) {
            this.context = context;
            this.appId = appId;
            this.channel = channel;
            this.version = version;
            this.debugEnabled = debug;
            this.uploadEnabled = upload;
        }

        public Context getContext() {
            return this.context;
        }

        public String getAppId() {
            return this.appId;
        }

        public String getChannel() {
            return this.channel;
        }

        public String getVersion() {
            return this.version;
        }

        public boolean isDebug() {
            return this.debugEnabled;
        }

        public boolean isUploadEnabled() {
            return this.uploadEnabled;
        }

        public boolean isCrashCaptureEnabled() {
            return this.crashCaptureEnabled;
        }
    }
}

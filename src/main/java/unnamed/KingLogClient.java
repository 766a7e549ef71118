/*
 * Sets up and runs the logging client. start copies options into the static KingLogConfig,
 * installs crash handling, and builds the sender info, context parameters and event store. The
 * report methods then wrap anrs, crashes and events as log entries for LogDispatcher. Anrs and
 * crashes go through send, which may post at once, while plain events are queued through the local
 * store.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

public class KingLogClient {
    private AppInfo eventSender;
    private Context appContext;
    private ContextInfo paramsHolder;
    private EventDatabase logStorage;
    private LogListener listener;

    KingLogClient() {
    }

    void start(KingLog.KingLogOptions options) {
        this.initialize(options, null);
    }

    private void initialize(KingLog.KingLogOptions options, Map<String, Object> connectionParams) {
        if (options.getContext() != null) {
            // Keeping the application context rather than the passed one avoids holding on to an
            // Activity.
            this.appContext = options.getContext().getApplicationContext();
        }

        // Without an app id nothing below runs: the fields stay null and only an error is logged.
        if (!TextUtils.isEmpty(options.getAppId())) {
            KingLogConfig.appId = options.getAppId();
            if (!TextUtils.isEmpty(options.getChannel())) {
                KingLogConfig.channel = options.getChannel();
            }

            if (!TextUtils.isEmpty(options.getVersion())) {
                KingLogConfig.version = options.getVersion();
            }

            KingLogConfig.setTestMode(options.isDebug());
            KingLogConfig.uploadEnabled = options.isUploadEnabled();
            // Crash capture is tied to uploading; with uploads off, no crash handler is installed.
            if (KingLogConfig.uploadEnabled) {
                CrashHandler.install(this);
            }

            AppRuntime.getInstance().init(this.appContext);
            this.eventSender = new AppInfo(this.appContext);
            // connectionParams is null on every path through start.
            this.paramsHolder = new ContextInfo(connectionParams);
            this.logStorage = EventDatabase.getInstance(this.appContext);
            if (options.isCrashCaptureEnabled()) {
                // This tries to upload events already in the store.
                LogDispatcher.flushIfNeeded(this.appContext, this.logStorage);
            }

        } else {
            Logger2.error("Client", "app id is null", new Object[0]);
        }
    }

    public void reportAnr(String trace) {
        if (this.listener != null) {
            this.listener.onAnr(trace);
        }

        ErrorLog anr = new ErrorLog("anr", trace, this.eventSender, this.paramsHolder);
        LogDispatcher.send(this.appContext, this.logStorage, anr);
    }

    public void reportCrash(Throwable error) {
        if (this.listener != null) {
            this.listener.onCrash(error);
        }

        // The listener hears about a null error too, but only a non-null one is logged.
        if (error != null) {
            ErrorLog crash = new ErrorLog("crash", error, this.eventSender, this.paramsHolder);
            LogDispatcher.send(this.appContext, this.logStorage, crash);
        }

    }

    public void reportEvent(String eventName, Map<String, Object> params) {
        EventLog event = new EventLog(this.eventSender, this.paramsHolder, eventName, params);
        LogDispatcher.enqueueAsync(this.appContext, this.logStorage, event);
    }

    public void setListener(LogListener listener) {
        this.listener = listener;
    }

    public void setLogLevel(int logLevel) {
        KingLogConfig.logLevel = logLevel;
    }

    public Context getContext() {
        return this.appContext;
    }
}

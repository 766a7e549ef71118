package unnamed;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 错误日志: an ANR trace or a crash, with the same commons and context as EventLog.
 */
public class ErrorLog extends LogEvent {

    private static final SimpleDateFormat timestampFormat
            = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());

    private String errorType;
    private String message;
    private AppInfo commons;
    private ContextInfo context;

    public ErrorLog(String errorType, String trace, AppInfo commons, ContextInfo context) {
        this.errorType = errorType;
        this.message = trace;
        this.commons = commons;
        this.context = context;
        // Log type 2 marks errors in the _log_type column; events use 1.
        setLogType(2);
    }

    public ErrorLog(String errorType, Throwable error, AppInfo commons, ContextInfo context) {
        this(errorType, android.util.Log.getStackTraceString(error), commons, context);
    }

    /**
     * 转Json
     */
    @Override
    public JSONObject toJson() {
        JSONObject data = new JSONObject();
        try {
            if (!TextUtils.isEmpty(KingLogConfig.appId)) {
                data.put("appid_", KingLogConfig.appId);
            }
            data.put("logtype_", "android_error_log");
            data.put("level", "error");
            data.put("type", errorType);
            synchronized (timestampFormat) {
                data.put("timestamp_", timestampFormat.format(new Date()));
            }
            data.put("message", message);
            if (null != commons) data.put("commons", commons.toJson());
            if (null != context) data.put("context", context.toJson());
        } catch (JSONException ignore) {
        }
        return data;
    }

    @Override
    public String serialize() {
        return toJson().toString();
    }
}

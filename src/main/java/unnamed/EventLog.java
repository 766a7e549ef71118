/*
 * A LogEvent of type 1 that serializes to one JSON object. The object holds fixed log-type
 * markers, the configured app id, a timestamp and a random number, plus nested commons, context
 * and events sections built from the objects given to the constructor.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跟踪事件
 */
public class EventLog extends LogEvent {

    /**
     * One formatter is shared by all instances, and SimpleDateFormat keeps internal state, so
     * toJson formats under a lock on it. The output is local time to the millisecond with a
     * numeric zone offset.
     */
    private static final SimpleDateFormat timestampFormat
            = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());

    private AppInfo commons;
    private ContextInfo context;
    private EventParams events;

    public EventLog(AppInfo commons, ContextInfo context,
                    String eid, Map<String, Object> info) {
        this.commons = commons;
        this.context = context;
        this.events = new EventParams(eid, info);

        // EventDatabase.insert stores this type in its _log_type column.
        setLogType(1);
    }

    /**
     * 转Json
     */
    public JSONObject toJson() {
        JSONObject data = new JSONObject();
        try {
            if (!TextUtils.isEmpty(KingLogConfig.appId)) {
                data.put("appid_", KingLogConfig.appId);
            }
            data.put("logtype_", "android_event_log");
            data.put("level", "info");
            data.put("type", "event");
            String timestamp;
            synchronized (timestampFormat) {
                timestamp = timestampFormat.format(new Date());
            }
            data.put("timestamp_", timestamp);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // ThreadLocalRandom is used only from API 21 up, so records from older devices
                // carry no random key.
                data.put("random", Math.abs(ThreadLocalRandom.current().nextInt()));
            }

            if (null != commons) data.put("commons", commons.toJson());
            if (null != context) data.put("context", context.toJson());
            if (null != events) data.put("events", events.toJson());
        } catch (JSONException ignore) {
        }

        return data;
    }

    /**
     * 序列化为 String
     */
    @Override
    public String serialize() {
        // The timestamp and random value are taken fresh on every call, so two serializations of
        // the same event differ.
        return toJson().toString();
    }
}

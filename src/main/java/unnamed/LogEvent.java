package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志记录基类: one record of the event log ("kinglog"). EventLog and ErrorLog build their own
 * JSON; EventDatabase reads stored records back with their row id, text and log type.
 */
public class LogEvent {

    private int id;
    private String data;
    private int logType;

    public LogEvent() {
    }

    public LogEvent(int id, String data, int logType) {
        this.id = id;
        this.data = data;
        this.logType = logType;
    }

    public int getId() {
        return id;
    }

    public int getLogType() {
        return logType;
    }

    public void setLogType(int logType) {
        this.logType = logType;
    }

    /**
     * 序列化为 String: a stored record gives back its stored text.
     */
    public String serialize() {
        return data;
    }

    /**
     * 转Json: a stored record parses its stored text; missing or unreadable text gives an empty
     * object.
     */
    public JSONObject toJson() {
        if (data != null) {
            try {
                return new JSONObject(data);
            } catch (JSONException ignore) {
            }
        }
        return new JSONObject();
    }
}

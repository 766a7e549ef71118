package unnamed;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报内容: records in the Kafka REST JSON form that HttpPoster's content type names,
 * {"records":[{"value":{...}}, ...]}.
 */
class LogPayload {

    private final List<JSONObject> logs;

    LogPayload(JSONObject log) {
        this(Collections.singletonList(log));
    }

    LogPayload(List<JSONObject> logs) {
        this.logs = logs;
    }

    JSONObject toJson() {
        JSONObject body = new JSONObject();
        JSONArray records = new JSONArray();
        try {
            for (JSONObject log : logs) {
                records.put(new JSONObject().put("value", log));
            }
            body.put("records", records);
        } catch (JSONException ignore) {
        }
        return body;
    }
}

/*
 * Holds an event id and its info map and renders them as the events section of an EventLog. The
 * eid key is always written; the info key is written only when there is something to put in it.
 */
package unnamed;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件参数
 */
class EventParams {

    private String eventId;
    private Map<String, Object> infoMap;
    private JSONObject extraInfo;

    EventParams(String eventId, Map<String, Object> infoMap) {
        this.eventId = eventId;
        this.infoMap = infoMap;
    }

    /**
     * 转 Json
     */
    JSONObject toJson() {
        JSONObject data = new JSONObject();
        try {
            data.put("eid", eventId);
            if (null != infoMap && infoMap.size() > 0) {
                // Entries are copied into a nested object under the single key info; an entry with
                // a null value is dropped by put.
                JSONObject map = new JSONObject();
                for (Map.Entry<String, Object> entry : infoMap.entrySet()) {
                    map.put(entry.getKey(), entry.getValue());
                }
                data.put("info", map);
            } else {
                // extraInfo is consulted only when the info map is null or empty.
                if (null != extraInfo) {
                    data.put("info", extraInfo);
                }
            }
        } catch (JSONException ignore) {
        }
        return data;
    }
}

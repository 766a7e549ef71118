/*
 * Builds the context section of an event log. It holds the global channel and version from
 * KingLogConfig when they are non-empty, then every entry of the caller's extras map.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上下文信息
 */
public class ContextInfo {

    private Map<String, Object> extras;

    public ContextInfo(Map<String, Object> extras) {
        this.extras = extras;
    }

    /**
     * 转 Json
     */
    public JSONObject toJson() {
        JSONObject data = new JSONObject();
        try {
            if (!TextUtils.isEmpty(KingLogConfig.channel)) {
                data.put("channel", KingLogConfig.channel);
            }

            if (!TextUtils.isEmpty(KingLogConfig.version)) {
                // The version setting is written under the productName key.
                data.put("productName", KingLogConfig.version);
            }

            if (null != extras && extras.size() > 0) {
                for (Map.Entry<String, Object> stringObjectEntry : extras.entrySet()) {
                    // Extras are written after the fixed keys, so an extra named channel or
                    // productName replaces them, and an extra with a null value leaves no key.
                    data.put(stringObjectEntry.getKey(), stringObjectEntry.getValue());
                }
            }

        } catch (JSONException ignore) {
        }
        return data;
    }
}

package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志记录 工具类
 */
class LogRecords {

    /**
     * 多条日志记录
     */
    private List<String> records;

    /**
     * 一条日志记录
     */
    LogRecords(String record) {
        // A null record leaves the list null, so toJson then emits an empty "records" array.
        if (record != null) {
            records = new ArrayList<>();
            records.add(record);
        }
    }

    /**
     * 多条日志记录
     */
    LogRecords(List<String> records) {
        this.records = records;
    }

    /**
     * 日志记录转Json
     */
    JSONObject toJson() {
        JSONObject records = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            if (null != this.records && !this.records.isEmpty()) {
                for (String record : this.records) {
                    try {
                        JSONObject obj = new JSONObject();
                        // Each record must be JSON object text; a record that fails to parse
                        // is skipped and the remaining records are still added.
                        obj.put("value", new JSONObject(record));
                        array.put(obj);
                    } catch (JSONException ignore) {
                    }
                }
            }
            records.put("records", array);
        } catch (JSONException ignore) {
        }
        return records;
    }

}

/*
 * Mutable record of one webview load failure. ErrorReporter fills it from a URL and a status, then
 * toJson serializes it into the logInfos array of an upload. Fields start with defaults, so unset
 * values serialize as empty strings or zero.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class WebviewLogInfo {
    /**
     * Stays zero until set. ErrorReporter sets it at creation and overwrites it in buildLogJson
     * with its stored time.
     */
    private long timestamp = 0L;

    //    "networkType": "wifi",
    private String networkType = NetworkUtils.getNetworkType();

    //    "message": "客户端捕获的异常或错误信息",
    private String message = "webview错误上报";

    private String lastRequestUrl = "";

    private String lastRequestUrlParams = "";

    //    "lastResponse": "网络请求返回信息",
    private String lastResponse = "";

    private int repType = 9;//固定值

    /**
     * Kept as text. ErrorReporter converts the int by string concatenation, so 404 becomes "404".
     */
    private String statusCode = "";

    //    "statusMsg": "返回错误信息"
    private String statusMsg = "";

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setLastRequestUrl(String lastRequestUrl) {
        this.lastRequestUrl = lastRequestUrl;
    }

    public void setLastRequestUrlParams(String lastRequestUrlParams) {
        this.lastRequestUrlParams = lastRequestUrlParams;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // These key names are what the upload carries. repType is sent as a number and
            // statusCode as a string.
            json.put("timestamp", timestamp);
            json.put("networkType", networkType);
            json.put("message", message);
            json.put("lastRequestUrl", lastRequestUrl);
            json.put("lastRequestUrlParams", lastRequestUrlParams);
            json.put("lastResponse", lastResponse);
            json.put("statusCode", statusCode);
            json.put("statusMsg", statusMsg);
            json.put("repType", repType);
        } catch (JSONException e) {
            // On an exception the object is returned holding only the keys put so far.
            Logger.logException(e);
        }
        return json;
    }

    @Override
    public String toString() {
        // Includes every field, with strings quoted, for debug logging in buildLogJson.
        return "WebviewLogInfo{" +
                "timestamp=" + timestamp +
                ", networkType='" + networkType + '\'' +
                ", message='" + message + '\'' +
                ", lastRequestUrl='" + lastRequestUrl + '\'' +
                ", lastRequestUrlParams='" + lastRequestUrlParams + '\'' +
                ", lastResponse='" + lastResponse + '\'' +
                ", repType=" + repType +
                ", statusCode='" + statusCode + '\'' +
                ", statusMsg='" + statusMsg + '\'' +
                '}';
    }
}

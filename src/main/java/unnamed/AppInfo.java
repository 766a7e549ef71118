/*
 * Reads the package name, version code and name, network type and device id once, in the
 * constructor. toJson turns them into a JSON object, together with the OS release and device
 * model, which are read each time it is called.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * app信息
 */
public class AppInfo {
    private String packageName;
    private Integer versionCode;
    private String networkType;
    private String deviceId;
    private String versionName;

    /**
     * Values are captured here only once, so a later toJson reports the network type and other
     * values as they were when the object was built.
     */
    public AppInfo(Context context) {
        packageName = DeviceInfo2.getPackageName(context);
        versionCode = DeviceInfo2.getVersionCode(context);
        versionName = DeviceInfo2.getVersionName(context);
        networkType = DeviceInfo2.getNetworkType2(context);
        deviceId = DeviceInfo2.getDeviceId2(context);
    }


    /**
     * 转 Json
     */
    public JSONObject toJson() {
        JSONObject data = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so any field that came back
            // null is simply absent from the output.
            data.put("packageName", packageName);
            data.put("versionName", versionName);
            data.put("versionCode", versionCode);
            data.put("networkType", networkType);
            // This key is capitalized, unlike the others, so readers of this JSON must match it
            // exactly.
            data.put("DeviceId", deviceId);

            data.put("systemName", "android OS");
            data.put("systemVersion", Build.VERSION.RELEASE);
            data.put("model", Build.MODEL);
        } catch (JSONException ignore) {
        }
        return data;
    }

    /*
     * 返回包名
     */
    public String getPackageName() {
        return packageName;
    }
}

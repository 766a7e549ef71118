/*
 * Reads one boolean from a JSON object string; blank or malformed input and a missing key give
 * false, and optBoolean also accepts the strings true and false.
 */
package unnamed;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
	/**
	 * 将对应key的值转换成Boolean
	 * 
	 * @param key
	 * @return <ul>
	 *         <li>零/ false / null / 空字符串 ===> false</li>
	 *         </ul>
	 */
	public static boolean getBoolean(String jsonStr, String key) {
		JSONObject jsonObject;
		boolean result = false;
		if (!StringUtils.isBlank(jsonStr)) {
			try {
				jsonObject = new JSONObject(jsonStr);
				result = jsonObject.optBoolean(key);
			} catch (JSONException e) {
				Log.e("JsonHelper", Log.getStackTraceString(e));
			}
		}
		return result;

	}

}

/*
 * Closes a possibly null OkHttp response, logging rather than throwing any exception from the
 * close.
 */
package unnamed;

import android.util.Log;

import okhttp3.Response;

public class OkHttpUtil {

	/**
	 * 关闭response中的connection和InputStream
	 *
	 * @param response 可以为null
	 */
	public static void closeQuietly(Response response) {
		if (response != null) {
			try {
				response.close();
			} catch (Exception e) {
				Log.e("OKHTTPUtil", Log.getStackTraceString(e));
			}
		}
	}
}

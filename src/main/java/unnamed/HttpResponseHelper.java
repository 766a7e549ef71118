package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Observable;
import okhttp3.Headers;
import okhttp3.Response;

public class HttpResponseHelper {
    public static Observable<JsBridgeFactory.JsResponse> getAsync(final String url, final Map<String, String> headers,
                                                  final String attachTag, final String cookie, final boolean isImage) {
        return AsyncRunner.subscribeOnBackground(new Callable<JsBridgeFactory.JsResponse>() {
            @Override
            public JsBridgeFactory.JsResponse call() throws Exception {
                HttpRequestManager httpRequestManager = HttpRequestManager.getInstance();
                Response response = httpRequestManager.get(url, headers, cookie);
                return buildResult(response, attachTag, isImage);
            }
        });
    }
    
    public static Observable<JsBridgeFactory.JsResponse> postFormAsync(final String url, final Map<String, String> params, 
                                                   final Map<String, String> header, final String attachTag, 
                                                   final String cookie, final boolean isImage){
        return AsyncRunner.subscribeOnBackground(new Callable<JsBridgeFactory.JsResponse>() {
            @Override
            public JsBridgeFactory.JsResponse call() throws Exception {
                HttpRequestManager httpRequestManager = HttpRequestManager.getInstance();
                Response response = httpRequestManager.postForm(url, params, header, cookie);
                return buildResult(response, attachTag, isImage);
            }
        });
    }

    public static Observable<JsBridgeFactory.JsResponse> postJsonAsync(final String url, final String jsonObject, 
                                                   final Map<String, String> header, final String attachTag, 
                                                   final String cookie, final boolean isImage){
        return AsyncRunner.subscribeOnBackground(new Callable<JsBridgeFactory.JsResponse>() {
            @Override
            public JsBridgeFactory.JsResponse call() throws Exception {
                HttpRequestManager httpRequestManager = HttpRequestManager.getInstance();
                Response response = httpRequestManager.postJson(url, jsonObject, header, cookie);
                return buildResult(response, attachTag, isImage);
            }
        });
    }

    private static JsBridgeFactory.JsResponse buildResult(Response response, final String attachTag, final boolean isImage) throws JSONException, IOException {
        JSONObject result = new JSONObject();

        result.put("statusCode", response.code());
        result.put("responseURL", response.request().url().toString());
        JSONObject headersJson = headersToJson(response.headers());
        if(!TextUtils.isEmpty(attachTag)){
            headersJson.put("jssdk_attach", attachTag);
        }
        result.put("header", headersJson);
        if(isImage){
            result.put("data", readImageBase64(response));
        } else {
            String data = response.body().string();
            try {
                result.put("data", new JSONObject(data));
            } catch (Exception e) {
                Logger.debug("Return data not json...");
                result.put("data", data);
            }
        }
        return new JsBridgeFactory.JsResponse(true, 0, "success", result);
    }

    private static String readImageBase64(Response response) {
        Bitmap bitmap = null;

        try {
            InputStream in = response.body().byteStream();

            if (in != null) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        } finally {
            response.body().close();
        }

        return bitmap == null ? "" : BitmapUtil.bitmapToBase64(bitmap);
    }

    private static JSONObject headersToJson(Headers headers) {
        JSONObject jsonObject = new JSONObject();
        if (headers != null && headers.size() > 0) {
            try {
                for (String key : headers.names()) {
                    String value = headers.get(key);
                    jsonObject.put(key, value);
                }
            } catch (JSONException e) {
                Logger.logException(e);
            }
        }
        return jsonObject;
    }
}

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

public class HttpResponseHelper {
    public static bst<JsBridge.JsResponse> getAsync(final String url, final Map<String, String> params,
                                                  final String attachTag, final String cookie, final boolean isImage) {
        return AsyncRunner.subscribeOnBackground(new Callable<JsBridge.JsResponse>() {
            @Override
            public JsBridge.JsResponse call() throws Exception {
                HttpRequestManager httpRequestManager = HttpRequestManager.getInstance();
                ccs response = httpRequestManager.post(url, params, cookie);
                return buildResult(response, attachTag, isImage);
            }
        });
    }
    
    public static bst<JsBridge.JsResponse> postAsync(final String url, final Map<String, String> params, 
                                                   final Map<String, String> header, final String attachTag, 
                                                   final String cookie, final boolean isImage){
        return AsyncRunner.subscribeOnBackground(new Callable<JsBridge.JsResponse>() {
            @Override
            public JsBridge.JsResponse call() throws Exception {
                HttpRequestManager httpRequestManager = HttpRequestManager.getInstance();
                ccs response = httpRequestManager.get(url, params, header, cookie);
                return buildResult(response, attachTag, isImage);
            }
        });
    }

    public static bst<JsBridge.JsResponse> postJsonAsync(final String url, final String jsonObject, 
                                                   final Map<String, String> header, final String attachTag, 
                                                   final String cookie, final boolean isImage){
        return AsyncRunner.subscribeOnBackground(new Callable<JsBridge.JsResponse>() {
            @Override
            public JsBridge.JsResponse call() throws Exception {
                HttpRequestManager httpRequestManager = HttpRequestManager.getInstance();
                ccs response = httpRequestManager.postJson(url, jsonObject, header, cookie);
                return buildResult(response, attachTag, isImage);
            }
        });
    }

    private static JsBridge.JsResponse buildResult(ccs response, final String attachTag, final boolean isImage) throws JSONException, IOException {
        JSONObject result = new JSONObject();

        result.put("statusCode", response.c());
        result.put("responseURL", response.a().a().toString());
        JSONObject headersJson = headersToJson(response.g());
        if(!TextUtils.isEmpty(attachTag)){
            headersJson.put("jssdk_attach", attachTag);
        }
        result.put("header", headersJson);
        if(isImage){
            result.put("data", readImageBase64(response));
        } else {
            String data = response.h().f();
            try {
                result.put("data", new JSONObject(data));
            } catch (Exception e) {
                Logger.debug("Return data not json...");
                result.put("data", data);
            }
        }
        return new JsBridge.JsResponse(true, 0, "success", result);
    }

    private static String readImageBase64(ccs response) {
        Bitmap bitmap = null;

        InputStream in = response.h().d();

        if (in != null) {
            bitmap = BitmapFactory.decodeStream(in);
        }

        return bitmap == null ? "" : BitmapDecoder.bitmapToBase64(bitmap);
    }

    private static JSONObject headersToJson(cci headers) {
        JSONObject jsonObject = new JSONObject();
        if (headers != null && headers.a() > 0) {
            try {
                for (String key : headers.b()) {
                    String value = headers.a(key);
                    jsonObject.put(key, value);
                }
            } catch (JSONException e) {
                Logger.logException(e);
            }
        }
        return jsonObject;
    }
}

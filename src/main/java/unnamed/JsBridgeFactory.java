/*
 * Handles page-to-native calls that arrive as sui-js-call URLs and sends the results back into the
 * page as JavaScript. JsBridgeFactory accepts such a URL and creates a JsCallback for it. The
 * JsCallback parses the URL once into a JsRequestInfo holding the target name, the query values
 * and the names of the page's success and error functions. A reply is a JsResponse whose JSON form
 * becomes the single argument to one of those functions, after the shared resultTransformer
 * rewrites the result if the call asked for it.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JavaScript的前端和Java的后端的call发起【JS接口】及回调【onResult】的具体处理实现
 */
public class JsBridgeFactory implements JsProcessor {
    /**
     * This is shared by every JsCallback; while it is null, results are never transformed, even
     * when a call asks for encryption.
     */
    static StringTransformer resultTransformer;

    public JsBridgeFactory() {
    }

    @Override
    public int getProcessorType() {
        return 12001;
    }

    @Override
    public boolean canHandle(String url) {
        // 以 sui-js-call 开头的调用由本处理器处理
        return !TextUtils.isEmpty(url) && url.startsWith("sui-js-call");
    }

    @Override
    public JsCall createCall(Context context, WebView webView, String methodName, Object resultCallback) {
        // methodName is the whole call URL, not a bare name; JsCallback parses it.
        return new JsCallback(context, webView, resultCallback, methodName);
    }

    /**
     * success is not written into the JSON; it only picks which page function receives the
     * response in JsCallback.sendResponse.
     */
    public static class JsResponse {
        private int code;
        private boolean success;
        private String msg;
        private Object result;

        public JsResponse(boolean success, int code) {
            this.success = success;
            this.code = code;
        }

        public JsResponse(boolean success, int code, String msg, Object result) {
            this.success = success;
            this.code = code;
            this.msg = msg;
            this.result = result;
        }

        @Override
        public String toString() {
            String response = "";

            try {
                JSONObject object = new JSONObject();
                object.put("code", this.code);
                object.put("msg", this.msg);
                // org.json drops a key put with a null value, so a response made with the
                // two-argument constructor carries only code.
                if (this.result != null) {
                    object.put("result", this.result);
                }

                response = object.toString();
            } catch (JSONException e) {
            }

            return response;
        }
    }

    public static class JsRequestInfo {
        private String successCallback;
        private String errorCallback;
        private String authority;
        private String encryptType;
        private Uri uri;

        public JsRequestInfo(String errorCallback, String successCallback, String authority, Uri uri, String encryptType) {
            this.errorCallback = errorCallback;
            this.successCallback = successCallback;
            this.authority = authority;
            this.uri = uri;
            this.encryptType = encryptType;
        }
    }

    public static final class JsCallback extends BaseJsCall<JsResponse> {
        private final String callbackName;
        private JsRequestInfo requestInfo;

        public JsCallback(Context context, WebView webView, Object resultCallback, String methodName) {
            super(context, webView, resultCallback);
            this.callbackName = methodName;
            // Parsing happens once at construction, so getMethodName and buildResponse read the
            // same parsed request; if parsing fails, requestInfo stays null.
            this.parseRequestInfo();
        }

        public void sendResponse(JsResponse respond, WebView webView) {
            if (respond != null && webView != null) {
                if (this.requestInfo != null) {
                    boolean success = respond.success;
                    // When the call URL has an encrypt value, the result is replaced by the
                    // transformer's output for that value, applied to the result's toString text.
                    if (!TextUtils.isEmpty(this.requestInfo.encryptType) && JsBridgeFactory.resultTransformer != null && respond.result != null) {
                        respond.result = JsBridgeFactory.resultTransformer.transform(this.requestInfo.encryptType, respond.result.toString());
                    }

                    // Both function names must be present; if either is missing, the response is
                    // dropped and nothing reaches the page.
                    if (!TextUtils.isEmpty(this.requestInfo.successCallback) && !TextUtils.isEmpty(this.requestInfo.errorCallback)) {
                        String cb;
                        if (success) {
                            // 调用前端JS的成功回调函数
                            cb = "javascript:" + this.requestInfo.successCallback + "(" + respond.toString() + ")";
                        } else {
                            // For error=onFail and a response with code 1 and msg x, this runs
                            // javascript:onFail({"code":1,"msg":"x"}).
                            cb = "javascript:" + this.requestInfo.errorCallback + "(" + respond.toString() + ")";
                        }

                        this.runScript(webView, cb);
                    }

                }
            }
        }

        public void respond(JsResponse respond) {
            WebView webView = this.getWebView();
            this.sendResponse(respond, webView);
        }

        public void respond(boolean success, int code, String msg, Object result) {
            JsResponse response = new JsResponse(success, code, msg, result);
            this.respond(response);
        }

        private void runScript(WebView webView, String cb) {
            // evaluateJavascript exists from API 19; older WebViews run the script by loading it
            // as a javascript: URL.
            if (Build.VERSION.SDK_INT >= 19) {
                webView.evaluateJavascript(cb, null);
            } else {
                webView.loadUrl(cb);
            }

        }

        @Override
        public String getMethodName() {
            return this.requestInfo != null ? this.requestInfo.authority : "";
        }

        // 读取调用地址中的查询参数
        @Override
        public String buildResponse(String params) {
            // This returns the named query value, or null when the URL lacks that parameter. The
            // empty string is returned only when the call was never parsed.
            return this.requestInfo != null ? this.requestInfo.uri.getQueryParameter(params) : "";
        }

        private void parseRequestInfo() {
            // 解析传递来的方法名和参数
            if (!TextUtils.isEmpty(this.callbackName)) {
                // Any exception while parsing leaves requestInfo null, which makes later replies
                // do nothing.
                try {
                    Uri uri = Uri.parse(this.callbackName);
                    String errorCallback = uri.getQueryParameter("error");
                    String successCallback = uri.getQueryParameter("success");
                    String authority = uri.getAuthority();
                    String encryptType = uri.getQueryParameter("encrypt");
                    this.requestInfo = new JsRequestInfo(errorCallback, successCallback, authority, uri, encryptType);
                } catch (Exception e) {
                }

            }
        }
    }
}

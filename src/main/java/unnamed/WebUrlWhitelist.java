/*
 * Decides, by host, whether the page currently shown in a WebView may call a given bridge method.
 * Hosts in the static trusted list may call anything, and other hosts only the methods registered
 * for them with registerHostApis. A refused call gets a failure reply sent to the page. The class
 * also builds, without sending, the request that submits a page's signature to the server for its
 * allowed APIs, and supplies the OkHttpClient to run it with.
 */
package unnamed;

import android.text.TextUtils;
import android.webkit.WebView;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import unnamed.JsBridgeFactory.JsCallback;
import unnamed.JsBridgeFactory.JsResponse;

/**
 * WebView白名单
 */
public class WebUrlWhitelist {

    private static final WebUrlWhitelist INSTANCE = new WebUrlWhitelist();
    private OkHttpClient okHttpClient;
    private static boolean sandboxMode = false;
    /**
     * Keys are bare hosts; registering the same host again replaces its list.
     */
    private Map<String, List<String>> hostApiMap;
    private static List<String> trustedHosts = new ArrayList<>();

    private WebUrlWhitelist() {
        this.hostApiMap = new HashMap<>();
        this.okHttpClient = (new OkHttpClient.Builder()).connectTimeout(30L, TimeUnit.SECONDS).readTimeout(30L, TimeUnit.SECONDS).build();
    }

    /**
     * 获取WebView白名单的单例
     */
    public static WebUrlWhitelist getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getOkHttpClient() {
        return this.okHttpClient;
    }

    /**
     * Only the request is built here; running it, for example with getOkHttpClient, is left to the
     * caller. A JSON error leaves the later fields out of the body.
     */
    public Request buildAuthRequest(String corp_id, String timestamp, String nonce_str, String signature, String urlString) {
        JSONObject data = new JSONObject();

        try {
            data.put("corp_id", corp_id);
            data.put("timestamp", timestamp);
            data.put("nonce_str", nonce_str);
            data.put("signature", signature);
            // 只提交链接的host
            data.put("url", extractHost(urlString));
        } catch (JSONException e) {
        }

        Request.Builder build = new Request.Builder();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data.toString());
        // The verification server is the app's server setting (UrlConfig), the path as it was.
        String url = UrlConfig.serverUrl + "v1/client_api_auth/auth_apis";
        return build.url(url).post(body).build();
    }

    /**
     * 注册允许接口的Host和API接口
     * @param host
     * @param apiList
     */
    public void registerHostApis(String host, List<String> apiList) {
        if (!TextUtils.isEmpty(host)) {
            // Keys are normalised with extractHost, so a full URL and its bare host register under
            // the same key.
            String url = extractHost(host);
            this.hostApiMap.put(url, apiList);
        }
    }

    public boolean isAuthorized(JsCall jsCall) {
        boolean isAuth = false;
        if (jsCall == null) {
            return isAuth;
        } else {
            // Any exception, such as a JsCall that is not a JsCallback, ends in false with no
            // reply sent.
            try {
                JsCallback call = (JsCallback) jsCall;
                WebView webView = call.getWebView();
                // The URL comes from the WebView, so the check applies to the page currently
                // loaded.
                String url = webView.getUrl();
                String methodName = call.getMethodName();
                String host = extractHost(url);
                // A trusted host passes for every method name, registered or not.
                if (trustedHosts.contains(host)) {
                    return true;
                }

                List<String> apilist = this.hostApiMap.get(host);
                if (apilist != null && apilist.contains(methodName)) {
                    return true;
                }

                isAuth = false;
                // The refusal, with a message saying the method is not authorized, is sent to the
                // page, and then false is returned.
                JsResponse respond = new JsResponse(isAuth, 65284, "方法未授权", "");
                call.respond(respond);
            } catch (Exception e) {
            }

            return false;
        }
    }

    /**
     * Text that fails URL parsing, such as a bare host without a scheme, is returned unchanged,
     * and empty or null input is returned as is.
     */
    private static String extractHost(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                URL u = new URL(url);
                return u.getHost();
            }
        } catch (Exception e) {
        }

        return url;
    }

    static {
        // 默认信任的H5页面host
        trustedHosts.add(extractHost("https://credit.appone.example/creditcard/creditcard2/"));
        // Only hosts are kept, so two listed URLs on the same host give equal entries.
        trustedHosts.add(extractHost("https://marketres.apptwo.example/public-vue/loan/index.html"));
        trustedHosts.add(extractHost("https://m.appthree.example/account-del/index.html"));
        trustedHosts.add(extractHost("https://u.appone.example/h5/"));
        trustedHosts.add(extractHost("https://marketres.apptwo.example"));
        trustedHosts.add(extractHost("https://bbs.vendor.example/h5/tallyGame/gain.html"));
        trustedHosts.add(extractHost("https://mall.vendor.example"));
    }
}

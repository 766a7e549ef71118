/*
 * Decides whether a URL that a WebView is about to load is taken over by native code. handleUrl
 * returns false only for a blank URL or when every handler declines it. It returns true for URLs
 * the guard rejects, which blocks them. Fenritra app and api URLs and js2native-call bridge URLs
 * are parsed here and passed to abstract hooks that a subclass implements for device info, the
 * close button, pull refresh and native callbacks.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 自定义的 url handler，主要用于处理特定的scheme，给客户端定制的特定的响应以完成某些特定操作
 * 
 */
public abstract class WebUrlHandler extends WebResponseProvider {

    /**
     * Overwritten by each handleUrl call that passes the blank and guard checks.
     */
    private Uri uri;

    protected abstract ActivityRef getActivityRef();

    public abstract void setCloseButtonHidden(Context context, boolean isHide); // 设置屏蔽关闭按钮

    public abstract void setPullRefreshEnabled(boolean canPullRefresh); // 设置可下拉刷新

    protected abstract void requestDeviceInfo(WebView webView, String userName, String pwd);

    protected abstract void invokeNativeCallback(WebView webView, String cmd, String reqMap, String callback);

    public boolean handleUrl(WebView webView, String url) {
        boolean result = true;
        // A do-while(false) lets each early exit break to the single return.
        do {

            if (StringUtils.isBlank(url)) {
                result = false; // do nothing
                break;
            }

            if (!WebViewUrlGuard.isUrlAllowed(webView, url)) {
                break; // url not allowed, treated as handled
            }

            this.uri = Uri.parse(url);
            final String scheme = uri.getScheme();
            final String host = uri.getHost();

            // Handlers run in fixed order and the first to return true wins: JS manager, router,
            // fenritra schemes, JS bridge, then the plugin handler.
            result = tryOpenInApp(webView, url);

            // try route to other specified pages
            if (!result) {
                result = WebUrlRouter.routeIfSupported(webView.getContext(), url);
            }

            if (!result) {
                // A fenritra url whose host is neither app nor api stays unhandled and falls
                // through to the plugin handler.
                if ("fenritra".equalsIgnoreCase(scheme)) {

                    if ("app".equalsIgnoreCase(host)) {
                        LogHelper.debug("卡牛h5通用交互协议  fenritra://app/");
                        result = handleAppScheme(webView, uri); // 卡牛app通用协议-前缀cardniu://app
                    }else if ("api".equalsIgnoreCase(host)) {
                        LogHelper.debug("卡牛h5通用api协议  fenritra://api");
                        result = handleApiScheme(webView, uri); // 卡牛api通用协议-前缀cardniu://api
                    }
                } else if ("js2native-call".equalsIgnoreCase(scheme)) {
                    // Bridge URLs count as handled even when their format is rejected and no
                    // callback runs.
                    handleJsBridgeCall(webView, url);
                    result = true;
                }
            }

            if (!result) {
                result = PluginCommunicator.getUrlOverrideHandler().handleUrl(webView, url);
            }
        } while (false);
        return result;
    }

    private boolean tryOpenInApp(WebView webView, String url) {
        // If the activity has already been collected, the JS manager is skipped and the router
        // gets the URL next.
        Activity activity = getActivityRef().getActivity();
        if (activity != null) {
            return JsManager.getInstance().handleJsRequest(activity, webView, url);
        } else {
            return false;
        }
    }

    /**
     * fenritra://api
     */
    @Deprecated
    private boolean handleApiScheme(WebView webView, Uri uri) {
        boolean result = true;
        final String path = uri.getPath();
        if ("/test".equals(path)) {
            ToastUtils.showToast("测试协议");
        } else if ("/riskinterGetDeviceInfo".equals(path)) {
            // Missing query parameters arrive as null from getQueryParameter.
            requestDeviceInfo(webView, uri.getQueryParameter("userName"), uri.getQueryParameter("pwd"));
        } else {
            // Any other path returns false, so handleUrl falls through to the plugin handler.
            result = false;
        }

        return result;
    }

    /**
     * fenritra://app
     */
    @Deprecated
    private boolean handleAppScheme(WebView webView, Uri uri) {
        boolean result = true;
        final String path = uri.getPath();
        if ("/test".equals(path)) {
            ToastUtils.showToast("测试协议");
        } else if ("/webview/config".equalsIgnoreCase(path)) {
            // The config path is matched ignoring case, unlike /test, which must match exactly.
            applyWebViewConfig(webView, uri);
        } else {

            result = false;
        }

        return result;
    }

    /**
     * config current webview<br>
     * fenritra://app/webview/config
     */
    private void applyWebViewConfig(WebView webView, Uri uri) {

        // One catch covers both settings, so an exception from the first leaves the close button
        // unchanged.
        try {
            final String canPullRefresh = uri.getQueryParameter("isCanPullRefresh");
            if (StringUtils.isNotBlank(canPullRefresh)) {
                // Boolean.parseBoolean gives true only for "true" in any case, so a value such as
                // "1" disables pull refresh.
                setPullRefreshEnabled(Boolean.parseBoolean(canPullRefresh));
            }

            final String isHideClose = uri.getQueryParameter("isHideClose"); // 隐藏关闭按钮
            if (StringUtils.isNotBlank(isHideClose)) {
                setCloseButtonHidden(webView.getContext(), Boolean.parseBoolean(isHideClose));
            }
        } catch (Exception e) {
            LogHelper.logException(e);
        }

    }

    /**
     * handle js bridge, format: js2native-call:action:callback:args
     */
    private void handleJsBridgeCall(WebView webView, String url) {
        if (url != null && url.startsWith("js2native-call")) {

            // Skips the scheme and the colon after it; for example, js2native-call:share:cb1:a%3D1
            // leaves share:cb1:a%3D1.
            String methodStr = url.substring("js2native-call".length() + 1);
            int firstColon = methodStr.indexOf(':');
            // Needs two colons after the prefix; with fewer, the call is dropped without a
            // callback.
            if (firstColon < 0 || methodStr.indexOf(':', firstColon + 1) < 0) {
                return;
            }
            String cmd = methodStr.substring(0, methodStr.indexOf(':'));
            methodStr = methodStr.substring(methodStr.indexOf(':') + 1);
            // Continuing the example, cmd is share, callback is cb1, and the rest, a%3D1, decodes
            // to a=1; any further colons stay in the args.
            String callback = methodStr.substring(0, methodStr.indexOf(':'));
            methodStr = methodStr.substring(methodStr.indexOf(':') + 1);

            // url decode
            String params = methodStr;
            try {
                // If utf-8 is unsupported or the args are malformed the raw args are passed on.
                params = URLDecoder.decode(params, "utf-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                LogHelper.logException(e);
            }

            LogHelper.debugWithTag("webView js to native", "action: " + cmd + "\ncallback: " + callback + "\nargs: " + params + "\nthread: " + Thread.currentThread().getName());

            // invoke callback method
            invokeNativeCallback(webView, cmd, params, callback);
        }
    }
}

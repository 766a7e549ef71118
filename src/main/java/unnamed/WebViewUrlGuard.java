/*
 * Decides whether a WebView may load a URL: blank URLs are refused, non-file schemes and
 * scheme-less URLs pass, and file URLs must stay inside the asset, resource or app data
 * directories. A refused file URL also shows a toast, closes the hosting Activity when it is still
 * open, and logs the URL.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

public final class WebViewUrlGuard {

    public static boolean isUrlAllowed(WebView webView, String url) {
        if (StringUtils.isNotBlank(url)) {
            Uri uri = Uri.parse(url);
            if (uri != null && StringUtils.isNotBlank(uri.getScheme())) {
                if (uri.getScheme().toLowerCase().startsWith("file")) {
                    String lowerCase = UrlEncoderUtil.urlDecode(url).toLowerCase();
                    boolean fileAllowed = true;
                    /*禁止通过包含../的file路径跳转访问其它目录，发现则结束WebView页面以限制访问*/
                    if (lowerCase.contains("../")) {
                        fileAllowed = false;
                    }
                    /*只允许访问android_asset、android_res及应用内部目录*/
                    else if (!(lowerCase.startsWith("file:///android_asset/")
                            || lowerCase.startsWith("file:///android_res/")
                            || lowerCase.startsWith("file:///data/data/" + ProviderLocator.getAppProvider().getApplicationId() + "/"))) {
                        fileAllowed = false;
                    }
                    if (!fileAllowed) {
                        // Posted to the WebView so the toast is shown from the UI thread.
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showLongToast("禁止访问！");
                            }
                        });
                        if (webView.getContext() != null && webView.getContext() instanceof Activity && !((Activity) webView.getContext()).isFinishing()) {
                            ((Activity) webView.getContext()).finish();
                        }
                        LogHelper.error("WebView url 安全检查错误：" + url);
                        return false;
                    }
                }
            }
        } else {
            return false;
        }
        return true;
    }
}

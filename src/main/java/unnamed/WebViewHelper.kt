/*
 * Prepares a WebView for app pages by appending an app tag to the user agent and enabling
 * JavaScript, DOM storage and geolocation. On Lollipop and later it also blocks mixed content.
 */
package unnamed

import android.os.Build
import android.webkit.WebSettings
import android.webkit.WebView

class WebViewHelper {

    companion object {
        fun configureWebView(webView: WebView) {
            webView.settings?.userAgentString = "" + webView.settings?.userAgentString + "  KnFundManager/Android/1.0.0";
            webView.settings.javaScriptEnabled = true
            webView.settings.domStorageEnabled = true
            webView.settings.setGeolocationEnabled(true)
            // mixedContentMode exists only from API 21, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            }
        }
    }
}

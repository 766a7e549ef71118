package unnamed;

import android.webkit.WebView;

/**
 * Fetched through PluginCommunicator.getUrlOverrideHandler; gives a boolean answer per url loaded
 * in a WebView.
 */
public interface UrlOverrideHandler extends PluginSyncInvokeHost {
    boolean shouldOverrideUrl(WebView webView, String url);
}

/*
 * Plugin host asked to handle a url a WebView is loading; it answers with a boolean.
 */
package unnamed;

import android.webkit.WebView;

public interface UrlOverrideHandler extends PluginSyncInvokeHost {
    boolean handleUrl(WebView webView, String url);
}

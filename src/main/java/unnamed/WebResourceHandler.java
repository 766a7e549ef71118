package unnamed;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * Produced by WebViewClientProvider.register rather than looked up through
 * PluginCommunicator.
 */
public interface WebResourceHandler extends PluginSyncInvokeHost {
    void onReceiveResponse(WebView webView, WebResourceRequest request,
            WebResourceResponse response);

    WebUrlHandler getResponseProvider();
}

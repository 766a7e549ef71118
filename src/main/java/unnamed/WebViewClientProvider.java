package unnamed;

/**
 * Fetched through PluginCommunicator.getWebViewClientProvider; wraps a web page's ProgressWebViewClient into a
 * WebResourceHandler.
 */
public interface WebViewClientProvider extends PluginSyncInvokeHost {
    WebResourceHandler register(ProgressWebViewClient webViewClient);
}

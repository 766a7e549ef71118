package unnamed;

/**
 * Fetched through PluginCommunicator.getWebViewClientProvider; wraps an AppWebViewClient into a
 * WebResourceHandler.
 */
public interface WebViewClientProvider extends PluginSyncInvokeHost {
    WebResourceHandler createWebViewClient(AppWebViewClient webViewClient);
}

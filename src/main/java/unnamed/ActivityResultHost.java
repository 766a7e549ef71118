package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Fetched through PluginCommunicator.getActivityResultHost; onActivityResult receives the WebView
 * with the result codes.
 */
public interface ActivityResultHost extends PluginSyncInvokeHost {
    bst<Intent> startActivityForIntent(String uri, Bundle bundle);

    void onActivityResult(WebView webView, int requestCode, int resultCode,
            Intent data);
}

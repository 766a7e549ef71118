package unnamed;

import android.content.Context;

/**
 * Fetched through PluginCommunicator.getPluginLauncher; told when a web page starts and finishes loading, with
 * the page's url and TitleBar.
 */
public interface PluginLauncher extends PluginSyncInvokeHost {
    void onWebPageStarted(Context context, TitleBar titleBar, String url);

    void onWebPageFinished(Context context, TitleBar titleBar, String url);
}

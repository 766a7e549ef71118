package unnamed;

import android.content.Context;

/**
 * Fetched through PluginCommunicator.getPluginLauncher; both methods take the target url and a
 * TitleBar.
 */
public interface PluginLauncher extends PluginSyncInvokeHost {
    void launch(Context context, TitleBar titleBar, String url);

    void launchForResult(Context context, TitleBar titleBar, String url);
}

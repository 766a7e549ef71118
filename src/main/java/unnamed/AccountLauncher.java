/*
 * Plugin host, fetched through PluginCommunicator, that opens the account page from a Context.
 */
package unnamed;

import android.content.Context;

public interface AccountLauncher extends PluginSyncInvokeHost {
    void launchAccountPage(Context context);
}

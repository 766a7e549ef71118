/*
 * Plugin host, fetched through PluginCommunicator, that reports whether a user is logged in.
 */
package unnamed;

public interface LoginStateProvider extends PluginSyncInvokeHost {
    boolean isLoggedIn();
}

package unnamed;

/**
 * Fetched through PluginCommunicator.getAppInfoProvider and registered under this interface as
 * key.
 */
public interface AppInfoProvider extends PluginSyncInvokeHost {
    String getChannelId();

    /**
     * The signed-in user's token; "" when logged out.
     */
    String getToken();
}

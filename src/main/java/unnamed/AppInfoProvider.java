package unnamed;

/**
 * Fetched through PluginCommunicator.getAppInfoProvider and registered under this interface as
 * key.
 */
public interface AppInfoProvider extends PluginSyncInvokeHost {
    String getChannelId();
}

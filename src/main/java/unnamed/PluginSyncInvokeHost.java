package unnamed;

/**
 * Marker of the interfaces the host app offers to plugins; PluginCommunicator registers and looks
 * up hosts by the interfaces that extend this one.
 */
public interface PluginSyncInvokeHost {
}

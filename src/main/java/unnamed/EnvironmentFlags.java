/*
 * Holds one constant, fixed when the interface is first used, that gates page checks and reports.
 */
package unnamed;

public interface EnvironmentFlags {

    // 是否为受信任的渠道
    boolean trustedChannel = "zenlanix".equals(ChannelUtils.getChannel())
            || "baidu".equals(ChannelUtils.getChannel())
            || "360".equals(ChannelUtils.getChannel());
}

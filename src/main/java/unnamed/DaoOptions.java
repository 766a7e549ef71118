package unnamed;

import android.content.Context;

public abstract class DaoOptions {

    /**
     * This is a mutable holder. DAOs and records report caught exceptions through logger, so it
     * should be set before use.
     */
    public static class Options {
        public Context context;
        public DeviceInfo deviceInfo;
        public int version;
        public String databaseName;
        public EventDaoProvider eventDaoProvider;
        public Logger logger;
        /**
         * Resolved hosts of the upload; ActionDao resets them when the action table is upgraded.
         */
        public Dns dns = new Dns();
    }

    public static class Dns {
        private final java.util.Map<String, java.net.InetAddress[]> resolved = new java.util.concurrent.ConcurrentHashMap<>();

        public void reset() {
            resolved.clear();
        }
    }
}

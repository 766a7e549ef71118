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
    }
}

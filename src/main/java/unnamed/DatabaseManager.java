package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * Hands the DAOs the app database described by a DatabaseSettings. The file is basePath plus
 * DATABASE_NAME; DatabaseHelper creates it on first use and upgrades it when it is older.
 */
public class DatabaseManager {

    /**
     * The app database file name, the same name as the backup copy in sqlitePath.
     */
    private static final String DATABASE_NAME = "mymoney.sqlite";

    /**
     * The app's private data directory, ending with a separator so that callers can append a
     * child directory such as "databases/".
     */
    public static String getBasePath(Context context) {
        return context.getApplicationInfo().dataDir + File.separator;
    }

    /**
     * The open, writable database for these settings. The helper is kept per file path, so every
     * call with the same basePath shares one connection. The version lives in t_metadata, and the
     * file has no key.
     */
    public static SQLiteDatabase getAccessor(DatabaseSettings settings) {
        DatabaseHelper helper = DatabaseHelper.getInstance(settings.context, DATABASE_NAME, null,
                settings.basePath, settings.upgrader, false);
        return helper.getDatabase(false, null);
    }

    /**
     * Where the app database lives and how it is upgraded. Filled in by
     * BaseApplication.getSQLiteParams.
     */
    public static class DatabaseSettings {
        public Context context;
        /**
         * Set by the app; nothing here turns the database off.
         */
        public boolean enabled;
        /**
         * Runs the schema steps and gives the target version.
         */
        public DatabaseConfig upgrader;
        /**
         * Directory of the database file, ending with a separator.
         */
        public String basePath;
        /**
         * File names of a backup copy and its checksum; kept with the settings, no job here
         * writes a backup.
         */
        public String md5FileName;
        public String sqlitePath;
    }
}

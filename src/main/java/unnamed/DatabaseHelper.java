/*
 * Keeps one SQLiteOpenHelper per database file path and returns a writable database after making
 * sure the file is ready. getInstance caches helpers by absolute path. getDatabase checks the file
 * through DatabaseFileSetup and prepares it when the check result is not 2. Once per helper, it
 * rewrites the first 16 bytes to MAGIC_HEADER if they differ, and then it opens the database.
 * Opening can run onCreate or onUpgrade, and both read the stored version themselves, from
 * SQLite's user version or from the t_metadata table, before handing the migration to
 * DatabaseConfig.onUpgrade.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("ALL")
class DatabaseHelper extends SQLiteOpenHelper {

    // SQLite 数据库文件头 "SQLite format 3\0"
    private static final byte[] MAGIC_HEADER = new byte[]{83, 81, 76, 105, 116, 101, 32, 102, 111,
            114, 109, 97, 116, 32, 51, 0};

    /**
     * Keyed by absolute path, so any directory and name pair that resolves to the same file shares
     * one helper.
     */
    private static final Map<String, DatabaseHelper> INSTANCES = Collections.synchronizedMap(new
            HashMap<String, DatabaseHelper>());

    /**
     * headerChecked limits the header repair to once per helper until it is reset;
     * useSqliteVersion picks where getDatabaseVersion reads the version from.
     */
    private boolean headerChecked = false, useSqliteVersion;
    // 数据库文件相关参数
    private String dbName, dbKey, dbDir, dbPath;
    /**
     * Scratch buffer reused by every restoreDatabaseHeader call; it holds the last bytes that were
     * read.
     */
    private byte[] header = new byte[16];
    private DatabaseConfig config;
    private Resources resources;

    /**
     * Passes config.getVersion() as the target, so SQLiteOpenHelper calls onCreate for a file at
     * user version 0 and onUpgrade when the stored user version is lower.
     */
    private DatabaseHelper(Context context, String dbName, String dbKey, String dataDir,
                           DatabaseConfig config, boolean useSqliteVersion) {
        // 获得数据文件的绝对路径
        super(context, new File(dataDir, dbName).getAbsolutePath(), null, config.getVersion());

        this.resources = context.getResources();
        this.dbName = dbName;
        this.dbKey = dbKey;
        this.dbDir = dataDir;
        this.config = config;
        this.useSqliteVersion = useSqliteVersion;
        this.dbPath = new File(dataDir, dbName).getAbsolutePath();
    }

    public void setHeaderChecked(boolean checked) {
        headerChecked = checked;
    }

    /**
     * Later calls for the same path return the cached helper and ignore their key, config and flag
     * arguments.
     */
    protected synchronized static DatabaseHelper getInstance(Context context, String dbName, String
            dbKey, String dbDir, DatabaseConfig config, boolean useSqliteVersion) {
        String dbPath = new File(dbDir, dbName).getAbsolutePath();

        DatabaseHelper helper = INSTANCES.get(dbPath);
        if (helper == null) {
            helper = new DatabaseHelper(context, dbName, dbKey, dbDir, config, useSqliteVersion);
            INSTANCES.put(dbPath, helper);
        }

        return helper;
    }

    /**
     * Returns null when onlyReadPostion is true and the file check result is not 2, because the
     * file is then neither prepared nor opened.
     */
    public synchronized SQLiteDatabase getDatabase(boolean onlyReadPostion,
                                                   UpgradeCallback upgradeCallback) {
        SQLiteDatabase sqLiteDatabase = null;
        boolean require = true;
        // 检查数据库文件状态
        int preparationResult = DatabaseFileSetup.checkDatabase(dbDir, dbPath);

        // For any result other than 2, the open connection is released before the file is prepared
        // or left alone.
        if (preparationResult != 2) {
            // 调用SQLiteHelper的close方法释放掉数据库连接
            super.close();
            if (onlyReadPostion) {
                // 不打开数据库
                require = false;
            } else {
                // The recovery callback fires only for result 1 with a non-null callback, and
                // before the file is prepared.
                if (preparationResult == 1 && upgradeCallback != null) {
                    // 通知回调进行恢复
                    upgradeCallback.onRecover();
                }
                // 准备数据库文件
                DatabaseFileSetup.prepareDatabase(dbDir, dbPath, resources, dbName, dbKey);
                config.logInfo("MyMoneySQLiteOpenHelper", "getDatabase, prepare database success");
            }
        }

        if (require) {
            // 检查魔数头
            if (!headerChecked) {
                restoreDatabaseHeader(dbPath);
                headerChecked = true;
            }
            // 获取数据库实例
            try {
                // This may trigger onCreate or onUpgrade inside SQLiteOpenHelper.
                sqLiteDatabase = getWritableDatabase();
            } catch (RuntimeException runtimeException) {
                Log.e("MyMoneySQLiteOpenHelper", "error: " + runtimeException.getMessage());
                runtimeException.printStackTrace();
                Throwable badException = runtimeException.getCause();
                // 如果抛出的异常是指定的类型，则再次尝试获取数据库实例
                if (badException instanceof SQLiteDatabaseCorruptException) {
                    sqLiteDatabase = getWritableDatabase();
                } else {
                    // 否则直接抛出异常信息
                    throw runtimeException;
                }

            }
        }
        return sqLiteDatabase;

    }

    // 已存在旧版本数据时，在创建时执行升级
    @Override
    public synchronized void onCreate(SQLiteDatabase db) {
        // onCreate means SQLite's user version is 0, but the file may already hold data, so the
        // stored version is read. It stays 0 if reading throws and is -1 when t_metadata has no
        // row, so only a positive value upgrades. Example: t_metadata holds 5 and the config
        // version is 8, which gives onUpgrade(db, 5, 8).
        int oldVersion = 0;
        try {
            oldVersion = getDatabaseVersion(db);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (oldVersion > 0) {
            config.logInfo("MyMoneySQLiteOpenHelper", "onCreate 执行数据库升级，当前用户的数据库版本为："
                    + oldVersion + ",需要升级到：" + config.getVersion());
            onUpgrade(db, oldVersion, config.getVersion());
        }


    }

    @Override
    public synchronized void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        int lastVersion = 0;
        config.logInfo("MyMoneySQLiteOpenHelper", "onUpgrade 执行数据库升级，当前用户的数据库版本为："
                + oldVersion + ",需要升级到：" + newVersion);
        try {
            // The stored version replaces the oldVersion passed in. Example: SQLite reports 3 but
            // t_metadata holds 4, so the config upgrades from 4. If reading throws, the upgrade
            // starts from 0.
            lastVersion = getDatabaseVersion(db);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (lastVersion != oldVersion) {
            oldVersion = lastVersion;
        }
        config.onUpgrade(db, oldVersion, newVersion);
    }

    // 通过RandomAccessFile来操作文件
    private synchronized boolean restoreDatabaseHeader(String path) {
        boolean flag = false;
        RandomAccessFile accessFile = null;
        File file = new File(path);
        if (file != null && file.exists()) {
            try {
                // r(Read)
                // rw(读写) 打开以便读取和写出。如果该文件尚不存在，则尝试创建该文件。
                // rws(Read Write Synchronous) 打开以便读取和写出，对于 rw，还要求对文件的内容或元数据的每个更新都同步写入到底层存储设备。
                // rwd ( Synchronous Writes File) 打开以便读取和写出，对于 rw，还要求对文件内容的每个更新都同步写入到底层存储设备。
                accessFile = new RandomAccessFile(path, "rw");
                //定位文件指针位置:文件头
                accessFile.seek(0L);
                // 读取文件前面的16个字节放入到header
                accessFile.read(header, 0, 16);
                boolean equal = true;
                // Byte-by-byte comparison that stops at the first mismatch.
                for (int i = 0; i < 16; i++) {
                    if (header[i] != MAGIC_HEADER[i]) {
                        equal = false;
                        break;
                    }
                }

                if (!equal) {
                    flag = true;
                    Log.d("MyMoneySQLiteOpenHelper", "write DataBaseByte");
                    //定位文件指针位置:文件头
                    accessFile.seek(0L);
                    // Overwrites only the first 16 bytes and leaves the rest of the file
                    // untouched.
                    accessFile.write(MAGIC_HEADER, 0, 16);
                }
            } catch (Exception e) {
                Log.e("MyMoneySQLiteOpenHelper", "restoreDatabaseCode error: " + e.getMessage());
            } finally {
                if (accessFile != null) {
                    try {
                        accessFile.close();
                    } catch (IOException e) {
                        Log.e("MyMoneySQLiteOpenHelper", "restoreDatabaseCode IOException : " + e
                                .getMessage());
                        config.logError("MyMoneySQLiteOpenHelper", e);
                    }
                }
            }
        }
        return flag;
    }

    /**
     * The version source follows useSqliteVersion: either SQLite's user version, or
     * database_version from the first row of t_metadata. An empty table gives -1, and a query
     * failure is logged and rethrown wrapped in a checked Exception.
     */
    public int getDatabaseVersion(SQLiteDatabase paramSQLiteDatabase) throws Exception {
        Cursor cursor = null;

        if (useSqliteVersion) {
            return paramSQLiteDatabase.getVersion();
        } else {
            try {
                cursor = paramSQLiteDatabase.rawQuery("select database_version from t_metadata",
                        null);

                if (cursor.moveToNext()) {
                    int databaseVersion = cursor.getInt(cursor.getColumnIndex("database_version"));
                    Log.v("MyMoneySQLiteOpenHelper", "数据库当前版本 " + databaseVersion);
                    return databaseVersion;
                } else {
                    return -1;
                }
            } catch (Exception e1) {
                Log.e("MyMoneySQLiteOpenHelper", "getDatabaseVersion error: " + e1.getMessage());
                throw new Exception(e1);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * getDatabase calls onRecover just before it prepares the file, when the file check returns 1.
     */
    public interface UpgradeCallback {
        void onRecover();
    }
}

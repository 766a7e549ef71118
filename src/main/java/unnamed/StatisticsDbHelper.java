/*
 * Opens the statistics SQLite database as a process-wide singleton and lets each registered, legal
 * DAO from the configuration manage its own table. On create, each DAO builds its table. On
 * upgrade, existing tables are stepped through every intermediate version and missing ones are
 * created. On downgrade, tables are dropped and recreated. Create and upgrade give each DAO its
 * own transaction, so a failing table is logged and rolled back without stopping the others, while
 * downgrade runs all DAOs in one transaction.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class StatisticsDbHelper extends SQLiteOpenHelper {

    private static volatile StatisticsDbHelper sInstance;

    /**
     * The first call's configuration fixes the database name and version for the process; later
     * calls get the same instance whatever config they pass.
     */
    public static StatisticsDbHelper getInstance(DaoOptions.Options config) {
        return obtainInstance(config.context, config.version, config);
    }

    private static StatisticsDbHelper obtainInstance(final Context context, final int version, final DaoOptions.Options config) {
        // Double-checked locking on the volatile field ensures that concurrent first calls create
        // only one helper.
        if (sInstance == null) {
            synchronized (StatisticsDbHelper.class) {
                if (sInstance == null) {
                    sInstance = new StatisticsDbHelper(context, version, config);
                }
            }
        }
        return sInstance;
    }

    private DaoOptions.Options mConfig;

    private StatisticsDbHelper(Context context, int version, DaoOptions.Options config) {
        super(context, config.databaseName, null, version, null);
        mConfig = config;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Copying into a new ArrayList means the loop iterates a snapshot of the registered DAOs.
        List<BaseDao> listDaos = new ArrayList<>(mConfig.eventDaoProvider.getRegisterEventDao());
        mConfig.logger.logMessage("StatisticsSqlHelper", "数据库：" + listDaos);
        for (BaseDao daoBase : listDaos) {
            if (daoBase == null || !daoBase.isLegal()) {
                continue;
            }
            db.beginTransaction();
            try {
                // A false result is turned into an exception, so the catch logs it and
                // endTransaction runs without setTransactionSuccessful, which rolls back this one
                // table only.
                if (!daoBase.onCreateTable(db)) {
                    throw new SQLiteException(daoBase.getDaoConfig().getTableName() + " 创建新表失败");
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                mConfig.logger.logError("StatisticsSqlHelper", e);
            } finally {
                db.endTransaction();
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Returning here skips all table work, including the creation of missing tables in the
        // else branch below.
        if (newVersion <= oldVersion) {
            return;
        }
        mConfig.logger.logMessage("StatisticsSqlHelper", "数据上报系统执行数据库升级，当前的数据库版本为：" + oldVersion + ",需要升级到：" + newVersion);
        List<BaseDao> listDaos = new ArrayList<>(mConfig.eventDaoProvider.getRegisterEventDao());
        if (!listDaos.isEmpty()) {
            for (BaseDao daoBase : listDaos) {
                if (daoBase == null || !daoBase.isLegal()) {
                    continue;
                }
                db.beginTransaction();
                try {
                    String tblName = daoBase.getDaoConfig().getTableName();
                    if (tableExists(db, tblName)) {
                        // Versions are applied one step at a time in order, e.g. going from 2 to 4
                        // calls onUpgradeTable with 3 and then 4; the first false aborts the
                        // remaining steps and rolls back the steps already applied to this table.
                        for (int i = oldVersion + 1; i <= newVersion; i++) {
                            boolean success = daoBase.onUpgradeTable(db, i);
                            if (!success) {
                                throw new SQLiteException(tblName + "升级失败,更新版本 - >" + i);
                            }
                        }
                    } else {
                        // A table whose DAO was registered after the database was created is built
                        // fresh here instead of being migrated.
                        boolean success = daoBase.onCreateTable(db);
                        if (!success) {
                            throw new SQLiteException(tblName + " 创建新表失败");
                        }
                        mConfig.logger.logMessage("StatisticsSqlHelper", "创建新表:" + tblName + "成功");
                    }
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    mConfig.logger.logError("StatisticsSqlHelper", e);
                } finally {
                    db.endTransaction();
                }
            }
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        List<BaseDao> listDaos = new ArrayList<>(mConfig.eventDaoProvider.getRegisterEventDao());
        if (!listDaos.isEmpty()) {
            // A single transaction covers every DAO, so an exception from any of them rolls back
            // all of the drops and recreations together.
            db.beginTransaction();
            try {
                for (BaseDao daoBase : listDaos) {
                    if (daoBase == null || !daoBase.isLegal()) {
                        continue;
                    }
                    String tblName = daoBase.getDaoConfig().getTableName();
                    // Existing tables go through onDropTable before onCreateTable, so a downgrade
                    // rebuilds each legal DAO's table rather than migrating it.
                    if (tableExists(db, tblName)) {
                        daoBase.onDropTable(db);
                    }
                    daoBase.onCreateTable(db);
                }
                db.setTransactionSuccessful();
            } catch (SQLException e) {
                mConfig.logger.logError("StatisticsSqlHelper", e);
            } catch (Exception e) {
                mConfig.logger.logError("StatisticsSqlHelper", e);
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Returns null instead of throwing when the database cannot be opened, and callers check for
     * null before use.
     */
    public SQLiteDatabase openWritableDatabase() {
        SQLiteDatabase database = null;
        try {
            database = getWritableDatabase();
        } catch (Exception e) {
            mConfig.logger.logError("StatisticsSqlHelper", e);
        }
        return database;
    }

    public boolean tableExists(SQLiteDatabase db, String tblName) {
        Cursor cur = null;
        try {
            // Looks the name up in sqlite_master, SQLite's schema catalog; a failed query is
            // logged and reported as a missing table.
            cur = db.query("sqlite_master", new String[]{"name"}, "name=?", new String[]{tblName}, null, null, null);
            return cur.getCount() > 0;
        } catch (Exception e) {
            mConfig.logger.logError("StatisticsSqlHelper", e);
            return false;
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
    }
}

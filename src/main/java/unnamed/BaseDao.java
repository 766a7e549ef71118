/*
 * Provides the table operations shared by the DAOs: building CREATE and DROP statements from the
 * subclass's DaoConfig, inserting a record, deleting all rows, counting rows and checking that the
 * table exists. A subclass supplies getDaoConfig, and most operations first pass isLegal, which
 * needs a non-null config whose own isLegal is true. Data operations open the database through
 * StatisticsDbHelper with the Options held in countParam. Caught exceptions go to that Options'
 * logger and are reported as false or 0.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

/**
 * 抽象Dao
 */
public abstract class BaseDao {
    private static final String TAG = "AbstractDao";
    /**
     * Options given at construction; it supplies the logger and is what the data methods pass to
     * StatisticsDbHelper.getInstance.
     */
    protected DaoOptions.Options countParam;

    public BaseDao(DaoOptions.Options countParam) {
        this.countParam = countParam;
    }

    public DaoOptions.Options getCountParam() {
        return countParam;
    }

    public boolean onCreateTable(SQLiteDatabase db) {
        return createTable(db);
    }

    public boolean onDropTable(SQLiteDatabase db) {
        return dropTable(db);
    }

    public abstract DaoConfig getDaoConfig();

    public boolean isLegal() {
        DaoConfig config = this.getDaoConfig();
        return config != null && config.isLegal();
    }

    /**
     * 创建对应的表单结构
     */
    protected boolean createTable(SQLiteDatabase db) {
        boolean result = false;

        // Needs an open database from the caller, and an empty statement (illegal config or no
        // columns) is skipped and reported as false. An invalid column makes getCreateSql throw
        // before the try, so that exception reaches the caller rather than the logger.
        if (db != null && db.isOpen()) {
            String createSql = getCreateSql();
            if (!TextUtils.isEmpty(createSql)) {
                try {
                    db.execSQL(createSql);
                    result = true;
                } catch (Exception e) {
                    countParam.logger.logError(TAG, e);
                }
            }
        }

        return result;
    }

    /**
     * 移除对应的表单
     */
    protected boolean dropTable(SQLiteDatabase db) {
        boolean result = false;

        // Same guard as createTable; getDropSql is empty when the config is missing or illegal.
        if (db != null && db.isOpen()) {
            String dropSql = getDropSql();
            if (!TextUtils.isEmpty(dropSql)) {
                try {
                    db.execSQL(dropSql);
                    result = true;
                } catch (Exception e) {
                    countParam.logger.logError(TAG, e);
                }
            }
        }

        return result;
    }

    /**
     * 插入数据
     */
    public boolean insertData(DataRecord data) {
        boolean result = false;

        // A null record or an illegal DAO config rejects the insert before any database is opened.
        if (data == null || !isLegal()) {
            return false;
        }

        DaoConfig dataConfig = data.getDaoConfig();
        DaoConfig daoConfig = this.getDaoConfig();
        // The record must belong to this DAO's table: its config's table name has to equal this
        // one's, compared null-safely by TextUtils.equals.
        if (dataConfig == null || daoConfig == null || !TextUtils.equals(dataConfig.getTableName(), daoConfig.getTableName())) {
            return false;
        }

        try {
            SQLiteDatabase db = StatisticsDbHelper.getInstance(countParam).openWritableDatabase();
            if (db != null) {
                ContentValues values = data.getParamValues();
                if (values != null) {
                    long rowId = db.insert(getDaoConfig().getTableName(), null, values);
                    // SQLiteDatabase.insert returns -1 on failure, so any other row id means the
                    // row was written.
                    result = rowId != -1;
                }
            }
        } catch (Exception e) {
            countParam.logger.logError(TAG, e);
        }

        return result;
    }

    public abstract boolean onUpgradeTable(SQLiteDatabase db, int versionCode);

    /**
     * 移除表内全部数据
     */
    public long removeData() {
        long rowCount = 0;
        if (!isLegal()) {
            return 0;
        } else {
            try {
                SQLiteDatabase db = StatisticsDbHelper.getInstance(countParam).openWritableDatabase();
                if (db != null) {
                    // A null where-clause deletes every row, and delete returns how many were
                    // removed; 0 also comes back when an exception is logged.
                    rowCount = db.delete(getDaoConfig().getTableName(), null, null);
                }
            } catch (Exception e) {
                countParam.logger.logError(TAG, e);
            }
            return rowCount;
        }

    }

    private String getDropSql() {
        DaoConfig config = getDaoConfig();
        // Stays empty unless the config is legal, which createTable and dropTable read as nothing
        // to run.
        String dropSql = "";
        if (config != null && config.isLegal()) {
            String tableName = config.getTableName();
            dropSql = "DROP TABLE IF EXISTS " + tableName;
        }
        return dropSql;
    }

    public abstract CommonData createData(Cursor cursor);

    private String getCreateSql() {
        String createSql = "";
        DaoConfig config = getDaoConfig();
        if (config != null && config.isLegal()) {
            String tableName = config.getTableName();
            ColumnDef[] params = config.getParams();
            if (params != null && params.length > 0) {
                int paramCount = params.length;
                StringBuilder sb = new StringBuilder();
                sb.append("CREATE TABLE IF NOT EXISTS ").append(tableName).append("(");

                for (int paramIndex = 0; paramIndex < paramCount; paramIndex++) {
                    ColumnDef param = params[paramIndex];
                    // One null or invalid column aborts the whole statement rather than creating a
                    // table with fewer columns.
                    if (param == null || !param.isValid()) {
                        throw new IllegalArgumentException("构造创建语句的参数为非法参数");
                    }

                    String name = param.columnName;
                    String type = param.columnType;
                    sb.append(name).append(" ").append(type);
                    // A comma goes only between columns, so columns a INTEGER and b TEXT on table
                    // t give CREATE TABLE IF NOT EXISTS t(a INTEGER,b TEXT).
                    if (paramIndex < paramCount - 1) {
                        sb.append(",");
                    }
                }
                sb.append(")");
                createSql = sb.toString();
            }
        }
        return createSql;
    }

    public abstract CommonData createCommonData(Cursor cursor);

    /**
     * 判断表单是否创建
     */
    public boolean hasCreatedTable() {
        boolean result = false;

        StatisticsDbHelper helper = StatisticsDbHelper.getInstance(countParam);
        SQLiteDatabase db = helper.openWritableDatabase();
        // Unlike the other operations this does not check isLegal; only a non-empty table name is
        // required before StatisticsDbHelper.tableExists is asked.
        if (db != null && db.isOpen()) {
            String tableName = getDaoConfig().getTableName();
            if (!TextUtils.isEmpty(tableName)) {
                result = helper.tableExists(db, tableName);
            }
        }

        return result;
    }

    /**
     * 获取数据表中数据数量
     */
    public int getDataSize() {
        int size = 0;

        if (isLegal()) {
            StringBuilder sqlStr = new StringBuilder();
            sqlStr.append("SELECT count(*) FROM ");
            sqlStr.append(getDaoConfig().getTableName());
            SQLiteDatabase db = StatisticsDbHelper.getInstance(countParam).openWritableDatabase();

            if (db != null) {
                Cursor cursor = null;
                try {
                    cursor = db.rawQuery(sqlStr.toString(), null);
                    // count(*) yields one row, so the first column of the first row is the size; a
                    // failing query leaves 0, and the finally block closes the cursor.
                    cursor.moveToFirst();
                    size = cursor.getInt(0);
                } catch (Exception e) {
                    countParam.logger.logError(TAG, e);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }

        return size;
    }

}

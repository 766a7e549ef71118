/*
 * Stages a DAO's rows for upload in a SQLite temporary table that is copied from the DAO's source
 * table, reads them back grouped and filtered, and turns them into a commons/events JSON payload.
 * Inserts and queries need the temp table to be created first, and insertTempTable returns false
 * when it is absent. beginTransaction and commitTransaction or endTransaction can bracket this
 * work on the shared singleton database. Every method reopens the database through
 * StatisticsDbHelper rather than keeping a handle. Failures are logged and returned as false, null
 * or an empty list, except invalid column definitions, which throw.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadDataBuildHelper {
    /**
     * Suffixing the hashCode usually keeps helpers from sharing a table name; SQLite temporary
     * tables are visible only to the connection that created them and disappear when it closes.
     */
    private final String tempTableName = "t_temp_upload_" + hashCode();

    private DaoOptions.Options mConfig;

    public UploadDataBuildHelper(DaoOptions.Options config) {
        this.mConfig = config;
    }

    /**
     * Returns false when the database can't be opened; in that case no transaction is open, so no
     * matching endTransaction call should follow.
     */
    public boolean beginTransaction() {
        SQLiteDatabase db = StatisticsDbHelper.getInstance(mConfig).openWritableDatabase();
        if(db == null || !db.isOpen()) {
            return false;
        }
        db.beginTransaction();
        return true;
    }

    public boolean commitTransaction() {
        return this.endTransaction(true);
    }

    /**
     * Passing false ends the transaction without marking it successful, so SQLite rolls back
     * everything done since beginTransaction.
     */
    public boolean endTransaction(boolean setSuccess) {
        SQLiteDatabase db = StatisticsDbHelper.getInstance(mConfig).openWritableDatabase();
        if(db == null || !db.isOpen()) {
            return false;
        }

        if(setSuccess) {
            db.setTransactionSuccessful();
        }
        db.endTransaction();
        return true;
    }

    private boolean tempTableExists(SQLiteDatabase db) {
        Cursor cur = null;
        try {
            // Temporary tables are listed in sqlite_temp_master rather than sqlite_master, which
            // is why this check differs from StatisticsDbHelper.tableExists.
            cur = db.query("sqlite_temp_master", new String[]{"name"}, "name=?", new String[]{tempTableName}, null, null, null);
            return cur.getCount() > 0;
        } catch (Exception e) {
            mConfig.logger.logError("UploadDataBuildHelper", e);
            return false;
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
    }

    public boolean createTempTable(BaseDao daoBase) {
        boolean result = false;
        if(daoBase == null || !daoBase.isLegal()) {
            return result;
        }
        String sql = this.buildCreateSql(daoBase.getDaoConfig());
        if(TextUtils.isEmpty(sql)) {
            return result;
        }
        try {
            SQLiteDatabase db = StatisticsDbHelper.getInstance(mConfig).openWritableDatabase();
            if(db != null) {
                db.execSQL(sql);
                // Success is confirmed by reading the table back from the catalog, not just by
                // execSQL returning without error.
                result = tempTableExists(db);
            }
        } catch (SQLiteException e) {
            mConfig.logger.logError("UploadDataBuildHelper", e);
        } catch (Exception e) {
            mConfig.logger.logError("UploadDataBuildHelper", e);
        }

        return result;
    }

    //创建与源表结构相同的空临时表
    private String buildCreateSql(DaoConfig daoConfig) {
        if(daoConfig == null || !daoConfig.isLegal()) {
            return "";
        }
        // WHERE 1=0 copies the source table's column layout with no rows; in SQLite, CREATE TABLE
        // AS does not carry over keys, constraints or defaults.
        return "CREATE TEMPORARY TABLE " + tempTableName + " AS SELECT * from " + daoConfig.getTableName() + " WHERE 1=0";
    }

    public boolean dropTempTable(BaseDao daoBase) {
        boolean result = false;
        if(daoBase == null || !daoBase.isLegal()) {
            return result;
        }

        StringBuilder sql = new StringBuilder();
        sql.append("DROP TABLE IF EXISTS ").append(tempTableName);

        try {
            SQLiteDatabase db = StatisticsDbHelper.getInstance(mConfig).openWritableDatabase();
            // Reports false when the table is already gone, even though DROP TABLE IF EXISTS would
            // not fail.
            if(db != null && tempTableExists(db)) {
                db.execSQL(sql.toString());
                result = true;
            }
        } catch (SQLiteException e) {
            mConfig.logger.logError("UploadDataBuildHelper", e);
        } catch (Exception e) {
            mConfig.logger.logError("UploadDataBuildHelper", e);
        }

        return result;
    }

    public boolean insertTempTable(BaseDao daoBase, int dataSize) {
        boolean result = false;
        if(daoBase == null || !daoBase.isLegal()) {
            return result;
        }
        // Selects up to dataSize of the earliest rows by insert time, e.g. a dataSize of 50 gives
        // SELECT * FROM source ORDER BY insert-time LIMIT 50; a dataSize of 0 or less copies every
        // row.
        String selectSql = new SqlQueryBuilder()
                .from(daoBase.getDaoConfig().getTableName())
                .orderBy(new ColumnDef[]{BaseConfig.COLUMN_INSERT_TIME})
                .limit(dataSize)
                .build();
        if(TextUtils.isEmpty(selectSql)) {
            return result;
        }
        // Inserting with SELECT * and no column list depends on the temp table having the source's
        // column order, which buildCreateSql provides.
        final String sql = "INSERT INTO " + tempTableName + " " + selectSql;
        if(TextUtils.isEmpty(sql)) {
            return result;
        }

        try {
            SQLiteDatabase db = StatisticsDbHelper.getInstance(mConfig).openWritableDatabase();
            if(db != null && tempTableExists(db)) {
                db.execSQL(sql);
                result = true;
            }
        } catch (SQLiteException e) {
            mConfig.logger.logError("UploadDataBuildHelper", e);
        } catch (Exception e) {
            mConfig.logger.logError("UploadDataBuildHelper", e);
        }

        return result;
    }

    public List<CommonData> queryGroupedData(BaseDao daoBase, int dataSize) {
        List<CommonData> list = new ArrayList<>();
        if(daoBase == null || !daoBase.isLegal()) {
            return list;
        }

        DaoConfig daoConfig = daoBase.getDaoConfig();
        ColumnDef[] columnDefs = daoConfig.getGroupParams();
        // GROUP BY with SELECT * makes SQLite return one row per distinct combination of the DAO's
        // group columns, and LIMIT caps the number of groups; with no group params this becomes a
        // plain select capped at dataSize rows.
        String selectSql = new SqlQueryBuilder()
                .from(tempTableName)
                .groupBy(columnDefs)
                .limit(dataSize)
                .build();
        if(TextUtils.isEmpty(selectSql)) {
            return list;
        }

        Cursor cursor = null;
        SQLiteDatabase db = StatisticsDbHelper.getInstance(mConfig).openWritableDatabase();
        if(db == null) {
            return list;
        }

        try {
            cursor = db.rawQuery(selectSql, null);
            while (cursor.moveToNext()) {
                list.add(daoBase.createCommonData(cursor));
            }
        } catch (Exception e) {
            mConfig.logger.logError("UploadDataBuildHelper", e);
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }

        return list;
    }

    public List<CommonData> queryUploadData(CommonData commonData, BaseDao daoBase, int dataSize) {
        List<CommonData> list ;
        if(commonData == null) {
            list = new ArrayList<>();
            return list;
        }

        // The preset columns in BaseConfig.PARAMS are removed, so only the remaining group values
        // filter the events; if none remain, an empty list is returned.
        ContentValues values = commonData.getGroupParamValues();
        for(ColumnDef def : BaseConfig.PARAMS) {
            if(!def.isValid()) {
                throw new IllegalArgumentException("getUploadDataFromUploadCache 过滤预设参数存在非法参数");
            }
            values.remove(def.columnName);
        }

        if(values == null || values.size() == 0) {
            list = new ArrayList<>();
            return list;
        }

        // Index 0 supplies the WHERE columns and index 1 their bind arguments, so the two arrays
        // must line up position by position.
        String[][] result = DaoUtils.splitContentValues(values);
        final String[] whereParamCols = result[0];
        final String[] whereParamArgs = result[1];
        if(whereParamCols == null || whereParamArgs == null) {
            list = new ArrayList<>();
            return list;
        }

        // The inner query keeps the first dataSize rows by insert time, and the outer WHERE keeps
        // those matching this group, e.g. SELECT * FROM  ( SELECT * FROM temp ORDER BY t LIMIT 20
        // ) WHERE ( a=? AND b=? ); a group can therefore get fewer than dataSize rows.
        SqlQueryBuilder subQueryBuilder = new SqlQueryBuilder();
        subQueryBuilder.from(tempTableName)
                .orderBy(new ColumnDef[]{BaseConfig.COLUMN_INSERT_TIME})
                .limit(dataSize);

        String selectSql = new SqlQueryBuilder()
                .fromSubQuery(subQueryBuilder)
                .where(whereParamCols)
                .build();
        if (TextUtils.isEmpty(selectSql)) {
            list = new ArrayList<>();
            return list;
        }

        Cursor cursor = null;
        SQLiteDatabase db = StatisticsDbHelper.getInstance(mConfig).openWritableDatabase();
        if (db == null) {
            list = new ArrayList<>();
            return list;
        }

        list = new ArrayList<>();
        try {
            cursor = db.rawQuery(selectSql, whereParamArgs);
            while (cursor.moveToNext()) {
                CommonData data = daoBase.createData(cursor);
                // Rows that the DAO cannot turn into legal data are skipped rather than failing
                // the whole read.
                if(data != null && data.isLegal()) {
                    list.add(data);
                }
            }
        } catch (Exception e) {
            mConfig.logger.logError("UploadDataBuildHelper", e);
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }

        return list;
    }

    /**
     * Returns null when there is no group data or no events; otherwise it builds {commons: group
     * JSON, events: [...]} with the events in list order.
     */
    public JSONObject buildUploadJson(CommonData commonData, List<CommonData> list) {
        JSONObject uploadAsJsonObject = null;
        if(commonData == null || list == null || list.size() == 0) {
            return uploadAsJsonObject;
        }

        JSONObject commond = commonData.toCommonJSON();
        JSONArray eventsArray = new JSONArray();
        for(CommonData eachData : list) {
            JSONObject jsonObject = eachData.toEventJSON();
            eventsArray.put(jsonObject);
        }

        try {
            uploadAsJsonObject = new JSONObject();
            uploadAsJsonObject.put("commons", commond);
            uploadAsJsonObject.put("events", eventsArray);
        } catch (JSONException e) {
            mConfig.logger.logError("UploadDataBuildHelper", e);
            uploadAsJsonObject = null;
        } catch (Exception e) {
            mConfig.logger.logError("UploadDataBuildHelper", e);
            uploadAsJsonObject = null;
        }

        return uploadAsJsonObject;
    }
}

/*
 * Holds the id, insert-time and extra columns shared by records, read back from a query cursor or
 * written on insert. Reading goes through DaoUtils, so a missing column leaves the id at -1 and
 * the strings empty. Writing stamps the current time in milliseconds as text, leaves extra empty
 * and omits the id.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * 基本参数集合 插入时间 多余备用参数
 */
public abstract class BaseRecord implements DataRecord {

    private long mId;
    private String mInsertTime;
    private String mExtra;

    public BaseRecord() {
    }

    public BaseRecord(Cursor cursor) {
        this.mId = DaoUtils.getLongColumn(BaseConfig.COLUMN_ID, cursor);
        this.mInsertTime = DaoUtils.getStringColumn(BaseConfig.COLUMN_INSERT_TIME, cursor);
        this.mExtra = DaoUtils.getStringColumn(BaseConfig.COLUMN_EXTRA, cursor);
    }

    public long getId() {
        return this.mId;
    }

    public String getInsertTime() {
        return this.mInsertTime;
    }

    @Override
    public ContentValues getParamValues() {
        ContentValues cv = new ContentValues();
        cv.put(BaseConfig.COLUMN_INSERT_TIME.columnName, String.valueOf(System.currentTimeMillis()));
        cv.put(BaseConfig.COLUMN_EXTRA.columnName, "");
        return cv;
    }
}
